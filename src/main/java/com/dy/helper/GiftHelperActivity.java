/*
 * Loads a rank page or a detail page from the API host into a WebView, posting the session token
 * with each request. initData captures the room and the entry time, initViews finds the tab views
 * and configures the WebView, onStart finishes when no room is set, and onResume always opens the
 * rank tab. Each tab switch restyles both tabs, logs a tracking event, stops and clears the
 * WebView, posts the token and schedules a timeout message that handleMessage turns into a toast.
 * Page scripts call JsBridge for the token, the room id and a relogin hook, and onDestroy tears
 * the WebView down.
 */
package com.dy.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.dot.DotManager;
import com.dy.live.R;
import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.manager.UserSession;
import com.evmeto.lib.util.activity.ActivityStack;
import com.evmeto.lib.util.log.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("SetJavaScriptEnabled")
public class GiftHelperActivity extends BaseActivity {
    private static final String TAG = "ZC_GiftHelperActivity";
    /**
     * Name under which JsBridge is exposed to page scripts, so the page calls
     * window.LiveTool_android.getToken() and the like.
     */
    private static final String JS_INTERFACE_NAME = "LiveTool_android";
    /**
     * Twenty seconds: each page request schedules MSG_TIMEOUT this far ahead on the handler.
     */
    private static final long TIMEOUT_MS = 20000;
    private static final int MSG_TIMEOUT = -1;
    private static final String API_HOST = "https://api.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_gift_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a room there is no id for the tracking calls, so the screen shows a toast and
        // closes.
        if (mRoomBean == null) {
            showToast(getString(R.string.toast_mRoomBean_null));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the rank tab, so returning to this screen resets the selection to
        // rank even if detail was showing.
        gotoRank(rankButton);
    }

    WebView webView;
    private TextView rankButton;
    private TextView actionbarTitle, detailButton;
    private LinearLayout contentLayout;
    /**
     * enterTime is set once in initData and clickTime on each tab tap; both are passed to the
     * tracking calls.
     */
    private long enterTime, clickTime;
    private RoomBean mRoomBean;
    @Override
    protected void loadGifts() {
    }

    @Override
    protected void initData() {
        // The room is read once here; JsBridge.getRoomId reads it again on every call instead of
        // using this field.
        mRoomBean = SoraApplication.getInstance().getRoom();
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.content);
        /*
        actionbar
         */
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setText("我的礼物");

        rankButton = (TextView) findViewById(R.id.btn_rank);

