/*
 * Fills activity_text with a title and body taken from string resources and makes tv_back finish
 * the screen. Subclasses reuse the page by overriding initView and calling showPage with other
 * strings.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.TextView;

import com.vr9.cv62.tvl.base.BaseActivity;

/** A plain text page with a title and back. */
public class PrecautionsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_text;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showPage(R.string.precautions, R.string.precautions_text);
    }

    /**
     * Takes string resource ids, not text, and needs the views present, which holds because
     * BaseActivity.onCreate sets the layout before initView.
     */
    public void showPage(int title, int text) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(text);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }
}
