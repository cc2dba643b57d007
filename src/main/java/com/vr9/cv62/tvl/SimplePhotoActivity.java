/*
 * Runs without a layout: onCreate opens the system image picker once. onActivityResult streams the
 * chosen image into a timestamped file under getFilesDir and hands the file on according to the
 * caller's "type" extra. Every path ends in finish, so the activity never stays on screen.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a photo with the system picker and copies it to an app file. With type "local" the copy
 * goes back to the caller as a watermark (result 121, "path"); else it becomes the background
 * ("customBg") of a new WaterPhotoActivity.
 */
public class SimplePhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity is already waiting for the picker's answer, so the picker is not
        // launched a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content URI, skips the copy, and the activity
        // still finishes below.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read reports the end of the stream. Both
                // streams close when the try block exits.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The hand-off runs only after the copy has finished, so the receiver always gets
                // a complete file.
                if ("local".equals(getIntent().getStringExtra("type"))) {
                    setResult(121, new Intent().putExtra("path", file.getPath()));
                } else {
                    PreferenceUtil.put("customBg", file.getPath());
                    startActivity(new Intent(this, WaterPhotoActivity.class));
                }
            } catch (IOException e) {
                // A failed open, read or write reports cancellation, so a "local" caller gets
                // RESULT_CANCELED instead of 121.
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
