/*
 * Drives the photo-stamping screen end to end: it enters through the main activity's camera result
 * and feeds watermark images back as activity results. It then checks layout, the date and address
 * stamp, placement, selection, gestures, mirroring, deletion, the five-watermark limit, retaking
 * and saving. Two PNGs are written before each test, so pixel reads show which image, and which
 * half of it, lands where. Helpers advance the main looper in fixed steps and poll for images that
 * arrive later.
 */
package com.vr9.cv62.tvl;

import static android.graphics.Color.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;
import com.wld.mycamerax.CameraActivity;
import java.io.*;
import java.text.SimpleDateFormat;
import java.time.*;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import lib.app.main.base.util.CompositeHolder;
import lib.app.main.base.util.EditorUtil;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterPhotoCardActivityTest {
  /**
   * Paths of a 400x200 background that is green all over and a 200x100 watermark that is red on
   * its left half and blue on its right.
   */
  String bg, wm;

  @Before public void up() throws Exception {
    bg = png("bg", 400, 200, GREEN, GREEN);
    wm = png("wm", 200, 100, RED, BLUE);
  }

  @After public void down() { TimeZone.setDefault(null); }

  void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

  void waitFor(BooleanSupplier c) {
    // Runs up to 3000 rounds, each advancing the looper 2 ms and sleeping 9 ms of real time so
    // other threads can progress. That allows about 27 seconds at most before the final assert
    // fails.
    for (int i = 0; i < 3000 && !c.getAsBoolean(); i++, LockSupport.parkNanos(9000000)) idle(2);
    assertTrue(c.getAsBoolean());
  }

  void click(View v) { idle(600); v.performClick(); idle(0); }

  String png(String n, int w, int h, int l, int r) throws IOException {
    var b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    // Fills everything with r, then clips to the left half and fills that with l, so in the
    // 200-wide watermark x 0 to 99 is red and 100 to 199 is blue.
    var c = new Canvas(b); c.drawColor(r);
    c.clipRect(0, 0, w / 2, h); c.drawColor(l);
    var f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), n + ".png");
    try (var o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    return f.getPath();
  }

  // as MainActivity answers the in-app camera
  WaterPhotoCardActivity open(String path) {
    var m = go(MainActivity.class, null);
    // Result code -1 is RESULT_OK. The main activity answers by starting the stamping screen,
    // which next then picks up.
    m.onActivityResult(1123, -1, new Intent().putExtra("picture_path_key", path).putExtra("address", "东街1号"));
    var a = go(WaterPhotoCardActivity.class, next(m));
    waitFor(() -> a.iv_bg.getDrawable() != null);
    return a;
  }

  <T extends Activity> T go(Class<T> c, Intent i) { return buildActivity(c, i).setup().get(); }
  Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }
  Intent req(Activity a) { return shadowOf(a).getNextStartedActivityForResult().intent; }

  ImageView feed(WaterPhotoCardActivity a, Intent q, int code, Intent data) {
    // The new view takes index n, the count before the result, so the wait needs both the count to
    // rise and that view's image to load.
    int n = a.addedCount;
    shadowOf(a).receiveResult(q, code, data);
    waitFor(() -> a.addedCount > n && a.imageViews.get(n).getDrawable() != null);
    return a.imageViews.get(n);
  }

  ImageView add(WaterPhotoCardActivity a) {
    click(a.iv_water_local);
    return feed(a, req(a), 121, new Intent().putExtra("path", wm));
  }

  // x,y per pointer; 0 down, 1 up, 2 move, 261/262 2nd down/up
  boolean t(View v, int act, float... xy) {
    int n = xy.length / 2;
    var pp = new MotionEvent.PointerProperties[n];
    var pc = new MotionEvent.PointerCoords[n];
    for (int i = 0; i < n; i++) {
      (pp[i] = new MotionEvent.PointerProperties()).id = i;
      (pc[i] = new MotionEvent.PointerCoords()).x = xy[2 * i];
      pc[i].y = xy[2 * i + 1];
    }
    // Times, meta and button state, device, edge flags, source and flags are all zero, and both
    // precisions are 1. Pointer ids equal their index.
    return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
  }

  void drag(View v, float dx) { t(v, 0, 0, 0); t(v, 2, dx, 0); t(v, 1, dx, 0); }

  void sel(WaterPhotoCardActivity a, int i) {
    assertEquals(i, a.selectedIndex);
    // selectedIndex 10000 goes with an invisible edit frame (4), and any real index goes with a
    // visible one (0).
    assertEquals(i == 10000 ? 4 : 0, a.cl_edit.getVisibility());
  }

  float cx(View v) { return v.getX() + v.getWidth() / 2f; }

  @Test public void backgroundAndStamp() {
    var a = open(bg);
    assertEquals("400:200", ((LayoutParams) a.flRoot.getLayoutParams()).dimensionRatio);
    assertEquals(a.flRoot.getWidth(), 2 * a.flRoot.getHeight(), 2);
    assertEquals(GREEN, ((BitmapDrawable) a.iv_bg.getDrawable()).getBitmap().getPixel(5, 5));
    assertTrue((a.tv_date.getText() + " " + a.tv_date_xq.getText() + " " + a.tv_time.getText()).matches("\\d{4}\\.\\d\\d\\.\\d\\d 星期. \\d\\d:\\d\\d"));
    assertEquals("东街1号", a.tv_local.getText());
  }

  @Test public void localWatermark() {
    var a = open(bg);
    click(a.iv_water_local);
    var q = req(a);
    var s = go(SimplePhotoActivity.class, q);
    // The picker inside SimplePhotoActivity is answered with a file URI. SimplePhotoActivity then
    // finishes with 121, and its result intent is fed on to the stamping screen.
    shadowOf(s).receiveResult(req(s), -1, new Intent().setData(Uri.fromFile(new File(wm))));
    assertEquals(121, shadowOf(s).getResultCode());
    var v = feed(a, q, 121, shadowOf(s).getResultIntent());
    // A new watermark is centred: its centre x sits at half the screen width, and its top plus 50,
    // half its 100-pixel height, sits at the root's middle.
    assertEquals(a.screenWidth / 2f, a.flRoot.getLeft() + cx(v), 1);
    assertEquals(a.flRoot.getHeight() / 2f, v.getY() + 50, 1);
    sel(a, 0);
    assertEquals(0, a.tv_toast.getVisibility());
    assertEquals("拖动水印四周，即可调节缩放", a.tv_toast.getText());
  }

  @Test public void templateWatermark() {
    var a = open(bg);
    click(a.iv_water_template);
    var q = req(a);
    var t = go(TemplateActivity.class, q);
    t.<ViewGroup>findViewById(R.id.ll_template).getChildAt(2).performClick();
    assertEquals(111, shadowOf(t).getResultCode());
    assertTrue(shadowOf(t).getResultIntent().getStringExtra("path").startsWith("file:///android_asset/template/"));
    feed(a, q, 111, shadowOf(t).getResultIntent());
  }

  @Test public void sixthRefused() {
    var a = open(bg);
    // Five adds fill every slot. Clearing the started queue lets the check below see only what the
    // two refused clicks start.
    for (int i = 0; i < 5; i++) add(a);
    shadowOf(a).clearNextStartedActivities();
    click(a.iv_water_template); click(a.iv_water_local);
    assertNull(shadowOf(a).peekNextStartedActivity());
    assertEquals("最多只能选择五个水印", a.tv_toast.getText());
    idle(1990); assertEquals(0, a.tv_toast.getVisibility());
    idle(20); assertEquals(4, a.tv_toast.getVisibility());
  }

  // the handle's pivot is the watermark's centre on screen
  void pivot(WaterPhotoCardActivity a, View v) {
    int[] l = new int[2]; v.getLocationOnScreen(l);
    assertEquals(l[0] + v.getWidth() / 2f, a.pivotXs.get(0), 1);
    assertEquals(l[1] + v.getHeight() / 2f, a.pivotYs.get(0), 1);
  }

  @Test public void touch() {
    var a = open(bg); var v = add(a);
    View e = a.cl_edit;
    idle(0); pivot(a, v);
    drag(v, 0); sel(a, 10000);
    drag(v, 0); sel(a, 0);
    // The two taps leave it selected again, so the 30-pixel drag moves the translation by exactly
    // 30 and the edit frame's centre follows.
    float x = v.getTranslationX(); drag(v, 30);
    assertEquals(x + 30, v.getTranslationX(), 0);
    assertEquals(cx(v), cx(e), 0.5);
    pivot(a, v);
    // after a larger watermark is added, a drag keeps the first one's own centre
    click(a.iv_water_local); feed(a, req(a), 121, new Intent().putExtra("path", bg));
    drag(v, 0); drag(v, 10); pivot(a, v);
    // turns about the stored pivot; scale = reach / diagonal
    float X = a.pivotXs.get(0), Y = a.pivotYs.get(0), d = 300;
    int[] l = new int[2]; v.getLocationOnScreen(l);
    t(a.ivBRight, 0, X + d, Y); t(a.ivBRight, 2, X, Y + d);
    assertEquals(90, v.getRotation(), 0.5);
    assertEquals(Math.hypot(X - l[0], Y + d - l[1]) / Math.hypot(200, 100), v.getScaleX(), 0.01);
    assertEquals(90, e.getRotation(), 0.5); assertEquals(v.getScaleX(), e.getScaleX(), 0);
    float s = v.getScaleX();
    // The fingers start 100 apart side by side, at (200,100) and (100,100), and end 200 apart one
    // above the other, at (100,300) and (100,100). The line between them turns 90 degrees and
    // doubles in length, giving rotation 180 and twice the scale.
    t(v, 0, 200, 100); t(v, 261, 200, 100, 100, 100);
    t(v, 2, 100, 300, 100, 100); t(v, 2, 100, 300, 100, 100); t(v, 262, 100, 300, 100, 100); t(v, 1, 100, 300);
    assertEquals(180, v.getRotation(), 0.5);
    assertEquals(2 * s, v.getScaleX(), 0.01);
    assertEquals(180, e.getRotation(), 0.5); assertEquals(v.getScaleX(), e.getScaleX(), 0);
  }

  @Test public void mirror() {
    var a = open(bg); var v = add(a);
    click(a.ivBLeft);
    var m = ((BitmapDrawable) v.getDrawable()).getBitmap();
    assertEquals(BLUE, m.getPixel(20, 50)); assertEquals(RED, m.getPixel(180, 50));
  }

  @Test public void deleteAndDeselect() {
    var a = open(bg); var v = add(a);
    // ivRight and cl_cancel each deselect, and the tap before each following button selects again,
    // so ivLeft finally removes a selected watermark.
    click(a.ivRight); sel(a, 10000);
    drag(v, 0);
    click(a.findViewById(R.id.cl_cancel)); sel(a, 10000);
    drag(v, 0);
    click(a.ivLeft); sel(a, 10000);
    assertNull(v.getParent()); assertEquals(0, a.pictureCount);
  }

  @Test public void retake() {
    var a = open(bg);
    click(a.iv_repeat);
    var f = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(1123, f.requestCode);
    var c = go(CameraActivity.class, f.intent);
    c.shutter.performClick();
    shadowOf(a).receiveResult(f.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    var b = go(WaterPhotoCardActivity.class, next(a));
    assertTrue(a.isFinishing()); assertFalse(b.isFinishing());
    waitFor(() -> b.iv_bg.getDrawable() != null);
    assertEquals("720:960", ((LayoutParams) b.flRoot.getLayoutParams()).dimensionRatio);
  }

  @Test public void save() {
    var a = open(bg); var v = add(a);
    CompositeHolder.bitmap = null;
    shadowOf(a).clearNextStartedActivities();
    idle(600); a.iv_save.performClick();
    var d = ShadowDialog.getLatestDialog();
    // Waits up to about 2.7 seconds of real time without running the looper. The progress dialog
    // therefore stays up, and no activity starts until idle(0) runs the posted step.
    for (int i = 0; CompositeHolder.bitmap == null && i < 300; i++) LockSupport.parkNanos(9000000);
    var c = CompositeHolder.bitmap;
    assertTrue(d.isShowing());
    assertNull(shadowOf(a).peekNextStartedActivity());
    idle(0); assertFalse(d.isShowing());
    sel(a, 10000);
    assertEquals(a.flRoot.getWidth(), c.getWidth());
    assertEquals(RED, c.getPixel((int) v.getX() + 20, (int) v.getY() + 50));
    var s = go(SaveActivity.class, next(a));
    assertSame(c, ((BitmapDrawable) s.<ImageView>findViewById(R.id.iv_result).getDrawable()).getBitmap());
    var j = new File(ShadowToast.getTextOfLatestToast().split("：")[1]);
    assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"), j.getParentFile());
    var o = new BitmapFactory.Options(); BitmapFactory.decodeFile(j.getPath(), o);
    assertEquals("image/jpeg", o.outMimeType);
  }

  @Test public void close() {
    var a = open(bg);
    click(a.findViewById(R.id.iv_close));
    assertTrue(a.isFinishing());
  }

  @Test public void stampPaddingAndWeekday() {
    // 1863 is 1440 plus 423, the minutes of 07:03. Subtracting the current UTC minute and taking
    // mod 1440 gives the offset that makes local time 07:03; for example, 02:00 UTC gives 303,
    // which is GMT+05:03.
    int m = (1863 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60) % 1440; // local 07:03
    TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", m / 60, m % 60)));
    var a = open(bg);
    assertTrue(a.tv_time.getText().toString().matches("07:0[34]"));
    assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), a.tv_date.getText());
    assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date()), a.tv_date_xq.getText());
    assertEquals("星期日", EditorUtil.getWeekday("2024.01.07"));
  }

  @Test public void deleteFreesSlotKeepsTags() {
    var a = open(bg);
    var v0 = add(a); add(a);
    var v2 = add(a); add(a); add(a);
    drag(v0, 0); click(a.ivLeft); add(a);
    shadowOf(a).clearNextStartedActivities();
    click(a.iv_water_local);
    assertNull(shadowOf(a).peekNextStartedActivity());
    // The third watermark keeps index 2 after the first is removed, and deleting it leaves four.
    drag(v2, 0); sel(a, 2); click(a.ivLeft);
    assertNull(v2.getParent()); assertEquals(4, a.pictureCount);
  }

  @Test public void tapVersusDrag() {
    var a = open(bg);
    var v = add(a); var w = add(a);
    float x = v.getTranslationX();
    // After w was added, v is not selected, so this drag only selects v and leaves it in place.
    drag(v, 40);
    sel(a, 0);
    assertEquals(x, v.getTranslationX(), 0);
    t(v, 0, 0, 0); t(v, 2, 40, 0);
    assertFalse(t(w, 0, 0, 0));
    // The gesture ends where it began, so the position is unchanged, and v is deselected as a tap
    // would do.
    t(v, 2, 0, 0); t(v, 1, 0, 0);
    assertEquals(x, v.getTranslationX(), 0);
    sel(a, 10000);
  }
}
