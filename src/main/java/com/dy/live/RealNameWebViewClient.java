/*
 * Links page loading in the real-name WebView to the activity's dialogs. A loading notice appears
 * when a page starts and is dismissed when it finishes or fails, and a failure also shows a toast.
 */
package com.dy.live;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RealNameWebViewClient extends WebViewClient {
    private final RealNameActivity activity;

    RealNameWebViewClient(RealNameActivity realNameActivity) {
        this.activity = realNameActivity;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return false;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        this.activity.showNotice(this.activity, this.activity.getResources().getString(R.string.dialog_loading), null);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.activity.dismissAll();
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int i, String str, String str1) {
        super.onReceivedError(webView, i, str, str1);
        // The error path shows a toast and also closes the loading notice opened in onPageStarted.
        this.activity.showToast(this.activity.getString(R.string.toast_webview_error));
        this.activity.dismissAll();
    }
}
