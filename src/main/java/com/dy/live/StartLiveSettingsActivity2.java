/*
 * Runs the pre-live screen as a chain of callbacks. initViews wires the category grid, the cover
 * editor and the share service, initData shows a loading notice, and loadGifts sends the
 * cover-status and portrait-category requests, each with its own callback that receives this
 * activity. Taps either flip a share flag or open the cover editor, and the start tap validates
 * with checkSettings before sending the category. Picked pictures come back through
 * onActivityResult, which crops them and passes the result to uploadCover. coverStatus, classifyId
 * and the five share flags are the state that the start tap and shareToPlatforms read;
 * shareToPlatforms and goToRecorder end the screen.
 */
package com.dy.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.ApiResult;
import com.dy.live.bean.GameTag;
import com.dy.live.bean.RoomBean;
import com.dy.live.adapter.VerticalListAdapter;
import com.dy.live.manager.UserSession;
import com.dy.live.util.FileUtils;
import com.dy.live.util.ListUtils;
import com.dy.live.util.ToastUtil;
import com.dy.live.view.AvatarEditor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings before a portrait live: the room's cover (its review status, and a new one picked,
 * cropped to 16:9 and uploaded), the portrait category, and the platforms to share the live to.
 * Start checks the cover and the category, saves the category, shares, then opens the portrait
 * recorder.
 */
public class StartLiveSettingsActivity2 extends BaseActivity {
    private static final String TAG = "ZC_StartLiveSettingsActivity2";

    @Bind(R.id.main_layout)
    FrameLayout mainLayout;
    @Bind(R.id.live_close1)
    ImageView btnClose;
    @Bind(R.id.img_live_cover)
    View coverLayout;
    @Bind(R.id.cover)
    ImageView cover;
    @Bind(R.id.txt_live_cover)
    TextView txtLiveCover;
    @Bind(R.id.btn_edit_cover)
    View btnEditCover;
    @Bind(R.id.check_pic)
    TextView check_pic;
    @Bind(R.id.txt_cover_rules)
    TextView txtCoverRules;
    @Bind(R.id.live_classify_grid)
    GridView classifyGrid;
    @Bind(R.id.setting_start_live)
    TextView btnStartLive;
    @Bind(R.id.share_wechat)
    ImageView shareWechat;
    @Bind(R.id.share_circle)
    ImageView shareCircle;
    @Bind(R.id.share_qq)
    ImageView shareQq;
    @Bind(R.id.share_qzone)
    ImageView shareQzone;
    @Bind(R.id.share_weibo)
    ImageView shareWeibo;

    /** -2 upload failed, -1 no cover, 0 in review, 1 passed, 2 refused. */
    int coverStatus = -1;
    /**
     * Holds the cropped cover between onActivityResult and uploadCover, which saves it full size
     * and scaled. It is null when the cropped file could not be loaded.
     */
    Bitmap bigCoverBitmap;
    /**
     * The categories behind the grid. It may still be null when clearSelection runs, and
     * clearSelection checks for that.
     */
    List<GameTag> classifyList;
    /** The chosen category's tag id, -1 for none. */
    int classifyId = -1;
    VerticalListAdapter classifyAdapter;
    /**
     * One flag per share target. Each tap flips its flag and mirrors it in the icon's selected
     * state, and shareToPlatforms posts to every flag that is set.
     */
    boolean wechatChecked, qqChecked, circleChecked, qzoneChecked, weiboChecked;

