/*
 * Opens the XiaoMan game URL for the place id stored under mPlaceId in a WebView with JavaScript
 * enabled. A plain WebViewClient keeps link navigation inside this WebView instead of handing it
 * to a browser.
 */
package com.vr9.cv62.tvl.xiaoman;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bx.xmsdk.XMSdk;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

/** The XiaoMan game page of the banner's place ("mPlaceId"). */
public class GameActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_game;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WebView webView = findViewById(R.id.wv_game);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(XMSdk.getGameUrl(PreferenceUtil.getString("mPlaceId", "")));
    }
}
