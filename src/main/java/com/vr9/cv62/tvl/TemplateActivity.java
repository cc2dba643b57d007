/*
 * Lists every image in the template asset folder as a padded ImageView in ll_template, each loaded
 * by Glide from its android_asset URL. Tapping one returns that URL to the caller with result 111
 * and closes the screen.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.base.BaseActivity;

import java.io.IOException;

/** The shipped watermark templates (assets/template); a tap returns result 111 with its "path". */
public class TemplateActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_template;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout list = findViewById(R.id.ll_template);
        String[] names;
        try {
            names = getAssets().list("template");
        } catch (IOException e) {
            names = new String[0];
        }
        for (String name : names) {
            String path = "file:///android_asset/template/" + name;
            ImageView imageView = new ImageView(this);
            imageView.setPadding(0, 24, 0, 24);
            list.addView(imageView);
            Glide.with(this).load(path).into(imageView);
            imageView.setOnClickListener(v -> {
                setResult(111, new Intent().putExtra("path", path));
                finish();
            });
        }
    }
}
