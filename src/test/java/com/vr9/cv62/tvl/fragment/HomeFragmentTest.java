/*
 * Exercises the home screen's three tiles: the camera and album photo flows, and the punch-in flow
 * through location and the in-app camera. It also covers the permission hints and refusal toasts
 * for each mix of grants, orientation read from EXIF, the optional banner and report logging.
 * Before each test, two static singletons are reset by reflection, preferences are cleared and a
 * fresh main activity is built. A system answer is simulated by granting in the shadow
 * application, then passing onRequestPermissionsResult what checkSelfPermission reports.
 */
package com.vr9.cv62.tvl.fragment;

import static android.Manifest.permission.*;
import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.graphics.Bitmap;
import android.location.*;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bx.xmsdk.bean.MaterialBean;
import com.vr9.cv62.tvl.*;
import com.vr9.cv62.tvl.bean.XiaoManUiBean;
import com.vr9.cv62.tvl.xiaoman.GameActivity;
import com.wld.mycamerax.CameraActivity;

import lib.app.main.base.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.*;

import java.io.*;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {
  /**
   * Hint texts for each permission group, joined with N in the hint dialog.
   */
  static final String W = WRITE_EXTERNAL_STORAGE, RE = READ_EXTERNAL_STORAGE, C = CAMERA, L = ACCESS_FINE_LOCATION,
      ST = "存储权限:存储拍摄图片或打开系统相册选取图片进行加水印处理", CA = "相机权限：打开系统相机对拍摄的图片进行加水印处理",
      LO = "位置权限：获取真实位置进行外勤打卡", N = "\n";
  MainActivity a;
  ShadowActivity sa;
  HomeFragment h;
  Runnable cam, pun;

  @Before
  public void setUp() throws Exception {
    // Both static fields outlive a test, so they are nulled before the next test builds its
    // screen.
    for (Field f : new Field[]{XiaoManUiBean.class.getDeclaredField("instance"), DialogUtil.class.getDeclaredField("dialog")}) {
      f.setAccessible(true);
      f.set(null, null);
    }
    prefs();
    start();
  }

  /**
   * Commit clears the preferences file synchronously, so the next read starts from empty values.
   */
  static void prefs() { RuntimeEnvironment.getApplication().getSharedPreferences("bafenyi", 0).edit().clear().commit(); }

  void start() {
    a = Robolectric.buildActivity(MainActivity.class).setup().get();
    sa = shadowOf(a);
    idle();
    h = (HomeFragment) a.getSupportFragmentManager().getFragments().get(0);
    cam = h::requestCameraPermission;
    pun = h::requestPunchInPermissions;
  }

  static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); }
  static void tap(View v) { idle(); v.performClick(); idle(); }
  static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }
  static String hint() { return "" + shadowOf(dialog()).getMessage(); }
  /**
   * Removes the fixed text that every refusal toast carries, leaving just the names of the missing
   * groups.
   */
  static String toast() { return ShadowToast.getTextOfLatestToast().replace("请到设置-应用-权限管理中开启", ""); }
  static void pick(View tile, int item) { tap(tile); shadowOf(dialog()).clickOnItem(item); idle(); }

  /**
   * Grants the listed permissions, then answers the last request with each permission's actual
   * state, so whatever was not granted here or earlier comes back denied.
   */
  void answer(String... granted) {
    shadowOf(a.getApplication()).grantPermissions(granted);
    PermissionsRequest q = sa.getLastRequestedPermission();
    int[] r = new int[q.requestedPermissions.length];
    for (int i = 0; i < r.length; i++) r[i] = a.checkSelfPermission(q.requestedPermissions[i]);
    a.onRequestPermissionsResult(q.requestCode, q.requestedPermissions, r);
    idle();
  }

  String ask(Runnable req, String... granted) {
    prefs();
    shadowOf(a.getApplication()).denyPermissions(L, W, RE, C);
    shadowOf(a.getApplication()).grantPermissions(granted);
    req.run();
    idle();
    return hint();
  }

  /**
   * Answers with no new grants, so exactly the groups not granted beforehand are refused and named
   * in the toast.
   */
  String toast(Runnable req, String... granted) { ask(req, granted); answer(); return toast(); }

  Intent next(Class<?> c) {
    Intent n = sa.getNextStartedActivity();
    assertEquals(c.getName(), n.getComponent().getClassName());
    return n;
  }

  static String pref(String k) { return PreferenceUtil.getString(k, ""); }

  static String log(String tag) {
    List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag(tag);
    return l.isEmpty() ? "" : l.get(l.size() - 1).msg;
  }

  static void jpeg(String p, int orientation) throws Exception {
    new File(p).getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(p)) {
      Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    ExifInterface e = new ExifInterface(p);
    e.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
    e.saveAttributes();
  }

  @Test
  public void camera() throws Exception {
    pick(h.iv_home_photo, 0);
    AlertDialog hd = dialog();
    assertEquals(CA + N + ST, hint());
    // A full grant closes the hint and launches the system camera with a file-provider output URI
    // for camera2/temp.png.
    answer(W, RE, C);
    assertFalse(hd.isShowing());
    IntentForResult cam = sa.getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
    assertEquals("content://com.vr9.cv62.tvl.fileprovider/camera2/temp.png", "" + cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    String p = CommonUtil.getStoragePath() + "/camera2/temp.png";
    // EXIF orientation 6 is a 90-degree turn and is forwarded as the degree extra; the photo path
    // is stored as customBg.
    jpeg(p, 6);
    sa.receiveResult(cam.intent, RESULT_OK, null);
    assertEquals(90, next(WaterPhotoActivity.class).getIntExtra("degree", 0));
    assertEquals(p, pref("customBg"));
  }

  @Test
  public void album() throws Exception {
    pick(h.iv_home_photo_friend, 1);
    assertEquals("存储权限:申请存储权限打开系统相册选取图片进行加水印处理", hint());
    answer(W, RE);
    SimplePhotoActivity s = Robolectric.buildActivity(SimplePhotoActivity.class, next(SimplePhotoActivity.class)).setup().get();
    IntentForResult pk = shadowOf(s).getNextStartedActivityForResult();
    File f = new File(s.getCacheDir(), "picked.jpg");
    jpeg(f.getPath(), 1);
    shadowOf(s).receiveResult(pk.intent, RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    next(WaterPhotoActivity.class);
    assertEquals(f.length(), new File(pref("customBg")).length());
  }

  @Test
  public void refusalRemembered() {
    pick(h.iv_home_photo, 0);
    AlertDialog hd = dialog();
    // With storage granted and camera denied, the hint closes and the toast names only the camera.
    answer(W, RE);
    assertFalse(hd.isShowing());
    assertEquals("相机权限", toast());
    PermissionsRequest q = sa.getLastRequestedPermission();
    ShadowToast.reset();
    pick(h.iv_home_photo, 0);
    assertEquals("相机权限", toast());
    // The second tap makes no new system request and the same request is still the last, yet the
    // toast repeats because the refusal was remembered.
    assertSame(q, sa.getLastRequestedPermission());
  }

  @Test
  public void punchIn() {
    Location loc = new Location("gps");
    loc.setLatitude(31);
    loc.setLongitude(121);
    shadowOf((LocationManager) a.getSystemService("location")).simulateLocation(loc);
    tap(h.iv_home_photo_card);
    assertEquals(ST + N + CA + N + LO, hint());
    answer(L, W, RE, C);
    IntentForResult c = sa.getNextStartedActivityForResult();
    assertEquals(1123, c.requestCode);
    CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, c.intent).setup().get();
    cam.shutter.performClick();
    sa.receiveResult(c.intent, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
    Intent n = next(WaterPhotoCardActivity.class);
    String p = n.getStringExtra(WaterPhotoCardActivity.PATH_KEY);
    assertTrue(p.endsWith("/DCIM/Camera/IMG_1.jpg") && new File(p).length() > 0);
    assertEquals("31.000000, 121.000000", n.getStringExtra(WaterPhotoCardActivity.ADDRESS_KEY));
  }

  @Test
  public void banner() {
    // With no material beans, the banner is invisible and nothing is logged. Beans set before a
    // fresh start show the banner and log an exposure with the bean's last three values; a tap
    // then logs a click, stores p1 and opens GameActivity.
    assertEquals(View.INVISIBLE, h.iv_xm_ttzq.getVisibility());
    assertEquals("", log("XMSdk"));
    XiaoManUiBean.setMaterialBeans(Collections.singletonList(new MaterialBean("m.png", "p1", "pm1", "m1")));
    start();
    assertEquals(View.VISIBLE, h.iv_xm_ttzq.getVisibility());
    assertEquals("exposure p1 pm1 m1", log("XMSdk"));
    tap(h.iv_xm_ttzq);
    assertEquals("click p1 pm1 m1", log("XMSdk"));
    assertEquals("p1", pref("mPlaceId"));
    next(GameActivity.class);
  }

  @Test
  public void reportsAndIntoRoad() {
    PreferenceUtil.put("newUser", true);
    View[] tiles = {h.iv_home_photo, h.iv_home_photo_friend, h.iv_home_photo_card};
    String[] name = {"特色水印", "微商水印", "外勤打卡"}, road = {"two", "three", "four"};
    for (int i = 0; i < 3; i++) {
      tap(tiles[i]);
      // Each tile tap logs its report line and records intoRoad as two, three, four in tile order.
      assertEquals("008-1.30600.0-new4 report=" + name[i], log("ReportUtil"));
      assertEquals(road[i], pref("intoRoad"));
    }
  }

  @Test
  public void hints() {
    // cam asks for storage and camera, with the camera hint first; pun asks for storage, camera
    // and location. In pun's hint the storage text has no prefix, while the camera and location
    // texts each start with a newline, so a missing storage group leaves a leading newline.
    assertEquals(CA, ask(cam, W, RE));
    assertEquals(ST, ask(cam, C));
    assertEquals(ST + N + CA, ask(pun, L));
    assertEquals(ST + N + LO, ask(pun, C));
    assertEquals(N + CA + N + LO, ask(pun, W, RE));
    assertEquals(ST, ask(pun, L, C));
    assertEquals(N + CA, ask(pun, L, W, RE));
    assertEquals(N + LO, ask(pun, W, RE, C));
  }

  @Test
  public void toasts() {
    // Only the denied groups are named, in the order storage, camera, location.
    assertEquals("存储相机权限", toast(cam));
    assertEquals("存储权限", toast(cam, C));
    assertEquals("存储权限", toast(h::requestStoragePermission));
    assertEquals("存储相机位置权限", toast(pun));
    assertEquals("存储相机权限", toast(pun, L));
    assertEquals("存储位置权限", toast(pun, C));
    assertEquals("相机位置权限", toast(pun, W, RE));
    assertEquals("存储权限", toast(pun, L, C));
    assertEquals("相机权限", toast(pun, L, W, RE));
    assertEquals("位置权限", toast(pun, W, RE, C));
  }

  @Test
  public void degreeForwardedAndTurned() throws Exception {
    String p = h.photoPath = CommonUtil.getStoragePath() + "/camera2/temp.png";
    // Orientation maps to degrees as follows: 6 is 90, 3 is 180 and 8 is 270, while the other
    // tested values, 1, 0 and 5, give 0.
    for (int[] c : new int[][]{{6, 90}, {3, 180}, {8, 270}, {1, 0}, {0, 0}, {5, 0}}) {
      jpeg(p, c[0]);
      assertEquals(c[1], h.readPhotoRotation(p));
      h.onActivityResult(100, RESULT_OK, null);
      Intent i = next(WaterPhotoActivity.class);
      assertEquals(c[1], i.getIntExtra("degree", 0));
      if (c[1] == 270) {
        // For 270 the editor is opened, after which the 8x4 file decodes 4 pixels wide, so it was
        // rewritten turned a quarter.
        Robolectric.buildActivity(WaterPhotoActivity.class, i).setup();
        assertEquals(4, android.graphics.BitmapFactory.decodeFile(p).getWidth());
      }
    }
    assertEquals(0, h.readPhotoRotation(p + ".none"));
  }

  @Test
  public void noEditor() {
    // No editor starts when photoPath is unset, when the result is cancelled, or when the code is
    // other than 100.
    h.onActivityResult(100, RESULT_OK, null);
    h.photoPath = "x";
    h.onActivityResult(100, RESULT_CANCELED, null);
    h.onActivityResult(101, RESULT_OK, null);
    assertNull(sa.getNextStartedActivity());
  }
}
