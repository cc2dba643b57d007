/*
 * Builds a photo editing screen. The background photo whose path arrives in the Intent fills
 * flRoot at its own aspect ratio, and the date, weekday, time and an address are written over it.
 * Picture overlays from SimplePhotoActivity or TemplateActivity can be added, dragged, pinched,
 * rotated, mirrored or removed; the pickers only open while fewer than five overlays are shown.
 * Each overlay is an ImageView in imageViews, with its centre at the same index in pivotXs and
 * pivotYs. selectedIndex picks the one that the frame cl_edit and its four corner handles follow,
 * and 10000 means none. Saving renders flRoot on a worker thread and opens SaveActivity.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.UsePicture;
import com.wld.mycamerax.util.CameraParam;

import lib.app.main.base.util.CompositeHolder;
import lib.app.main.base.util.EditorUtil;
import lib.app.main.base.util.ProgressDialogUtil;
import lib.app.main.base.util.ReportUtil;
import lib.tools.common.util.DisplayUtil;
import lib.tools.common.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class WaterPhotoCardActivity extends BaseActivity {

    /**
     * Intent extra keys: initView reads the photo path and address from them, and onActivityResult
     * writes them when it restarts this screen after the camera.
     */
    public static String PATH_KEY = "IMG_PATH";
    public static String ADDRESS_KEY = "IMG_ADDRESS";

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.flRoot)
    public ConstraintLayout flRoot;

    @BindView(R.id.iv_bg)
    public ImageView iv_bg;

    @BindView(R.id.tv_local)
    public TextView tv_local;

    @BindView(R.id.tv_date)
    public TextView tv_date;

    @BindView(R.id.tv_date_xq)
    public TextView tv_date_xq;

    @BindView(R.id.tv_time)
    public TextView tv_time;

    @BindView(R.id.iv_water_local)
    public ImageView iv_water_local;
    @BindView(R.id.iv_water_template)
    public ImageView iv_water_template;
    @BindView(R.id.iv_save)
    public ImageView iv_save;
    @BindView(R.id.iv_repeat)
    public ImageView iv_repeat;

    @BindView(R.id.ivLeft)
    public ImageView ivLeft;

    @BindView(R.id.ivRight)
    public ImageView ivRight;

    @BindView(R.id.ivBLeft)
    public ImageView ivBLeft;

    @BindView(R.id.ivBRight)
    public ImageView ivBRight;

    @BindView(R.id.ivUserTest)
    public ImageView ivUserTest;

    @BindView(R.id.ivUserTest2)
    public ImageView ivUserTest2;

    /**
     * Both start as "" and are reset to "" when an extra is missing, so loadBackground's equals
     * check and setDateTime's setText never receive null.
     */
    public String imagePath = "";
    public String address = "";

    @BindView(R.id.cl_edit)
    public ConstraintLayout cl_edit;
    @BindView(R.id.cl_picture)
    public ConstraintLayout cl_picture;

    @BindView(R.id.cl_bottom)
    public ConstraintLayout cl_bottom;

    @BindView(R.id.cl_black_left)
    public ConstraintLayout cl_black_left;

    @BindView(R.id.cl_black_bottom)
    public ConstraintLayout cl_black_bottom;

    @BindView(R.id.tv_toast)
    public TextView tv_toast;

    /**
     * Decoded in loadBackground only to read the photo's width and height, then recycled; the
     * visible background is loaded again separately by Glide.
     */
    public Bitmap screenBitmap;
    public int screenWidth;
    /**
     * Index into imageViews, pivotXs and pivotYs of the overlay being edited. The value 10000
     * marks no selection, and every handler that indexes the lists checks for it first.
     */
    public int selectedIndex;
    /**
     * Set in addPicture only when the picture carries a bitmap and its path is "-1" or empty;
     * positionPicture then places the new view 40 px past the focused overlay and copies that
     * overlay's rotation and scale.
     */
    public boolean isPlaceholder;

    /**
     * The overlay last positioned or tapped; positionPicture reads it in the isPlaceholder branch,
     * so it must be 0 or more by then.
     */
    public int focusedIndex=-1;

    public float downTranslationY;
    public float downTranslationX;
    /**
     * Finger distance at the previous pinch event; each move divides the new distance by it to get
     * the step scale.
     */
    public float lastPointerDistance = 1.0F;
    /**
     * screenLocation is the screen position that overlays are laid out from. lastLocation keeps
     * the first measured value, so later additions with lastLocation[1] > 0 reuse it instead of
     * measuring again.
     */
    public int[] screenLocation = new int[2];
    public int[] lastLocation = new int[2];

    public List<ImageView> imageViews=new ArrayList<>();
    /**
     * Each watermark's centre x and y on screen, indexed like imageViews. angleAt reads them as the
     * pivot for handle rotation.
     */
    public List<Float> pivotXs=new ArrayList<>();
    public List<Float> pivotYs=new ArrayList<>();

    /**
     * NONE means no gesture, DOWN means a one-finger drag of the selected overlay, and MOVE means
     * a two-finger pinch and rotate. A single touchMode is shared by all overlay listeners, so a
     * touch on a second overlay is refused while any gesture is running.
     */
    public enum TouchMode {
        NONE, DOWN, MOVE
    }

    public TouchMode touchMode = TouchMode.NONE;
    /**
     * Angle between the two fingers at the current and the previous pinch event; only their
     * difference is applied.
     */
    public float pointerAngle = 0;
    public float lastPointerAngle;

    /**
     * pictureCount goes up on add and down on delete, and is what the five-overlay limit checks.
     * addedCount only grows and picks the view: the first two additions reuse ivUserTest and
     * ivUserTest2, and later ones get new views. For example, after two adds and one delete,
     * pictureCount is 1 but the next add still creates a new ImageView.
     */
    public int pictureCount = 0;
    public int addedCount = 0;

    /**
     * Centre of the newest overlay before translation, computed in positionPicture.
     */
    public int centerX;
    public int centerY;

    public Handler handler = new Handler();
    /**
     * Hides the hint text. Each place that shows tv_toast removes a pending run first, so only the
     * latest timer hides it. The null check covers a run after the views are unbound.
     */
    public Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            if(tv_toast!=null)
                tv_toast.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // A missing Intent leaves no photo or address to show, so the screen closes before any
        // view setup.
        if (getIntent() == null){
            finish();
            return;
        }
        if(PreferenceUtil.getBoolean("newUser",false)){
            ReportUtil.report(WaterPhotoCardActivity.this,"008-1.30600.0-new4","report", "进入相机拍摄编辑页面");
        }
        addScaleTouch(iv_save);
        addScaleTouch(iv_water_local);
        addScaleTouch(iv_water_template);
        addScaleTouch(iv_repeat);
        address = getIntent().getStringExtra(ADDRESS_KEY);
        imagePath = getIntent().getStringExtra(PATH_KEY);
        // The address must be read before setDateTime, which writes it into tv_local.
        if (address==null) address="";
        if (imagePath==null) imagePath="";
        // positionPicture uses this width to centre new overlays horizontally.
        screenWidth = EditorUtil.getScreenWidth(this);
        bindScaleListener();
        loadBackground();
        setDateTime();
        // Event 3 is posted before the subscription is made. The handler closes this screen
        // whenever event 3 arrives afterwards.
        postEventBus(3,null);
        createEventBus(event -> {
            if(event.getWhat()==3){
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored for every request code, including the camera's
        // 1123.
        if (isFinishing()||data==null) return;
        switch (requestCode){
            // Each picker counts only with its own result code: 121 from the local picker (1001)
            // and 111 from the template picker (1003). Both return the image under "path", and any
            // other result code is dropped.
            case 1001:
                if(resultCode==121){
                    String path=data.getStringExtra("path");
                    loadImage(path);
                }
                break;
            case 1003:
                if(resultCode==111){
                    String path=data.getStringExtra("path");
                    loadImage(path);
                }
                break;
            // The camera result opens a fresh instance of this screen with the new photo and
            // address, and resultCode is not checked. This instance is not finished here. Its
            // event 3 handler answers the event 3 that the new instance posts in initView.
            case 1123:
                String path=data.getStringExtra("picture_path_key");
                String address=data.getStringExtra("address");
                //重新拍摄
                Intent intent = new Intent(this, WaterPhotoCardActivity.class);
                intent.putExtra(PATH_KEY, path);
                intent.putExtra(ADDRESS_KEY,address);
                startActivity(intent);
                break;
        }
    }

    @OnClick({R.id.iv_close,R.id.iv_save,R.id.iv_repeat,R.id.iv_water_local,R.id.iv_water_template,R.id.ivLeft,R.id.ivBLeft,R.id.ivRight,R.id.cl_cancel})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_water_local:
                // pictureCount above 4 means five overlays are shown. The hint shows for 2000 ms
                // and the picker is not opened.
                if(pictureCount>4){
                    tv_toast.setVisibility(View.VISIBLE);
                    tv_toast.setText("最多只能选择五个水印");
                    handler.removeCallbacks(hideToastTask);
                    handler.postDelayed(hideToastTask, 2000);
                    return;
                }
                Intent intent = new Intent(this, SimplePhotoActivity.class);
                intent.putExtra("type","local");
                startActivityForResult(intent, 1001);
                break;
            case R.id.iv_water_template:
                if(pictureCount>4){
                    tv_toast.setVisibility(View.VISIBLE);
                    tv_toast.setText("最多只能选择五个水印");
                    handler.removeCallbacks(hideToastTask);
                    handler.postDelayed(hideToastTask, 2000);
                    return;
                }
                startActivityForResult(new Intent(this, TemplateActivity.class),1003);
                break;
            case R.id.cl_cancel:
            case R.id.ivRight://取消
                // Only the selection and the frame are cleared; every overlay stays in place.
                selectedIndex = 10000;
                cl_edit.setVisibility(View.INVISIBLE);
                break;
            case R.id.ivBLeft:
                // Draws the selected overlay at its layout size into a new ARGB_8888 bitmap and
                // shows the result of EditorUtil.mirror instead. The view must already have a
                // non-zero width and height, or Bitmap.createBitmap throws. The fill colour
                // 0xFFFFFF has zero alpha, so it leaves the fresh bitmap transparent.
                if(selectedIndex==10000) return;
                ImageView imageView = imageViews.get(selectedIndex);
                Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(0xFFFFFF);
                imageView.draw(canvas);
                imageView.setImageBitmap(EditorUtil.mirror(bitmap,false));
                break;
            case R.id.ivLeft:
                if(selectedIndex==10000) return;
                // The view leaves cl_picture but stays in imageViews, pivotXs and pivotYs. The
                // other watermarks' tags keep pointing at the same indices, and only pictureCount
                // drops.
                cl_picture.removeView(imageViews.get(selectedIndex));
                pictureCount--;
                selectedIndex = 10000;
                cl_edit.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_repeat://重新拍摄
                openCamera();
                break;
            case R.id.iv_save:
                // The selection is cleared and the frame hidden before flRoot is rendered.
                selectedIndex = 10000;
                cl_edit.setVisibility(View.INVISIBLE);
                saveCompositeImage();
                break;
        }
    }

    /**
     * 保存合成图
     */
    public final void saveCompositeImage() {
        // flRoot is null once the views are unbound, and then no dialog is shown.
        if(flRoot==null) return;
        ProgressDialogUtil.show(this, "图片生成中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rendering runs off the UI thread. The result is handed over through
                // CompositeHolder.bitmap, not through Intent extras. ProgressDialogUtil.show before
                // the work and ProgressDialogUtil.dismiss after it are kept paired.
                CompositeHolder.bitmap = EditorUtil.copy(ImageUtil.viewToBitmap(flRoot));
                // The progress dialog is dismissed and SaveActivity started on the UI thread,
                // after CompositeHolder.bitmap has been set.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismiss();
                        Intent intent = new Intent(WaterPhotoCardActivity.this, SaveActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindScaleListener() {
        ivBRight.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates from the previous event, used for the angle difference around
            // the pivot.
            float lastX, lastY;

            // 缩放编辑框四角的按钮
            private void scaleHandles(float wn) {
                ivLeft.setScaleX(wn);
                ivLeft.setScaleY(wn);
                ivRight.setScaleX(wn);
                ivRight.setScaleY(wn);
                ivBLeft.setScaleX(wn);
                ivBLeft.setScaleY(wn);
                ivBRight.setScaleX(wn);
                ivBRight.setScaleY(wn);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // With nothing selected, the move is consumed without any effect.
                        if(selectedIndex==10000) return true;
                        ImageView imageView = imageViews.get(selectedIndex);
                        float rawX = event.getRawX(), rawY = event.getRawY();
                        // 获取缩放比例
                        float ratio = scaleRatio(imageView, rawX, rawY);
                        // 设置图像缩放比例
                        imageView.setScaleX(ratio);
                        imageView.setScaleY(ratio);
                        // imageView's scale was just set to ratio, so the test reads ratio > z /
                        // ratio, that is ratio² > 150 / width. For width 600: z = 0.25, so the
                        // frame scales once ratio > 0.5. w ≈ 0.417, so the handles shrink to 1 /
                        // ratio once ratio > about 0.645, which keeps their size on screen steady.
                        float z=150.0F/imageViews.get(selectedIndex).getWidth();
                        float w=250.0F/imageViews.get(selectedIndex).getWidth();
                        if(ratio>z/imageView.getScaleX()){
                            cl_edit.setScaleX(ratio);
                            cl_edit.setScaleY(ratio);
                            if(ratio>(w/imageView.getScaleX())){
                                scaleHandles(1/ratio);
                            }
                        }

                        // 获取旋转角度
                        float rotation = (imageView.getRotation() + (angleAt(rawX, rawY) - angleAt(lastX, lastY))) % 360;
                        // 设置图像旋转角度
                        imageView.setRotation(rotation);
                        cl_edit.setRotation(rotation);
                        // Stored after both the scale and the angle have used the old values, so
                        // the next move measures from this point.
                        lastX = rawX;
                        lastY = rawY;
                        break;
                    }
                }
                return true;
            }

            // 触摸点与水印中心连线和水平线的夹角
            private float angleAt(float x, float y) {
                if(selectedIndex==10000) return 0;
                float rx = x - pivotXs.get(selectedIndex);
                float ry = y - pivotYs.get(selectedIndex);
                return (float) Math.toDegrees(Math.atan2(ry, rx));
            }

            // 缩放为原来多少倍
            private float scaleRatio(ImageView imageView, float rawX, float rawY) {
                int[] location = new int[2];
                imageView.getLocationOnScreen(location);

                // 获取图像对角线长度
                float length = (float) Math.sqrt(imageView.getWidth() * imageView.getWidth() + imageView.getHeight() * imageView.getHeight());
                // 获取触摸点离图像左上角的距离
                float distance = (float) Math.sqrt((rawX - location[0]) * (rawX - location[0]) + (rawY - location[1]) * (rawY - location[1]));
                return distance / length;
            }
        });
    }

    /**
     * Builds year.MM.dd and HH:mm from the current calendar, padding single digits, so month 3
     * becomes "03" and minute 7 becomes "07". The padded date string is what EditorUtil.getWeekday
     * receives.
     */
    public final void setDateTime() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);       //获取年
        int month = ca.get(Calendar.MONTH)+1;   //获取月份，0表示1月份
        int day = ca.get(Calendar.DAY_OF_MONTH);    //获取当前天数
        int h = ca.get(Calendar.HOUR_OF_DAY);
        int m = ca.get(Calendar.MINUTE);
        String month1=String.valueOf(month);
        String day1=String.valueOf(day);
        String h1=String.valueOf(h);
        String m1=String.valueOf(m);
        if(month1.length()==1) month1="0"+month;
        if(day1.length()==1) day1="0"+day;
        if(h1.length()==1) h1="0"+h;
        if(m1.length()==1) m1="0"+m;
        String date = year+ "." + month1 + "." + day1;
        String weekday = EditorUtil.getWeekday(date);
        String time = h1 + ":" + m1;
        tv_date.setText(date);
        tv_date_xq.setText(weekday);
        tv_time.setText(time);
        tv_local.setText(address);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_water_photo_card;
    }


    /**
     * Null or empty paths are ignored. The hint is shown once: the "firstTips3" preference
     * defaults to true and is set to false the first time, and the hint hides after 3000 ms.
     */
    public final void loadImage(String path) {
        if(path==null||path.equals("")) return;
        if (PreferenceUtil.getBoolean("firstTips3", true)) {
            PreferenceUtil.put("firstTips3", false);
            tv_toast.setVisibility(View.VISIBLE);
            tv_toast.setText("拖动水印四周，即可调节缩放");
            handler.removeCallbacks(hideToastTask);
            handler.postDelayed(hideToastTask, 3000);
        }
        //先以Bitmap加载，取得尺寸后再添加水印
        Glide.with(this)
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap is decoded only for its size. The UsePicture gets no bitmap,
                        // so addPicture loads the path into the view again, and isPlaceholder
                        // stays false for it.
                        int[] size = EditorUtil.getSize(resource);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The result may arrive after the screen has started closing;
                                // adding an overlay then is skipped.
                                if (isFinishing()) return;
                                UsePicture picture=new UsePicture();
                                picture.setPicture(null);
                                picture.setWidth(size[0]);
                                picture.setHeight(size[1]);
                                picture.setSrc(0);
                                picture.setPath(path);
                                addPicture(picture);
                            }
                        });
                    }
                });
    }

    public final void openCamera() {
        // Creates DCIM/Camera on external storage if needed, and configures the camera with
        // request code 1123, which onActivityResult handles. The file name IMG_1.jpg is fixed, so
        // each retake writes to the same path.
        String path = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "DCIM" + File.separator + "Camera";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        CameraParam.Builder builder = new CameraParam.Builder();
        builder.setActivity(this);
        builder.setRequestCode(1123);
        builder.setSizePx(DisplayUtil.dpToPx(30.0F));
        builder.setSwitchVisible(false);
        builder.setFocusVisible(true);
        builder.setMaskVisible(false);
        builder.setColor(0xffffff);
        builder.setSuccessImage(R.mipmap.success);
        builder.setFailedImage(R.mipmap.failed);
        builder.setPicturePath(file.getAbsolutePath() + File.separator + "IMG_1.jpg");
        builder.build();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void addPicture(UsePicture picture){
        // 界面已解绑时不再处理
        if (iv_screen == null){
            return;
        }
        if(picture==null)return;

        if(addedCount==0){
            imageViews.add(ivUserTest);
        }else if(addedCount==1){
            imageViews.add(ivUserTest2);
        }else {
            ImageView imageView=new ImageView(this);
            imageView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT));
            cl_picture.addView(imageView);
            imageViews.add(imageView);
        }
        addedCount++;
        pictureCount++;
        // Placeholder centres keep pivotXs and pivotYs the same length as imageViews;
        // positionPicture overwrites them at selectedIndex.
        pivotXs.add(0.0f);
        pivotYs.add(0.0f);
        selectedIndex = imageViews.size()-1;
        isPlaceholder = false;

        if(picture.getPicture()!=null){
            imageViews.get(selectedIndex).setImageBitmap(picture.getPicture());
            if(picture.getPath().equals("-1")||picture.getPath().equals("")){
                isPlaceholder = true;
            }
        }else {
            Glide.with(this)
                    .load(picture.getPath())
                    .into(imageViews.get(selectedIndex));
        }

        // The tag holds the overlay's index. The touch listener compares it with selectedIndex and
        // uses it to look up the lists.
        imageViews.get(selectedIndex).setTag(Integer.valueOf(selectedIndex));

        ConstraintLayout.LayoutParams param= (ConstraintLayout.LayoutParams) imageViews.get(selectedIndex).getLayoutParams();
        param.width=picture.getWidth();
        param.height=picture.getHeight();
        imageViews.get(selectedIndex).setLayoutParams(param);
        ConstraintLayout.LayoutParams p= (ConstraintLayout.LayoutParams) cl_edit.getLayoutParams();
        // 26 dp is 13 dp on each side; the frame is always translated 13 dp up and left of the
        // overlay to wrap it.
        p.width=picture.getWidth()+DisplayUtil.dpToPx(26);
        p.height=picture.getHeight()+DisplayUtil.dpToPx(26);
        if(cl_edit!=null){
            cl_edit.setLayoutParams(p);
        }
        ImageView imageView=imageViews.get(selectedIndex);
        // There are three ways to get the origin: the cached lastLocation; a measurement after the
        // next layout pass if cl_bottom has no height yet; or a value derived from sizes. For
        // example, with a screen height of 2000, flRoot 1200, 106 dp = 318 px and cl_black_bottom
        // 200, the derived y is 282, and x is cl_black_left's width.
        if (lastLocation[1]>0){
            screenLocation[0]=lastLocation[0];
            screenLocation[1]=lastLocation[1];
            positionPicture(imageView, picture);
        }else if(cl_bottom.getHeight()<=0){
            ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (iv_screen == null) {
                        return;
                    }
                    // The listener removes itself first, so the measurement and positioning run
                    // once.
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    screenLocation = new int[2];
                    imageView.getLocationOnScreen(screenLocation);
                    lastLocation[0]=screenLocation[0];
                    lastLocation[1]=screenLocation[1];
                    positionPicture(imageView, picture);
                }
            });
        }else {
            screenLocation[0]=cl_black_left.getWidth();
            screenLocation[1]= EditorUtil.getScreenHeight(this)-flRoot.getHeight()-DisplayUtil.dpToPx(106.0F)-cl_black_bottom.getHeight();
            lastLocation[0]=screenLocation[0];
            lastLocation[1]=screenLocation[1];
            positionPicture(imageView, picture);
        }

        imageView.setOnTouchListener(new View.OnTouchListener() {
            // Per-overlay touch handling: a tap on an unselected overlay selects it, a drag moves
            // the selected one, and two fingers pinch and rotate it. touchMode, shared across
            // overlays, tracks the current gesture.
            private int lastX, lastY;
            private boolean isDragging;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning false lets this overlay refuse the touch stream while another
                        // gesture is running.
                        if(touchMode != TouchMode.NONE) {
                            return false;
                        }
                        // Only the selected overlay can be dragged. A touch on any other one runs
                        // through to the tap branch in ACTION_UP.
                        isDragging = selectedIndex==(int)v.getTag();
                        // 判断是否是拖动的按钮
                        if (isDragging) {
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            touchMode = TouchMode.DOWN;
                            // These hold the two translations that the drag shifts by dx and dy.
                            // ACTION_UP compares them to tell a tap from a drag.
                            downTranslationX = imageView.getTranslationX();
                            downTranslationY = imageView.getTranslationY();
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        if(isDragging) {
                            // Pinching only starts when the fingers are more than 10 apart, which
                            // keeps distance / lastPointerDistance away from a near-zero divisor.
                            lastPointerDistance = getPointerDistance(event);
                            if(lastPointerDistance > 10)
                                touchMode = TouchMode.MOVE;
                            // The angle is recorded even when the fingers are 10 or less apart,
                            // but then the mode stays DOWN and the second finger is ignored.
                            lastPointerAngle = getPointerAngle(event);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(isDragging) {
                            if(touchMode == TouchMode.DOWN) {
                                // Raw coordinates are truncated to int, so each step moves by
                                // whole pixels, and the frame keeps its 13 dp offset.
                                int x = (int) event.getRawX();
                                int y = (int) event.getRawY();
                                int dx = x - lastX;
                                int dy = y - lastY;
                                int left = (int) imageView.getTranslationX() + dx;
                                int top = (int)  imageView.getTranslationY() + dy;
                                imageView.setTranslationX(left);
                                imageView.setTranslationY(top);
                                cl_edit.setTranslationX(imageView.getTranslationX()-DisplayUtil.dpToPx(13));
                                cl_edit.setTranslationY(imageView.getTranslationY()-DisplayUtil.dpToPx(13));
                                // 重新初始化上一次的坐标
                                lastX = x;
                                lastY = y;
                            } else if (touchMode == TouchMode.MOVE) {
                                // The pinch only runs with exactly two pointers; a third finger
                                // stops updates until it lifts.
                                if (event.getPointerCount() == 2) {
                                    pointerAngle = getPointerAngle(event);
                                    // The angle between the fingers, minus the angle at the
                                    // last event, is added to the rotation. The frame copies
                                    // the result.
                                    float angleChange = pointerAngle - lastPointerAngle;
                                    lastPointerAngle = pointerAngle;
                                    imageView.setRotation((imageView.getRotation() + angleChange) % 360);
                                    cl_edit.setRotation(imageView.getRotation());
                                    float distance = getPointerDistance(event);
                                    // The step is relative: fingers moving from 200 to 220 apart
                                    // give 1.1, which turns a scale of 0.8 into 0.88.
                                    float scaleN = distance / lastPointerDistance;
                                    lastPointerDistance = distance;
                                    float wn = imageView.getScaleX() * scaleN;
                                    // 设置图像自身的缩放
                                    imageView.setScaleX(wn);
                                    imageView.setScaleY(wn);

                                    // As in the handle drag, the scale was just set to wn, so the
                                    // frame follows once wn² > 150 / width and the handles
                                    // counter-scale once wn² > 250 / width.
                                    float z=150.0F/imageViews.get((int)v.getTag()).getWidth();
                                    float w=250.0F/imageViews.get((int)v.getTag()).getWidth();
                                    if(wn>z/imageView.getScaleX()){
                                        cl_edit.setScaleX(wn);
                                        cl_edit.setScaleY(wn);
                                        if(wn>(w/imageView.getScaleX())){
                                            scaleViews(1/wn);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if(!isDragging) {
                            // Selecting re-syncs the frame to this overlay's size, translation,
                            // scale and rotation, and scales the handles by the inverse of the
                            // overlay's scale.
                            if(cl_edit!=null){
                                selectedIndex= (int)v.getTag();
                                cl_edit.setVisibility(View.VISIBLE);
                                focusedIndex=selectedIndex;
                                ConstraintLayout.LayoutParams p= (ConstraintLayout.LayoutParams) cl_edit.getLayoutParams();
                                p.width=imageView.getWidth()+DisplayUtil.dpToPx(26);
                                p.height=imageView.getHeight()+DisplayUtil.dpToPx(26);
                                if(cl_edit!=null){
                                    cl_edit.setLayoutParams(p);
                                }
                                cl_edit.setTranslationX(imageView.getTranslationX()-DisplayUtil.dpToPx(13));
                                cl_edit.setTranslationY(imageView.getTranslationY()-DisplayUtil.dpToPx(13));
                                cl_edit.setScaleX(imageView.getScaleX());
                                cl_edit.setScaleY(imageView.getScaleY());
                                scaleViews(1/imageView.getScaleX());
                                cl_edit.setRotation(imageView.getRotation());
                                // m relates DisplayUtil.dpToPx(200.0F) to the picture's original width, and
                                // scales the z and w thresholds down by it.
                                float m=DisplayUtil.dpToPx(200.0F)*1f/picture.getWidth();
                                // For example, with dpToPx(200) = 600 and picture and view widths
                                // of 300, m = 2, z = 0.25 and w ≈ 0.417. A frame scale below 0.45
                                // is raised to 0.45, and below about 0.617 the handles are set to
                                // about 0.617.
                                float z=150.0F/imageViews.get((int)v.getTag()).getWidth()/m;
                                float w=250.0F/imageViews.get((int)v.getTag()).getWidth()/m;
                                if(cl_edit.getScaleX()<(z+0.2f)){
                                    cl_edit.setScaleX((z+0.2f));
                                    cl_edit.setScaleY((z+0.2f));
                                }
                                if(cl_edit.getScaleX()<(w+0.2f)){
                                    scaleViews((w+0.2f));
                                }
                                return true;
                            }
                        }
                        // The pivot is refreshed only when a gesture ends in DOWN mode, using the
                        // layout centre plus the current translation. An unchanged translation
                        // counts as a tap on the selected overlay and deselects it.
                        if(touchMode == TouchMode.DOWN) {
                            if(selectedIndex!=10000){
                                pivotXs.set(selectedIndex,screenLocation[0] + imageView.getWidth() / 2 + imageView.getTranslationX());
                                pivotYs.set(selectedIndex,screenLocation[1] + imageView.getHeight() / 2 + imageView.getTranslationY());
                            }
                            // 位置未变时视为点击
                            if (downTranslationX == imageView.getTranslationX() && downTranslationY == imageView.getTranslationY()) {
                                // 隐藏编辑框
                                selectedIndex = 10000;
                                cl_edit.setVisibility(View.INVISIBLE);
                            }

                        }
                        touchMode = TouchMode.NONE;
                        break;
                    // Lifting either finger of a pinch ends the whole gesture. The remaining
                    // finger does not drag, and the following ACTION_UP skips the pivot update.
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touchMode = TouchMode.NONE;
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Needs at least two pointers. It uses pointers 0 and 1 in the view's own coordinates.
     */
    public final float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float)Math.sqrt(x*x + y*y);
    }

    /**
     * Degrees in -180..180 for the line from pointer 1 to pointer 0.
     */
    public final float getPointerAngle(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    public final void positionPicture(ImageView imageView, UsePicture picture) {
        if (iv_screen == null) return;
        // With nothing selected, the last overlay is used; an empty list leaves it unpositioned.
        if (selectedIndex==10000){
            selectedIndex=imageViews.size()-1;
            if(selectedIndex==-1) return;
        }
        // The centre is taken from the layout position before translation, and from the picture's
        // size, as the view is not laid out at that size yet. The translation is added when it is
        // stored into pivotXs and pivotYs below.
        centerX = screenLocation[0] + picture.getWidth() / 2;

        centerY = screenLocation[1] + picture.getHeight() / 2;
        // Cover mode places the view 40 px right of and below the focused overlay. Otherwise it is
        // centred: for a screen width of 1080, a picture width of 400 and cl_black_left width 0,
        // the x translation is 340, and y is half of flRoot's height minus half the picture's
        // height.
        if (isPlaceholder){//覆盖

            imageView.setTranslationX(imageViews.get(focusedIndex).getTranslationX() + 40);
            imageView.setTranslationY(imageViews.get(focusedIndex).getTranslationY() + 40);
        }else {//居中
            imageView.setTranslationX(((float) screenWidth - picture.getWidth()) / 2-cl_black_left.getWidth());
            imageView.setTranslationY(((float) flRoot.getHeight()) / 2 - (float) picture.getHeight() / 2);
        }
        // The stored pivot is the untranslated centre plus the translation now set.
        pivotXs.set(selectedIndex,centerX + imageView.getTranslationX());
        pivotYs.set(selectedIndex,centerY + imageView.getTranslationY());
        cl_edit.setTranslationX(imageView.getTranslationX()-DisplayUtil.dpToPx(13));
        cl_edit.setTranslationY(imageView.getTranslationY()-DisplayUtil.dpToPx(13));
        cl_edit.setVisibility(View.VISIBLE);

        // The frame copies scale and rotation only in centred mode; in cover mode the view copies
        // them from the focused overlay after this.
        if (!isPlaceholder) {
            cl_edit.setScaleX(imageView.getScaleX());
            cl_edit.setScaleY(imageView.getScaleY());
            cl_edit.setRotation(imageView.getRotation());
        }

        if (isPlaceholder) {
            float r = imageViews.get(focusedIndex).getRotation();
            float ws = imageViews.get(focusedIndex).getScaleX();
            imageView.setRotation(r);
            imageView.setScaleX(ws);
            imageView.setScaleY(ws);
        }
        // The new overlay becomes the one that the next cover placement offsets from.
        focusedIndex=selectedIndex;
    }

    /**
     * Scales all four corner handles by the same factor. Callers pass the inverse of the overlay's
     * scale so the handles keep their size on screen.
     */
    private void scaleViews(float wn) {
        ivLeft.setScaleX(wn);
        ivLeft.setScaleY(wn);
        ivRight.setScaleX(wn);
        ivRight.setScaleY(wn);
        ivBLeft.setScaleX(wn);
        ivBLeft.setScaleY(wn);
        ivBRight.setScaleX(wn);
        ivBRight.setScaleY(wn);
    }

    public final void loadBackground() {
        // Decodes on a worker thread only to set flRoot's dimensionRatio, for example "3000:4000",
        // so flRoot takes the photo's aspect. The bitmap is then recycled. After 200 ms Glide
        // shows the photo with both the memory and disk caches skipped, so a file rewritten at the
        // same path, like the camera's IMG_1.jpg, is read again.
        if (imagePath.equals("")) return;
        // 按原图比例设置画布，再显示背景图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                screenBitmap = ImageUtil.decodeFile(imagePath) ;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) flRoot.getLayoutParams();
                        // A failed or empty decode leaves the existing ratio in place, but the
                        // layout params are still applied.
                        if (screenBitmap!=null&&screenBitmap.getWidth() > 0 && screenBitmap.getHeight() > 0) {
                            param.dimensionRatio = screenBitmap.getWidth() + ":" + screenBitmap.getHeight();
                        }
                        flRoot.setLayoutParams(param);
                        if(screenBitmap!=null){
                            screenBitmap.recycle();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) return;
                                Glide.with(WaterPhotoCardActivity.this).load(imagePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_bg);
                            }
                        }, 200);
                    }
                });
            }
        }).start();
    }

}
