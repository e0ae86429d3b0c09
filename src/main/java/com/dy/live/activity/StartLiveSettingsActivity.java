/*
 * Collects the settings needed before going live: the cover image, a live category and whether to
 * share the location. Loading starts in loadData, which requests the cover status, the category
 * list and a location fix; the results come back through callback objects that update the fields
 * and views. The cover flows from PhotoPicker through onActivityResult (pick or shoot, crop, save
 * a big and a small file) to uploadCover. Tapping start runs validateSettings and then
 * saveCategory; when the share fragment reports onShareFinish, startRecorder opens the camera
 * screen with the location data and finishes this screen.
 */
package com.dy.live.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dy.live.bean.CoverStatusBean;
import com.dy.live.bean.VerticalCateBean;
import com.dy.live.widgets.MyGridView;
import com.dy.live.widgets.PhotoPicker;
import com.dy.livecore.R;
import com.example.locationlibrary.LocationInfoBean;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StartLiveSettingsActivity extends BaseActivity implements com.dy.live.listener.OnShareListener {
    /**
     * Location view states passed to updateLocationView; the literal 3 used elsewhere selects the
     * grey "location off" look.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOCATED = 1;
    private static final int STATE_FAILED = 2;
    /**
     * Negative cover states that validateSettings rejects before any category check.
     */
    private static final int COVER_NOT_SET = -1;
    private static final int COVER_UPLOAD_FAILED = -2;
    public static final String SHARE_LOCATION_KEY = "share_location";
    /**
     * Audit values compared against coverAuditState in validateSettings.
     */
    private static final String COVER_STATUS_NONE = "0";
    private static final String COVER_STATUS_PENDING = "1";
    private static final String TAG = "ZC_StartLiveSettingsActivity";
    TextView coverHintText;
    LinearLayout editCoverButton;
    TextView coverRulesText;
    ImageView coverImage;
    TextView coverStatusText;
    Bitmap croppedBigBitmap;
    com.dy.live.manager.AccountManager configManager;
    com.dy.live.fragment.ShareFragment shareFragment;
    PhotoPicker coverPicker;
    String coverUrl;
    private FrameLayout mainLayout;
    /**
     * Starts as COVER_NOT_SET, so pressing start before any cover state is set asks for a cover
     * first.
     */
    int coverStatus = COVER_NOT_SET;
    private File bigCoverFile;
    private File smallCoverFile;
    /**
     * -1 means no category is selected; validateSettings blocks starting while it stays -1.
     */
    int selectedCategoryId = -1;
    List<VerticalCateBean> categories;
    com.dy.live.adapter.CategoryAdapter categoryAdapter;
    private MyGridView classifyGrid;
    private ImageView closeButton;
    private RelativeLayout coverLayout;
    private TextView locationText;
    private Bitmap croppedSmallBitmap;
    private TextView startLiveButton;
    /**
     * Empty until set elsewhere, which matches neither audit constant and so falls through to the
     * category check.
     */
    String coverAuditState = "";
    private long startTime;
    private boolean shareLocation = true;
    private boolean locationError = false;
    private LocationInfoBean locationInfo;
    /**
     * Stays true only for the automatic attempt from loadData; toggleLocation clears it, so later
     * permission-type errors show a dialog instead of failing silently.
     */
    private boolean firstLocationRequest = true;
    boolean locationDenied = false;
    boolean coverUploading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_live_settings;
    }

    @Override
    protected void initData() {
        configManager = com.dy.live.manager.AccountManager.getInstance();
        // Reference time for every StatisticsReporter.report call on this screen.
        startTime = System.currentTimeMillis();
    }


    @Override
    protected void initViews() {

        coverHintText = (TextView) findViewById(R.id.txt_live_cover);
        editCoverButton = (LinearLayout) findViewById(R.id.btn_edit_cover);
        coverImage = (ImageView) findViewById(R.id.cover);
        mainLayout = (FrameLayout) findViewById(R.id.main_layout);
        coverStatusText = (TextView) findViewById(R.id.tv_coverStatus);
        coverRulesText = (TextView) findViewById(R.id.txt_cover_rules);
        closeButton = (ImageView) findViewById(R.id.live_close1);
        coverLayout = (RelativeLayout) findViewById(R.id.img_live_cover);
        startLiveButton = (TextView) findViewById(R.id.setting_start_live);
        classifyGrid = (MyGridView) findViewById(R.id.live_classify_grid);
        // Hands the grid its enclosing ScrollView.
        classifyGrid.setmScrollView((ScrollView) findViewById(R.id.scrollview));

        coverRulesText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        startLiveButton.setOnClickListener(this);
        editCoverButton.setOnClickListener(this);

        locationText = (TextView) findViewById(R.id.location_textview);
        locationText.setOnClickListener(this);

        // Created once, so a repeated initViews keeps the existing picker.
        if (coverPicker == null) {
            coverPicker = new PhotoPicker(this, mainLayout);
        }
        initCategoryGrid();
        // The rules text has both a click handler and a separate touch listener.
        coverRulesText.setOnTouchListener(new CoverRulesTouchListener(this));
        shareFragment = com.dy.live.fragment.ShareFragment.newInstance(1);
        shareFragment.setListener(this);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.share_module, shareFragment);
        transaction.commit();
        // Pads the top of the main layout by the status bar height so the content starts below the
        // status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            int statusBarHeight = com.dy.live.utils.StatusBarUtil.getStatusBarHeight((Context) this);
            mainLayout.setPadding(0, statusBarHeight, 0, 0);
        }
    }


    private void initCategoryGrid() {
        // Starts as an empty list shared with the adapter; the category callback fills this same
        // list.
        categories = new ArrayList<>();
        categoryAdapter = new com.dy.live.adapter.CategoryAdapter(this, categories);
        classifyGrid.setAdapter(categoryAdapter);
        classifyGrid.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    @Override
    protected void loadData() {
        // Shows the loading dialog, then starts all three requests without waiting for each other.
        showLoadingDialog(this, "正在加载数据");
        loadCoverStatus();
        loadCategories();
        startLocation();
    }

    private void startLocation() {
        com.example.locationlibrary.LocationManager locationManager = com.example.locationlibrary.LocationManager.getInstance();
        // Stops any running session before applying the default option and restarting, so each
        // call begins a fresh request.
        locationManager.stop();
        locationManager.setOption(com.example.locationlibrary.LocationConfig.getDefault());
        locationManager.start(new LocationCallback(this, locationManager));
    }
    private void onLocationReceived(LocationInfoBean locationInfoBean) {
        locationInfo = locationInfoBean;
        // Stopping after the first result makes each request a single fix.
        com.example.locationlibrary.LocationManager.getInstance().stop();
        locationError = false;
        updateLocationView(STATE_LOCATED);
    }
    /**
     * The locationError parameter shadows the field, so the field is written through this.
     */
    private void onLocationError(int locationError, boolean network) {
        com.example.locationlibrary.LocationManager.getInstance().stop();
        locationInfo = null;
        this.locationError = true;
        com.dy.live.manager.StatisticsReporter.report(System.currentTimeMillis(), startTime, "show_location_error_dialog", "ac_startLiveSettings", com.dy.live.manager.RoomManager.getInstance().getUserInfo().getId(), "");
        // Network-related error codes get a retry hint, anything else is treated as a missing permission
        if (network || !com.dy.live.utils.NetworkUtil.isNetworkAvailable(this)
                || locationError == 63
                || locationError >= 501 && locationError <= 700
                || locationError == 162) {
            com.dy.live.utils.ToastUtil.getInstance().show("定位失败，请检查运营商网络或者wifi网络是否正常开启，并尝试重新请求定位");
            updateLocationView(STATE_FAILED);
        } else {
            // The permission dialog is skipped on the automatic first attempt; the view still
            // switches to the off state.
            if (!firstLocationRequest){
                com.dy.live.utils.DialogUtil.showDialog(getSupportFragmentManager(), "没有权限访问您的位置", "请到系统设置中允许星河直播访问您的定位信息。", null);
            }
            updateLocationView(3);
        }
    }


    private void updateLocationView(int state) {

        // The defaults give the white "locating" look used for STATE_IDLE and for any state not
        // matched below.
        int textColor = R.color.white;
        int drawableId = R.drawable.icon_location_pressed;
        String text = "定位中...";
        switch (state) {
            case STATE_LOCATED:
                // An empty label if the fix was cleared before this runs.
                text = locationInfo == null ? "" : locationInfo.getCity();
                break;
            case STATE_FAILED:
                textColor = R.color.water_red;
                drawableId = R.drawable.icon_location_normal;
                text = "定位失败";
                break;
            case 3:
                textColor = R.color.gray;
                drawableId = R.drawable.icon_location_normal;
                text = "定位关";
                break;
        }
        locationText.setTextColor(getResources().getColor(textColor));
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        locationText.setCompoundDrawables(drawable, null, null, null);
        locationText.setText(text);
        // Also runs in the off state, where an earlier fix may still be held; after an error
        // locationInfo is null and the city code is left untouched.
        if (locationInfo != null) {
            live.LiveConfig.cityCode = TextUtils.isEmpty(locationInfo.getCityCode()) ? "" : locationInfo.getCityCode();
        }
    }


    private void loadCoverStatus() {
        com.dy.live.api.ApiClient.getInstance().getCoverStatus(new CoverStatusCallback(this));
    }

    final void loadCategories() {
        com.dy.live.api.ApiClient.getInstance().getCategories(new CategoriesCallback(this));
    }

    /**
     * Sizes the grid to at most three rows of 44dp each and hides it when there is no list.
     */
    final void updateGridHeight() {
        if (categories == null) {
            classifyGrid.setVisibility(View.GONE);
        } else {
            classifyGrid.setVisibility(View.VISIBLE);
            int size = categories.size();
            int n = (int) com.dy.live.utils.AccountUtils.dp2px(this, 44f);
            // Rows are size / 3 + 1: 5 items give 2 rows and 6 items give 3 rows; with 9 items
            // this gives 4 rows, and delB caps it at 3.
            int delA = (size / 3 + 1) * n;
            int delB = n * 3;
            LinearLayout.LayoutParams _size = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, delA <= delB ? delA : delB);
            classifyGrid.setLayoutParams(_size);
        }
    }

    /**
     * Marks the first category whose tag id matches and records it; returns false when nothing
     * matches, including on an empty list, and leaves selectedCategoryId unchanged then.
     */
    final boolean selectCategory(int cateId) {
        boolean selectedFlag = false;
        for (int i = 0; i < categories.size(); i++) {
            if (cateId == categories.get(i).getTag_id()) {
                categories.get(i).setChecked(true);
                selectedCategoryId = cateId;
                com.orhanobut.logger.e.c(" " + selectedCategoryId + " " + i, new Object[0]);
                selectedFlag = true;
                break;
            }
        }
        return selectedFlag;
    }

    private void showCoverStatus(CoverStatusBean coverStatusBean) {
        coverUrl = coverStatusBean.getUrl();
        com.orhanobut.logger.e.c("cover image url = " + coverUrl, new Object[0]);
        // With no URL the hint text stays and the edit button keeps its layout state.
        if (!TextUtils.isEmpty(coverUrl)) {
            editCoverButton.setVisibility(View.VISIBLE);
            coverHintText.setVisibility(View.INVISIBLE);
            // Shows a placeholder drawable while the image loads; CoverLoadCallback receives the
            // load result.
            com.dy.live.utils.ImageLoader.loadImage(coverUrl, coverImage, R.drawable.image_avatar_temp, new CoverLoadCallback(this));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        com.orhanobut.logger.e.c("onResume.......",new Object[0]);
    }

    /**
     * Reached from onShareFinish, after the share fragment has finished.
     */
    private void startRecorder() {
        Intent i = new Intent(StartLiveSettingsActivity.this, RecorderCameraPortraitActivity.class);
        i.putExtra("normalStart", true);
        // The location bean may be null when no fix was made or the last attempt failed.
        i.putExtra("location_info_bean", locationInfo);
        i.putExtra(SHARE_LOCATION_KEY, shareLocation);
        startActivity(i);
        // With sharing turned off the server is told to close the location and the choice is
        // reported.
        if (!shareLocation) {
            com.dy.live.api.ApiClient.getInstance().closeLocation(new LocationCloseCallback(this));
            com.dy.live.manager.StatisticsReporter.report(System.currentTimeMillis(), startTime, "close_location_info", "ac_startLiveSettings", com.dy.live.manager.RoomManager.getInstance().getUserInfo().getId(), "");
        }
        // Finishing removes this screen, so going back from the recorder does not return here.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.txt_live_cover || viewId == R.id.btn_edit_cover || viewId == R.id.img_live_cover) {
            // A failure while reporting, such as in the user lookup, is printed and does not stop
            // the picker from opening.
            try{
                com.dy.live.manager.StatisticsReporter.report(System.currentTimeMillis(), startTime, "edit_cover", "ac_startLiveSettings", com.dy.live.manager.RoomManager.getInstance().getUserInfo().getId(), "");
            }catch(Exception e){
                e.printStackTrace();
            }
            coverPicker.show();
        } else if (viewId == R.id.live_close1) {
            finish();
        } else if (viewId == R.id.setting_start_live) {
            // saveCategory runs only after all cover and category checks pass.
            if (validateSettings()){
                saveCategory();
            }
        } else if (viewId == R.id.txt_cover_rules) {
            openCoverRules();
        } else if (viewId == R.id.location_textview) {
            toggleLocation();
        }
    }

    /**
     * Any tap counts as a manual request, so later permission-type errors show a dialog.
     */
    private void toggleLocation(){
        firstLocationRequest = false;
        // After a failed attempt a tap always retries with sharing on instead of flipping the
        // flag.
        if (locationError){
            shareLocation = true;
            updateLocationView(STATE_IDLE);
            startLocation();
        }else{
            shareLocation = !shareLocation;
            if (shareLocation){
                updateLocationView(STATE_IDLE);
                startLocation();
            }else{
                // Turning sharing off stops any request in progress and shows the grey off state.
                com.example.locationlibrary.LocationManager.getInstance().stop();
                updateLocationView(3);
            }
        }
    }

    private void openCoverRules() {
        Bundle b = new Bundle();
        b.putString("url", com.dy.live.api.ApiClient.getInstance().getCoverRulesUrl());
        b.putString("title", "封面审核标准");
        com.dy.live.utils.ActivityNavigator.startActivityWithBundle(this, WebActivity.class, b);
    }

    /**
     * Returns true only when the cover state passes and a category is chosen; each rejection shows
     * its own message or dialog.
     */
    private boolean validateSettings() {
        boolean legal;
        switch (coverStatus) {
            case COVER_UPLOAD_FAILED:
                showToast("封面上传失败,请重新上传");
                legal = false;
                break;
            case COVER_NOT_SET:
                showToast("请先设置直播封面");
                legal = false;
                break;
            // For cover state 2 the audit state decides: "1" asks about uploading again, "0" asks
            // for a cover, and any other value goes on to the category check.
            case 2:
                // Otherwise the category check below applies
                if (TextUtils.equals(coverAuditState, COVER_STATUS_PENDING)){
                    showConfirmDialog(this, null, "您上传的封面未通过审核，封面将显示为上一次的封面图片，是否重新上传?", "是", "否，立即直播", new ReuploadDialogCallback(this));
                    // Returns false even here; what happens next is left to
                    // ReuploadDialogCallback.
                    legal = false;
                }else if (TextUtils.equals(coverAuditState, COVER_STATUS_NONE)){
                    showToast("请先设置直播封面");
                    legal = false;
                }else{
                    if (selectedCategoryId == -1) {
                        showToast("请先设置直播分类");
                        legal = false;
                    } else {
                        legal = true;
                    }
                }
                break;
            default:
                if (selectedCategoryId == -1) {
                    showToast("请先设置直播分类");
                    legal = false;
                } else {
                    legal = true;
                }
                break;
        }
        return legal;
    }

    final void saveCategory() {
        // Any loading dialog still showing is closed first so only the category dialog remains.
        dismissLoadingDialog();
        showLoadingDialog(this, "正在设置分类..");
        com.dy.live.api.ApiClient.getInstance().setCategory(String.valueOf(selectedCategoryId), new SetCategoryCallback(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first and for every result code, so the share library sees its results even
        // when the picker result is cancelled.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, leaving the cover unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picked from the gallery
                case 0:
                    if (data != null) {
                        Uri photoUri = data.getData();
                        coverPicker.cropImage(photoUri);
                    }
                    break;
                // taken with the camera
                case 1:
                    // The camera result carries no data; the photo is read from the file the
                    // picker chose beforehand.
                    Uri uri = Uri.fromFile(coverPicker.getCameraFile());
                    coverPicker.cropImage(uri);
                    break;
                // cropped
                case 2:
                    if (data != null) {
                        File fileCroped = coverPicker.getCropFile();
                        Uri croppedUri = Uri.fromFile(fileCroped);
                        croppedBigBitmap = coverPicker.getBitmap(croppedUri);
                        // A null bitmap stops the flow with a toast, and nothing is uploaded.
                        if (croppedBigBitmap != null) {
                            // Both file names share the prefix from UploadNameProvider and differ
                            // only in the suffix.
                            String bigFileName = UploadNameProvider.getUploadPrefix() + "_upload_big.jpg";
                            //压缩大图
                            bigCoverFile = com.dy.live.utils.FileSaveUtil.saveBitmap(this, croppedBigBitmap, bigFileName);
                            //压缩小图
                            croppedSmallBitmap = com.dy.live.utils.AccountUtils.scaleBitmap(croppedBigBitmap);
                            String smallFileName = UploadNameProvider.getUploadPrefix() + "_upload_sml.jpg";
                            smallCoverFile = com.dy.live.utils.FileSaveUtil.saveBitmap(this, croppedSmallBitmap, smallFileName);
                            // Uploads only after both files are saved, because uploadCover reads
                            // both bitmaps and both files.
                            uploadCover();
                        } else {
                            showToast("获取裁剪图片失败");
                        }
                    }
                    break;
            }
        }
    }

    private void uploadCover() {
        // Needs both cropped bitmaps set, which holds only when called from the crop result.
        com.orhanobut.logger.e.c(croppedBigBitmap.toString() + "\n" + croppedSmallBitmap.toString(), new Object[0]);
        showLoadingDialog(this, "正在上传封面");
        com.dy.live.api.ApiClient.getInstance().uploadCover(bigCoverFile, smallCoverFile, new CoverUploadCallback(this));
    }


    @Override
    public void onShareStart() {

    }

    @Override
    public void onShareFinish() {
        // The share fragment's finish signal is what opens the recorder.
        startRecorder();
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open cover picker; only a second press leaves the screen.
        if (coverPicker!=null && coverPicker.isShowing()){
            coverPicker.dismiss();
        }else {
            super.onBackPressed();
        }
    }

}
