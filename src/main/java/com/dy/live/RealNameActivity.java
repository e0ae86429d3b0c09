/*
 * Hosts a web page for real-name verification and gives that page a token and photos through a
 * JavaScript bridge. onCreate binds the views, calls super.onCreate, loads a signed URL and sets
 * the result to OK. The page calls getToken to read the session token and getImage to open the
 * image picker. A gallery pick or camera capture comes back through onActivityResult as a Bitmap
 * and goes to ImageEncodeTask on a new thread. One AvatarEditor, created on first use, serves both
 * opening the picker and reading its results.
 */
package com.dy.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.base.BaseActivity;
import com.dy.live.manager.UserSession;
import com.dy.live.util.request.Param;
import com.dy.live.util.request.SignedRequest;
import com.dy.live.view.AvatarEditor;

import java.util.ArrayList;
import java.util.List;

public class RealNameActivity extends BaseActivity
{
    public static final int REQUEST_CODE = 100;
    
    private TextView titleText;
    WebView webView;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;

    private static final String COMMAND_INTERFACE = "Command";

    AvatarEditor imagePicker;

    Handler mainHandler = new RealNameHandler(this);

    private final static int REQUEST_CODE_CAMERA = 1;

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Logger.debug("WebActivity", "onActivityResult");
        // Cancelled or failed results are ignored. Request 0 reads the picked image's URI from
        // data, while REQUEST_CODE_CAMERA ignores data and reads the file that AvatarEditor
        // captured to.
        if(resultCode == RESULT_OK)
        {
            switch(requestCode)
            {
                case 0:
                    // imagePicker is created only in showImagePicker, so a result that arrives
                    // without it cannot be decoded and the user is asked to retry.
                    if(imagePicker == null)
                    {
                        showToast("获取图片失败，请重试");
                        return;
                    }
                    
                    Uri uri1 = data.getData();
                    Bitmap bm1 = imagePicker.loadBitmap(uri1);
                    handleBitmap(bm1);
                    break;
                case REQUEST_CODE_CAMERA:
                    if(imagePicker == null)
                    {
                        showToast("获取图片失败，请重试");
                        return;
                    }
                    
                    Uri uri2 = Uri.fromFile(imagePicker.getCaptureFile());
                    Bitmap bm2 = imagePicker.loadBitmap(uri2);
                    handleBitmap(bm2);
                    break;
            }
        }
    }

    private void handleBitmap(Bitmap bm)
    {
        showToast("图片处理中");
        // Encoding runs off the main thread, and each call starts its own thread.
        Runnable task = new ImageEncodeTask(this, bm);
        new Thread(task).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_real_name);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        
        // webView is assigned only in initWebView, which initData calls, so the page can load only
        // after that has run.
        loadPage();
        
        // Set at once, so the caller gets RESULT_OK however this screen is closed unless a later
        // setResult replaces it.
        setResult(RESULT_OK);
    }

    @Override
    protected void initViews()
    {
    }

    @Override
    protected void initData()
    {
        initWebView();
        
        titleText = (TextView) findViewById(R.id.actionbar_title);
        titleText.setText("实名认证");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView()
    {
        webView = (WebView) findViewById(R.id.realname_webview);

        WebSettings settings = webView.getSettings();

        // Caching is off, so each visit fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        
        // Remote debugging of the page is enabled only for debuggable builds on API 19 or later,
        // where this static method exists.
        if(Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        
        webView.setWebViewClient(new RealNameWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        // Page scripts reach the bridge as the global object Command, for example
        // Command.getToken().
        webView.addJavascriptInterface(new JsBridge(this), COMMAND_INTERFACE);
    }

    @Override
    protected void loadGifts()
    {
    }

    private class JsBridge
    {
        protected Activity activity;
        
        protected JsBridge(Activity activity)
        {
            this.activity = activity;
        }
        
        /**
         * 获取当前用户Token
         */
        @JavascriptInterface
        public String getToken()
        {
            UserSession session = UserSession.getInstance();
            // Returns "-1" when the user is logged out, the token has expired or the token is
            // empty; otherwise returns the stored token.
            if (!(session.isLoggedIn() && !session.isTokenExpired())) {
                return "-1";
            }

            if(TextUtils.isEmpty(session.getToken()))
            {
                return "-1";
            }
            else
            {
                return session.getToken();
            }
        }

        @JavascriptInterface
        public void getImage()
        {
            Logger.debug("WebActivity", "getImage");
            // This call does not arrive on the main thread; showImagePicker moves the UI work
            // there itself.
            showImagePicker();
        }
    }
    
    @Override
    public void onNetworkDisconnected()
    {
        super.onNetworkDisconnected();
        showPopup(this, 3, "网络已断开", null, "确定", null, new RealNameAlertListener(this));
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    private void loadPage()
    {
        String url = buildUrl();
        webView.loadUrl(url);
    }
    
    public static String buildUrl()
    {
        List<Param> params = new ArrayList<Param>();
        // The token comes from saved config under "token", not through getToken, so the login and
        // expiry checks are skipped here.
        params.add(new Param("token", UserSession.getInstance().getConfigString("token")));
        
        // SignedRequest builds the path plus a signed query from the params, and the result is
        // appended to the fixed API base.
        String query = SignedRequest.sendRequest("identH5/welcome/1?", params, null, false);
        Logger.info("实名认证", "url = https://capi.live.example/api/identH5/welcome/1");
        return "https://capi.live.example/api/" + query;
    }
    
    public void showImagePicker()
    {
        // Created once and kept, so that onActivityResult can later find the camera capture file.
        if(imagePicker == null)
        {
            imagePicker = new AvatarEditor(this, mainLayout);
        }
        // The picker UI is started on the main thread because the JavaScript bridge calls this
        // method.
        runOnUiThread(new RealNameStarter(this));
    }
    
    /**
     * Bound by ButterKnife in onCreate and passed to AvatarEditor when the picker is first
     * created.
     */
    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;
}