    /**
     * The cover picker overlay, attached to mainLayout. Whether it is showing also decides what a
     * cover tap and the back key do.
     */
    private AvatarEditor coverEditor;
    private UMSocialService socialService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_start_live_settings);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The grid is bound to an empty list, so it exists before any category data arrives.
        classifyAdapter = new VerticalListAdapter(this, new ArrayList<GameTag>());
        classifyGrid.setAdapter(classifyAdapter);
        classifyGrid.setOnItemClickListener(new CategoryItemClickListener4(this));
        coverEditor = new AvatarEditor(this, mainLayout);
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    @Override
    protected void initData() {
        // Until the server's cover is shown, the edit button stays hidden and the cover text is
        // visible instead.
        btnEditCover.setVisibility(View.GONE);
        txtLiveCover.setVisibility(View.VISIBLE);
        showNotice(this, "加载中", null);
    }

    @Override
    protected void loadGifts() {
        LiveHttpApi.getInstance().getCoverStatus(new CoverCheckCallback(this));
        LiveHttpApi.getInstance().getVerticalCate(new CategoryListCallback2(this));
    }

    /** Shows the cover the server holds, whatever its review status. */
    final void handleCoverStatus(ApiResult result) {
        // With an empty or null URL nothing is loaded, and the screen keeps its placeholder text.
        if (!TextUtils.isEmpty(result.getUrl())) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));
            imageLoader.loadImage(result.getUrl(), new CoverImageLoadListener2(this));
        }
    }

    @OnClick({R.id.live_close1, R.id.img_live_cover, R.id.cover, R.id.txt_live_cover, R.id.btn_edit_cover,
            R.id.txt_cover_rules, R.id.setting_start_live, R.id.share_wechat, R.id.share_circle, R.id.share_qq,
            R.id.share_qzone, R.id.share_weibo})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_close1:
                finish();
                break;
            case R.id.img_live_cover:
            case R.id.cover:
            case R.id.txt_live_cover:
            case R.id.btn_edit_cover:
                // A second tap while the editor is open does not show it again.
                if (!coverEditor.isShowing()) {
                    coverEditor.show2();
                }
                break;
            case R.id.txt_cover_rules:
                showNotice(this, "封面审核标准", "封面为16:9的图片，审核通过后在直播列表中显示；审核中或未通过时显示上一次通过的封面。");
                break;
            case R.id.setting_start_live:
                // A failed check only shows a toast and sends nothing. A passing one shows the
                // progress notice and sends classifyId as text.
                if (checkSettings()) {
                    showNotice(this, "正在设置分类..", null);
                    LiveHttpApi.getInstance().updateVerticalCate(String.valueOf(classifyId), new SetCategoryCallback2(this));
                }
                break;
            case R.id.share_wechat:
                wechatChecked = !wechatChecked;
                shareWechat.setSelected(wechatChecked);
                break;
            case R.id.share_circle:
                circleChecked = !circleChecked;
                shareCircle.setSelected(circleChecked);
                break;
            case R.id.share_qq:
                qqChecked = !qqChecked;
                shareQq.setSelected(qqChecked);
                break;
            case R.id.share_qzone:
                qzoneChecked = !qzoneChecked;
                shareQzone.setSelected(qzoneChecked);
                break;
            case R.id.share_weibo:
                weiboChecked = !weiboChecked;
                shareWeibo.setSelected(weiboChecked);
                // Weibo posts need the account's authorization.
                if (weiboChecked) {
                    // Only switching the flag on asks for authorization; switching it off sends
                    // nothing. The flag is set before the authorization's outcome is known.
                    socialService.doOauthVerify(this, SHARE_MEDIA.SINA, new ShareAuthListener(this));
                }
                break;
            default:
                break;
        }
    }

    /** A cover that failed, is missing or was refused, or no category, keeps the live from starting. */
    private boolean checkSettings() {
        // Cover problems are checked before the category, so only one toast appears. For example,
        // coverStatus -1 with classifyId 12 reports the missing cover and returns false.
        switch (coverStatus) {
            case -2:
                showToast("封面上传失败,请重新上传");
                return false;
            case -1:
                showToast("请先设置直播封面");
                return false;
            case 2:
                showToast("封面审核未通过，请重新上传");
                return false;
            default:
                // Status 0 (in review), status 1 and any unlisted value reach this line, so a
                // cover under review still lets the live start. For example, coverStatus 0 with
                // classifyId 12 returns true, while coverStatus 1 with classifyId -1 toasts and
                // returns false.
                if (classifyId == -1) {
                    showToast("请先设置直播分类");
                    return false;
                }
                return true;
        }
    }

    /** The category the server refused is no longer chosen. */
    final void clearSelection() {
        // Before the list has loaded there is nothing to uncheck, but classifyId is still reset.
        if (classifyList != null) {
            for (GameTag tag : classifyList) {
                tag.setSelected(false);
            }
        }
        classifyId = -1;
        // The grid redraws so that no cell keeps its highlight.
        classifyAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the live to every checked platform, then opens the recorder. When Weibo is the only
     * one, its post's completion opens the recorder (SharePostListener).
     */
    final void shareToPlatforms() {
        RoomBean room = SoraApplication.getInstance().getRoom();
        // Without a room, no share text is set here.
        if (room != null) {
            socialService.setShareContent(UserSession.getInstance().getNickname() + "正在直播：" + room.getName()
                    + "，房间号 " + room.getId());
        }
        if (wechatChecked) {
            socialService.postShare(this, SHARE_MEDIA.WEIXIN, new ShareCompleteListener3(this));
        }
        if (circleChecked) {
            socialService.postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareCompleteListener3(this));
        }
        if (qqChecked) {
            socialService.postShare(this, SHARE_MEDIA.QQ, new ShareCompleteListener3(this));
        }
        if (qzoneChecked) {
            socialService.postShare(this, SHARE_MEDIA.QZONE, new ShareCompleteListener3(this));
        }
        if (weiboChecked) {
            socialService.postShare(this, SHARE_MEDIA.SINA, new SharePostListener(this));
        }
        // With nothing checked, !weiboChecked is true and the recorder opens at once. With Weibo
        // alone, the whole test is false and the recorder waits for that post. With Weibo and QQ,
        // QQ makes the test true.
        if (!weiboChecked || wechatChecked || qqChecked || circleChecked || qzoneChecked) {
            goToRecorder();
        }
    }

    /** Opens the portrait recorder for this API level; it reads the category saved as cate_id. */
    final void goToRecorder() {
        Class<?> recorder = ListUtils.isApi18Supported() ? RecorderCameraActivity_portrait18.class
                : RecorderCameraActivity_portrait.class;
        startActivity(new Intent(this, recorder));
        // finish() removes this screen, so going back from the recorder does not return to the
        // settings.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result first goes to the share SDK's handler for its request code, before the
        // RESULT_OK test, so an authorization result reaches the SDK whatever its result code. A
        // null handler means the request was not a share authorization.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // A cancelled pick, capture or crop stops here and leaves the cover as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case AvatarEditor.GALLERY_CODE:
                // A gallery result without data is ignored.
                if (data != null) {
                    coverEditor.cropCover(data.getData());
                }
                break;
            case AvatarEditor.CAPTURE_CODE:
                // The camera wrote to the editor's capture file, so the crop reads that file and
                // the intent's data is not used.
                coverEditor.cropCover(Uri.fromFile(coverEditor.getCaptureFile()));
                break;
            case AvatarEditor.CROP_COVER_CODE:
                // The crop writes to getCropFile2, and that file is read back as the bitmap to
                // upload.
                bigCoverBitmap = coverEditor.loadBitmap(Uri.fromFile(coverEditor.getCropFile2()));
                if (bigCoverBitmap != null) {
                    uploadCover();
                } else {
                    showToast("获取裁剪图片失败");
                }
                break;
            default:
                break;
        }
    }

    /** Uploads the cropped cover with a half-size copy. */
    private void uploadCover() {
        String uid = UserSession.getInstance().getConfigString("uid");
        // Both files are named after the uid, so every upload reuses the same two names for that
        // user.
        File bigFile = new File(FileUtils.saveBitmap(this, bigCoverBitmap, uid + "_upload_big.jpg"));
        // With factors 0.5 and 0.5, a 1280x720 crop would give a 640x360 copy.
        Bitmap smallBitmap = ToastUtil.scaleBitmap(bigCoverBitmap, 0.5f, 0.5f);
        File smallFile = new File(FileUtils.saveBitmap(this, smallBitmap, uid + "_upload_sml.jpg"));
        // The indeterminate dialog is handed to the upload callback along with the request.
        ProgressDialog dialog = ProgressDialog.show(this, null, "正在上传封面", true);
        coverEditor.uploadFile(bigFile, smallFile, new UploadCoverCallback(this, dialog));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open cover editor; only a second back leaves the screen.
        if (coverEditor.isShowing()) {
            coverEditor.hide();
        } else {
            super.onBackPressed();
        }
    }
}
