package com.dy.live;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dy.live.base.BaseActivity;

/**
 * Shows one web page, such as an agreement: the "url" extra is loaded and the "title" extra is the
 * screen's title. A page whose certificate fails is not shown.
 */
public class WebActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new InAppWebViewClient(this));
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void loadGifts() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
