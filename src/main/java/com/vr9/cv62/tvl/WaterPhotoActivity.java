/*
 * Prepares the stored photo before the card editor runs. It reads the path saved under customBg
 * and, when the "degree" extra is non-zero, rewrites that file rotated by it. It then puts the
 * path into its own intent under PATH_KEY and hands over to WaterPhotoCardActivity.initView.
 */
package com.vr9.cv62.tvl;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import lib.app.main.base.util.CommonUtil;
import lib.tools.common.util.ImageUtil;

import java.io.File;

/**
 * The card editor on the photo stored under "customBg" (the system camera's or the album's). A
 * photo that the camera stored turned by "degree" is first turned upright in its file.
 */
public class WaterPhotoActivity extends WaterPhotoCardActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        String path = PreferenceUtil.getString("customBg", "");
        int degree = getIntent().getIntExtra("degree", 0);
        if (degree != 0) {
            Bitmap photo = ImageUtil.decodeFile(path);
            if (photo != null) {
                Matrix matrix = new Matrix();
                // On screen, postRotate turns clockwise, so 90 turns a 4000x3000 photo into a
                // 3000x4000 one.
                matrix.postRotate(degree);
                CommonUtil.saveBitmap(Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true), new File(path));
            }
        }
        // Supplies the path the same way MainActivity does for WaterPhotoCardActivity, before the
        // parent's initView runs.
        getIntent().putExtra(PATH_KEY, path);
        super.initView(savedInstanceState);
    }
}
