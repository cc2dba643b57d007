/*
 * Home screen that turns three image taps into photo flows: the first two open a camera-or-album
 * choice, the third goes to a custom watermark camera. Each flow first asks for the permissions it
 * needs through PermissionUtil, builds the hint only from the groups not yet granted, and moves on
 * only when the request succeeds. The system-camera path writes its target into photoPath, and
 * onActivityResult reads that same field back, together with the picture's EXIF rotation, to open
 * WaterPhotoActivity. A banner built from the first XiaoManUiBean material is shown, reported as
 * exposed, and opens GameActivity when tapped.
 */
package com.vr9.cv62.tvl.fragment;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.bx.xmsdk.XMSdk;
import com.bx.xmsdk.bean.MaterialBean;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SimplePhotoActivity;
import com.vr9.cv62.tvl.WaterPhotoActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.XiaoManUiBean;
import com.vr9.cv62.tvl.xiaoman.GameActivity;
import com.wld.mycamerax.util.CameraParam;

import lib.app.main.base.util.CommonUtil;
import lib.app.main.base.util.DialogUtil;
import lib.app.main.base.util.PermissionUtil;
import lib.app.main.base.util.ReportUtil;
import lib.tools.common.util.DisplayUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Resource ids used as switch case labels are not compile-time constants in library modules, so
 * the lint check is suppressed for the whole class.
 */
