/*
 * Stand-in for the camera library's screen (com.wld.mycamerax): no camera device exists here, so
 * the shutter writes a plain grey frame to the picture path and answers RESULT_OK with that path
 * and the last known location as text ("" when there is none).
 */
package com.wld.mycamerax;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wld.mycamerax.util.CameraParam;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class CameraActivity extends Activity {
    public TextView shutter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        shutter = new TextView(this);
        shutter.setText("拍照");
        shutter.setTextSize(18);
        shutter.setGravity(Gravity.CENTER);
        shutter.setBackgroundColor(Color.WHITE);
        shutter.setTextColor(Color.BLACK);
        root.addView(shutter, new FrameLayout.LayoutParams(240, 240, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        shutter.setOnClickListener(v -> takePicture());
    }

    private void takePicture() {
        String path = getIntent().getStringExtra(CameraParam.PICTURE_PATH_KEY);
        Bitmap frame = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(path)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(CameraParam.PICTURE_PATH_KEY, path);
        data.putExtra(CameraParam.ADDRESS_KEY, lastKnownAddress());
        setResult(RESULT_OK, data);
        finish();
    }

    private String lastKnownAddress() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return String.format(Locale.US, "%.6f, %.6f", location.getLatitude(), location.getLongitude());
                }
            } catch (SecurityException e) {
                return "";
            }
        }
        return "";
    }
}
