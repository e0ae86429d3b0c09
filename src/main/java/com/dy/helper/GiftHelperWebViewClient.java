/*
 * Couples a WebView's page lifecycle to GiftHelperActivity's feedback: a loading notice appears
 * when a page starts, is dismissed when it finishes, and a toast reports load errors. Both the
 * finish and the error path clear any pending handler messages whose what code is -1.
 */
package com.dy.helper;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dy.live.R;

class GiftHelperWebViewClient extends WebViewClient {
    final GiftHelperActivity activity;

    GiftHelperWebViewClient(GiftHelperActivity giftHelperActivity) {
        this.activity = giftHelperActivity;
    }

    /**
     * Returning false keeps every navigation inside this WebView instead of handing the URL
     * elsewhere.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        this.activity.showNotice(this.activity, this.activity.getResources().getString(R.string.dialog_loading), null);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.activity.dismissAll();
        this.activity.handler.removeMessages(-1);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        this.activity.showToast(this.activity.getString(R.string.toast_webview_error));
        this.activity.handler.removeMessages(-1);
    }
}