@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_home_photo)
    public ImageView iv_home_photo;
    @BindView(R.id.iv_home_photo_friend)
    public ImageView iv_home_photo_friend;
    @BindView(R.id.iv_home_photo_card)
    public ImageView iv_home_photo_card;
    @BindView(R.id.iv_xm_ttzq)
    public ImageView iv_xm_ttzq;
    /**
     * Label of the tapped photo entry; onViewClicked empties it on every click so the fall-through
     * case can tell which button started the flow.
     */
    public String watermarkName = "";
    /**
     * Path the system camera was asked to write to; it stays empty until openSystemCamera runs,
     * and onActivityResult ignores a result while it is empty.
     */
    public String photoPath = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_two;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch(iv_home_photo);
        addScaleTouch(iv_home_photo_friend);
        addScaleTouch(iv_home_photo_card);
        // Runs after the views are bound, because the banner code reads iv_xm_ttzq and iv_screen.
        loadXiaoManBanner();
    }

    /**
     * Full permission list of the most recent request; each request method overwrites it before
     * calling PermissionUtil.
     */
    public String[] permissions;
    //获取相机权限和存储权限
    public final void requestCameraPermission(){
        permissions = new String[]{
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE,
                CAMERA
        };
        String permissionStr_storage = "";
        String permissionStr_camera = "";
        String[] storage_permissions = new String[]{
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE,
        };
        String[] camera_permissions = new String[]{
                CAMERA,
        };
        String permissionHint = "";
        // Example: with neither group granted, the hint is both lines joined by a newline; with
        // only camera missing it is the camera line alone.
        if (!PermissionUtil.hasPermissions(requireContext(), storage_permissions) && !PermissionUtil.hasPermissions(requireContext(), camera_permissions)) {
            permissionStr_camera = "相机权限：打开系统相机对拍摄的图片进行加水印处理";
            permissionStr_storage = "存储权限:存储拍摄图片或打开系统相册选取图片进行加水印处理";
            permissionHint = permissionStr_camera + "\n" + permissionStr_storage;
        } else {
            if (!PermissionUtil.hasPermissions(requireContext(), storage_permissions)) {
                permissionStr_storage = "存储权限:存储拍摄图片或打开系统相册选取图片进行加水印处理";
                permissionHint = permissionStr_storage;
            }
            if (!PermissionUtil.hasPermissions(requireContext(), camera_permissions)) {
                permissionStr_camera = "相机权限：打开系统相机对拍摄的图片进行加水印处理";
                permissionHint = permissionStr_camera;
            }
        }
        // The request key joins a fixed prefix with the stored intoRoad value, which defaults to
        // one, so the key differs by entry point; 1013 is the request code.
        PermissionUtil.requestPermissions(requireContext(), "camera1"+ PreferenceUtil.getString("intoRoad", "one"),1013,permissionHint, permissions, new PermissionUtil.OnPermissionResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) { //同意授权
                    DialogUtil.dismissDialog();
                    openSystemCamera();
                } else {

                    // Each group is checked again after the result, so the toast reflects the
                    // state after asking rather than before.
                    if (!PermissionUtil.hasPermissions(requireContext(), storage_permissions) && !PermissionUtil.hasPermissions(requireContext(), camera_permissions))
                        CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启存储相机权限");
                    else if (!PermissionUtil.hasPermissions(requireContext(), storage_permissions))
                        CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                    else if (!PermissionUtil.hasPermissions(requireContext(), camera_permissions))
                        CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启相机权限");
                }
            }
        });
    }

    //申请存储权限
    public final void requestStoragePermission(){
        permissions = new String[]{
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE,
        };
        PermissionUtil.requestPermissions(requireContext(), "storage1"+ PreferenceUtil.getString("intoRoad", "one"),1033,"存储权限:申请存储权限打开系统相册选取图片进行加水印处理", permissions, new PermissionUtil.OnPermissionResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) { //同意授权
                    DialogUtil.dismissDialog();
                    startActivity(new Intent(requireContext(), SimplePhotoActivity.class));
                } else {
                    CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                }
            }
        });
    }

    /**
     * Punch-in path: stores intoRoad as four, reports the tap for users flagged newUser, then asks
     * for location, storage and camera in a single request.
     */
    public final void requestPunchInPermissions() {
        PreferenceUtil.put("intoRoad", "four");
        if (PreferenceUtil.getBoolean("newUser", false)){
            ReportUtil.report(requireContext(),"008-1.30600.0-new4", "report", "外勤打卡");
        }

        permissions = new String[]{
                ACCESS_FINE_LOCATION,
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE,
                CAMERA
        };
        String permissionStr_storage = "";
        String permissionStr_camera = "";
        String permissionStr_location = "";
        String[] storage_permissions = new String[]{
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE,
        };
        String[] camera_permissions = new String[]{
                CAMERA,
        };
        String[] location_permissions = new String[]{
                ACCESS_FINE_LOCATION,
        };
        String permissionHint = "";
        // Each missing group adds its own line; the camera and location lines start with a newline
        // so they stack under any earlier line.
        if (!PermissionUtil.hasPermissions(requireContext(), storage_permissions)) {
            permissionStr_storage = "存储权限:存储拍摄图片或打开系统相册选取图片进行加水印处理";
            permissionHint = permissionStr_storage;
        }
        if (!PermissionUtil.hasPermissions(requireContext(), camera_permissions)) {
            permissionStr_camera = "\n相机权限：打开系统相机对拍摄的图片进行加水印处理";
            permissionHint = permissionHint + permissionStr_camera;
        }
        if (!PermissionUtil.hasPermissions(requireContext(), location_permissions)) {
            permissionStr_location = "\n位置权限：获取真实位置进行外勤打卡";
            permissionHint = permissionHint + permissionStr_location;
        }
        PermissionUtil.requestPermissions(requireContext(),"camera999",1023,permissionHint, permissions, new PermissionUtil.OnPermissionResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    DialogUtil.dismissDialog();
                    startWaterCamera();
                }else {
                    // Names of denied groups are concatenated in a fixed order; with camera and
                    // location denied, the toast reads 请到设置-应用-权限管理中开启相机位置权限.
                    String temp = "";
                    if (!PermissionUtil.hasPermissions(requireContext(), storage_permissions))
                        temp = "存储";
                    if (!PermissionUtil.hasPermissions(requireContext(), camera_permissions))
                        temp = temp + "相机";
                    if (!PermissionUtil.hasPermissions(requireContext(), location_permissions))
                        temp = temp + "位置";

                    CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启"+temp+"权限");
                }

            }
        });
    }

    /**
     * Sets up the custom camera. Every shot targets the same path, DCIM/Camera/IMG_1.jpg on
     * external storage, and 1123 is the request code tied to the activity passed in.
     */
    public final void startWaterCamera() {
        File cameraFileDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + "Camera");
        // Creates the folder, parents included, before its path is handed to the camera.
        if (!cameraFileDir.exists()) {
            cameraFileDir.mkdirs();
        }
        CameraParam.Builder builder = new CameraParam.Builder();
        builder.setActivity(requireActivity());
        builder.setRequestCode(1123);
        builder.setSizePx(DisplayUtil.dpToPx(30.0f));
        builder.setSwitchVisible(false);
        builder.setFocusVisible(true);
        builder.setMaskVisible(false);
        builder.setColor(0x00FFFFFF);
        builder.setSuccessImage(R.mipmap.success);
        builder.setFailedImage(R.mipmap.failed);
        builder.setPicturePath(cameraFileDir.getAbsolutePath() + File.separator + "IMG_1.jpg");
        // Every setter above must run before build, which receives the finished configuration.
        builder.build();
    }

    //启动系统相机
    public final void openSystemCamera() {
        // With no storage path it returns without launching and leaves photoPath unchanged.
        if (CommonUtil.getStoragePath().equals("")) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture reuses temp.png; the path is kept in photoPath so onActivityResult can find
        // the file after the camera returns.
        photoPath = CommonUtil.getStoragePath() + "/camera2/temp.png";
        File cameraFileDir = new File(CommonUtil.getStoragePath() + "/camera2");
        if (!cameraFileDir.exists()) {
            cameraFileDir.mkdirs();
        }
        File photoFile = new File(photoPath);
        // The camera app writes to this URI; getFileUri picks its form by API level.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(requireContext(), photoFile));
        startActivityForResult(intent, 100);
        // banAd is set to true only after the capture intent has been started.
        PreferenceUtil.put("banAd",true);
    }

    /**
     * Hides the banner first and shows it again only when every guard passes: bound views, a
     * XiaoManUiBean instance and a non-empty material list. Only the first material is used.
     */
    public final void loadXiaoManBanner(){
        if (iv_xm_ttzq == null){
            return;
        }
        iv_xm_ttzq.setVisibility(View.INVISIBLE);
        if (XiaoManUiBean.getInstance() == null){
            return;
        }
        List<MaterialBean> list = XiaoManUiBean.getInstance().getMaterialBeans();
        if (list == null || list.size() == 0){
            return;
        }
        if (iv_screen == null){
            return;
        }
        MaterialBean bean = list.get(0);
        iv_xm_ttzq.setVisibility(View.VISIBLE);
        Glide.with(requireContext()).load(bean.getMaterialPath()).into(iv_xm_ttzq);
        // The exposure is reported on every call that reaches this point, as soon as the image
        // load has been requested.
        XMSdk.exposure(App.getInstance().context, bean.getPlaceId(),bean.getPlaceMaterialId(),bean.getMaterialId());
        iv_xm_ttzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceUtil.getBoolean("newUser", false)){
                    ReportUtil.report(requireContext(),"008-1.30600.0-new4", "report", "点击小满");
                }
                // Stores the material's place id under mPlaceId and records the click before
                // GameActivity is opened.
                PreferenceUtil.put("mPlaceId",bean.getPlaceId());
                XMSdk.click(App.getInstance().context, bean.getPlaceId(),bean.getPlaceMaterialId(),bean.getMaterialId());
                startActivity(new Intent(requireContext(), GameActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result can arrive after the fragment has been detached; requireContext would throw
        // then, so the method returns early.
        if (!isAdded())
            return;
        // Only request code 100, used by openSystemCamera, is handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (!photoPath.equals("")) {
                // The captured file's path is saved as customBg before WaterPhotoActivity is
                // opened.
                PreferenceUtil.put("customBg",photoPath);
                Intent intent = new Intent(requireContext(), WaterPhotoActivity.class);
                int degree = readPhotoRotation(photoPath);
                // A 90°, 180° or 270° reading is forwarded. 0 starts WaterPhotoActivity without
                // the "degree" extra.
                if (degree != 0) {
                    intent.putExtra("degree", degree);
                }
                startActivity(intent);
            }
        }
    }


    @OnClick({R.id.iv_home_photo, R.id.iv_home_photo_friend,R.id.iv_home_photo_card})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        // Cleared so that each case's empty check sets the label only for the button that was
        // actually tapped.
        watermarkName = "";
        switch (view.getId()) {
            case R.id.iv_home_photo:
                // Example: tapping iv_home_photo sets 特色水印 and intoRoad two, then falls through;
                // the next case finds the label set and keeps it, so both entries share the report
                // and the source dialog.
                if (watermarkName.equals("")) {
                    watermarkName = "特色水印";
                    PreferenceUtil.put("intoRoad", "two");
                }
                //特色水印与微商水印共用后续流程
            case R.id.iv_home_photo_friend:
                if (watermarkName.equals("")) {
                    watermarkName = "微商水印";
                    PreferenceUtil.put("intoRoad", "three");
                }
                if (PreferenceUtil.getBoolean("newUser", false)){
                    ReportUtil.report(requireContext(),"008-1.30600.0-new4", "report", watermarkName);
                }
                DialogUtil.showPhotoSourceDialog(requireContext(), new DialogUtil.OnPhotoSourceListener(){
                    @Override
                    public void onCamera() {
                        requestCameraPermission();
                    }

                    @Override
                    public void onAlbum() {
                        requestStoragePermission();
                    }
                });
                break;
            // The card entry skips the source dialog and goes straight to the punch-in permission
            // flow.
            case R.id.iv_home_photo_card:
                requestPunchInPermissions();
                break;
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. A null path, an unreadable file or any
     * other tag value gives 0.
     */
    public int readPhotoRotation(String filePath) {
        if (filePath == null) return 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: // 顺时针旋转90
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: // 顺时针旋转180
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: // 顺时针旋转270
                    return 270;
                case ExifInterface.ORIENTATION_UNDEFINED:  // 未定义
                case ExifInterface.ORIENTATION_NORMAL: // 正常 0度
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * From API 24 a FileProvider content URI is required, because file URIs can no longer be
     * handed to other apps; the authority must match the provider declared for this package. Older
     * versions use a plain file URI.
     */
    public final Uri getFileUri(Context ctx, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
