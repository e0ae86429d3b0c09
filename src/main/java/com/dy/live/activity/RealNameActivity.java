/*
 * Hosts the real-name verification page in a WebView and links it to native code. The page is
 * loaded from ApiClient's real-name URL and can call a JavaScript object named Command to get the
 * login token or open a photo picker. A picked or captured photo comes back through
 * onActivityResult, is Base64-encoded on a worker thread, and is handed to the page's
 * processImg_android function on the UI thread. currentPageUrl is updated whenever a page starts
 * loading, so getToken answers only pages on the real-name host and scheme.
 */
package com.dy.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeto.lib.util.log.LogUtil;
import com.dy.live.R;
import com.dy.live.api.ApiClient;
import com.dy.live.utils.BitmapUtils;
import com.dy.live.utils.ToastUtil;
import com.dy.live.widgets.PhotoPicker;

/**
 * 实名认证
 */
public class RealNameActivity extends BaseActivity {

    WebView webView;
    PhotoPicker photoPicker;

    private RelativeLayout mainLayout;
    private TextView titleText;

    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;

    /**
     * The WebViewClient writes this on the UI thread, and JsBridge methods, which WebView invokes
     * on its own background thread, read it; volatile makes the latest value visible there.
     */
    private volatile String currentPageUrl;

    private static final int REQUEST_CODE_CAMERA = 1;
    private static final String JS_BRIDGE_NAME = "Command";

    public static final int REQUEST_CODE_IMAGE_PICK = 100;

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug("WebActivity", "onActivityResult");
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 0 is an image chosen from the gallery through the returned Uri;
                // REQUEST_CODE_CAMERA reads the file from photoPicker.getCameraFile().
                case 0:
                    //从相册选择图片
                    if ( photoPicker == null ){
                        showToast("获取图片失败，请重试");
                    }else{
                        Bitmap photo = photoPicker.getBitmap(data.getData());
                        processBitmap(photo);
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    //拍摄的图片
                    if ( photoPicker == null ){
                        showToast("获取图片失败，请重试");
                    }else{
                        Bitmap photo = photoPicker.getBitmap(Uri.fromFile(photoPicker.getCameraFile()));
                        processBitmap(photo);
                    }
                    break;
            }
        }
    }

    //处理Bitmap数据
    private void processBitmap(final Bitmap oriBitmap){
        showToast("图片处理中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Encoding runs off the UI thread, and the result is posted back because webView
                // may only be used on the UI thread.
                final String imgBase64 = BitmapUtils.toBase64(oriBitmap);
                // 结果需回到主线程处理
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ( TextUtils.isEmpty(imgBase64)){
                            ToastUtil.getInstance().show("数据解析错误，稍后重试");
                        }else{
                            // All whitespace is stripped so the Base64 text fits in one
                            // single-quoted JavaScript string; an empty result shows an error
                            // toast instead.
                            String jsStr = "javascript:processImg_android('" + imgBase64.replaceAll("\\s", "") + "')";
                            webView.loadUrl(jsStr);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // webView has to be found by initView before this call, or loadUrl has no view to load
        // into.
        loadUrl();
        // RESULT_OK is set before anything happens on the page, so the caller receives OK whenever
        // the screen closes without a later setResult.
        setResult(RESULT_OK);
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initWebView();
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        titleText = (TextView) findViewById(R.id.actionbar_title);

        titleText.setText("实名认证");

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        webView = (WebView) findViewById(R.id.realname_webview);

        WebSettings settings = webView.getSettings();

        // The cache is disabled so every visit fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Remote WebView debugging is turned on only on API 19 and above, and only for debuggable
        // builds.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the url of every page that starts loading so bridge calls can check
                // which page is asking.
                currentPageUrl = url;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // Any page loaded in this WebView can reach the bridge as window.Command; getToken does
        // its own page check.
        webView.addJavascriptInterface(new JsBridge(this), JS_BRIDGE_NAME);

        //文件点击下载
        webView.setDownloadListener(new BrowserDownloadListener());
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onNetworkDisconnected() {
        super.onNetworkDisconnected();
        // When the network drops, a confirm dialog appears, and its yes button closes the screen.
        showConfirmDialog(this,"网络已断开",null,new CommonDialog.OnClickListenerYes(){
            @Override
            public void onYesClicked() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void loadUrl(){

        webView.loadUrl(ApiClient.getInstance().getRealNameUrl());
    }

    /**
     * Only host (ignoring letter case) and scheme are compared; path and query are ignored. For
     * example, a page on the same host in other letter case with the same scheme matches, while
     * the same host over another scheme, or an empty url, does not.
     */
    private boolean isRealNamePage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(ApiClient.getInstance().getRealNameUrl());
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(base.getScheme(), page.getScheme());
    }


    public void openImagePicker(){
        // Created on the first request and reused, so later onActivityResult calls find it.
        if ( photoPicker == null ){
            photoPicker = new PhotoPicker(this,mainLayout);
        }

        // show runs on the UI thread because getImage arrives from the bridge's background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                photoPicker.show();
            }
        });


    }

    private class JsBridge {

        protected Activity activity;

        protected JsBridge(Activity activity) {
            this.activity = activity;
        }

        //获取token值
        @JavascriptInterface
        public String getToken() {
            // Returns "-1" for a page off the real-name host, a logged-out user, an expired token
            // or an empty token; the real token is returned only when none of these applies.
            if (!isRealNamePage(currentPageUrl)) {
                return "-1";
            }
            if (!userInfoManager.isLoggedIn() || userInfoManager.isTokenExpired().booleanValue()) {
                return "-1";
            }
            return !TextUtils.isEmpty(userInfoManager.getToken()) ? userInfoManager.getToken() : "-1";
        }

        //获取相册图片
        @JavascriptInterface
        public void getImage(){
            LogUtil.debug("WebActivity","getImage");
            openImagePicker();
        }
    }

    /**
     * 下载处理
     */
    private class BrowserDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are handed through ACTION_VIEW to whatever app handles the url, rather
            // than fetched here.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


}