        detailButton = (TextView) findViewById(R.id.btn_detail);
        /*
        webview
         */
        webView = (WebView) findViewById(R.id.gift_helper_webview);
        setupWebView();
    }

    private void setupWebView() {
        WebSettings mWebSettings = webView.getSettings();
        // No cache here, plus clearCache before each post, so every tab switch fetches the page
        // again from the server.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setUseWideViewPort(true); //设置webview推荐使用的窗口。使用html的setViewPort标签
        mWebSettings.setLoadWithOverviewMode(true); //自适应窗口大小
        webView.setWebViewClient(new GiftHelperWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());

        // On API 17 and later only the bridge methods marked @JavascriptInterface are reachable
        // from page scripts.
        webView.addJavascriptInterface(new JsBridge(this), JS_INTERFACE_NAME);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_TIMEOUT:
                // Abandons the load still in progress before telling the user it timed out.
                webView.stopLoading();
                showLongToast(getString(R.string.toast_timeout));
                dismissAll();
                break;
            default:
                break;
        }
    }

    public void gotoRank(View view) {
        Logger.debug(TAG, "gotoRank");
        clickTime = System.currentTimeMillis();
        // Arguments are click time, entry time, event name, page name and room id, the first two
        // as strings.
        DotManager.trackEvent("" + clickTime, "" + enterTime, "btn_gotoRank", "ac_giftHelper", mRoomBean.getId(), "");

        // The selected tab gets helper_gift_tab with white text and the other gets
        // helper_gift_tab_s with dark grey text; goToDetail mirrors this.
        detailButton.setBackgroundResource(R.drawable.helper_gift_tab_s);
        detailButton.setTextColor(Color.parseColor("#333333"));

        rankButton.setBackgroundResource(R.drawable.helper_gift_tab);
        rankButton.setTextColor(Color.parseColor("#FFFFFF"));

        // Stops any page still loading and drops its cache (disk files included) so the new post
        // replaces it.
        webView.stopLoading();
        webView.clearCache(true);
        try {
            // The token is form-encoded, so a token "a+b/c" is sent as "token=a%2Bb%2Fc"; the
            // result is ASCII, so getBytes yields the same bytes in any default charset.
            String postData = "token=" + URLEncoder.encode(UserSession.getInstance().getToken(), "UTF-8");
            webView.postUrl(apiHost() + "/api/applivecompanion/getRankView", postData.getBytes());
            // The timeout is posted only after postUrl has been called, so a failed encode
            // schedules no timeout.
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            showToast(getString(R.string.toast_mRoomBean_null));
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses whatever the base class shows before the back press is passed on.
        dismissAll();
        super.onBackPressed();
    }

    public void goToDetail(View view) {
        Logger.debug(TAG, "goto detail");
        clickTime = System.currentTimeMillis();
        // Same event fields as in gotoRank, but trackTimedEvent takes the two times as longs.
        DotManager.trackTimedEvent(clickTime, enterTime, "btn_gotoDetail", "ac_giftHelper", mRoomBean.getId(), "");

        rankButton.setBackgroundResource(R.drawable.helper_gift_tab_s);
        rankButton.setTextColor(Color.parseColor("#333333"));

        detailButton.setBackgroundResource(R.drawable.helper_gift_tab);
        detailButton.setTextColor(Color.parseColor("#FFFFFF"));
        webView.stopLoading();
        webView.clearCache(true);
        try {
            String token = UserSession.getInstance().getToken();
            String postData = "token=" + URLEncoder.encode(token, "UTF-8");
            webView.postUrl(apiHost() + "/api/applivecompanion/getDetailView", postData.getBytes());
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            showToast(getString(R.string.toast_mRoomBean_null));
        }
    }

    /**
     * The API host setting when one is given, else the app's own host.
     */
    private static String apiHost() {
        // With the property unset, the rank request goes to API_HOST +
        // "/api/applivecompanion/getRankView".
        return System.getProperty(OkHttpUtils.API_BASE_PROPERTY, API_HOST);
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id to the two tab handlers; taps on any other view do nothing.
        int id = v.getId();
        if (id == R.id.btn_rank) {
            gotoRank(v);
        } else if (id == R.id.btn_detail) {
            goToDetail(v);
        }
    }

    /*
    释放WebView
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            releaseWebView();
        }
    }

    final void releaseWebView() {
        if (webView != null) {
            // Removes all children of the window's decor view first, detaching the whole screen,
            // WebView included, before teardown.
            ViewGroup parent = (ViewGroup) getWindow().getDecorView();
            parent.removeAllViews();
            webView.setVisibility(View.GONE);
            webView.clearCache(true);
            // Clients are detached before destroy so no page callbacks reach this activity while
            // it is torn down.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.removeAllViews();
            contentLayout.removeView(webView);
            // destroy comes last; the WebView must not be used after this call.
            webView.destroy();
        }
    }
    /**
     * 当前的Js桥
     */
    private class JsBridge {
        protected Activity activity;

        protected JsBridge(Activity activity) {
            this.activity = activity;
        }

        /**
         * 获取用户token
         *
         * @return 失败时为字符"-1"或"-2"
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public String getToken() {
            UserSession accountManager = UserSession.getInstance();
            // Checks run in order: an empty uid gives "-1" even when the token has expired, an
            // expired token gives "-2", and only then an empty token gives "-1".
            return TextUtils.isEmpty(accountManager.getConfigString("uid")) ? "-1" : accountManager.isTokenExpired() ? "-2"
                    : TextUtils.isEmpty(accountManager.getToken()) ? "-1" : accountManager.getToken();
        }

        /**
         * 获取当前房间ID
         *
         * @return 可能会是字符"-1"失败了
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public String getRoomId() {
            // A null room and a room with an empty id both make the page receive "-1".
            RoomBean room = SoraApplication.getInstance().getRoom();
            String roomId = "-1";
            if (room != null) {
                roomId = room.getId();
                if (TextUtils.isEmpty(roomId))
                    roomId = "-1";
            }
            return roomId;
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void relogin() {
            // Lets a page end the session flow by handing off to ActivityStack.finishAll.
            ActivityStack.getInstance().finishAll();
        }
    }
}
