/*
 * Hosts HomeFragment in fl_content and opens SettingActivity from tv_setting. When the punch-in
 * camera returns successfully, it starts WaterPhotoCardActivity with the camera's picture path and
 * address. Any other result, or one without data, is ignored.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.HomeFragment;

/** The launcher: the home screen, a settings entry, and the punch-in camera's answer. */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores HomeFragment itself and a second add would stack another copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new HomeFragment()).commit();
        }
        findViewById(R.id.tv_setting).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1123: HomeFragment's punch-in camera, started with this activity.
        if (requestCode == 1123 && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, WaterPhotoCardActivity.class);
            // Both extras are passed on exactly as the camera result gives them, null included,
            // under the card screen's own keys.
            intent.putExtra(WaterPhotoCardActivity.PATH_KEY, data.getStringExtra("picture_path_key"));
            intent.putExtra(WaterPhotoCardActivity.ADDRESS_KEY, data.getStringExtra("address"));
            startActivity(intent);
        }
    }
}
