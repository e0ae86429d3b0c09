/*
 * A web view client for WebActivity that keeps every link inside the WebView and cancels any page
 * load that hits an SSL error; the page start and finish hooks only call the base class.
 */
package com.dy.live;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InAppWebViewClient extends WebViewClient {
    final WebActivity activity;

    InAppWebViewClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cancel() stops the load, so a page with a certificate error is not shown.
        handler.cancel();
    }
}
