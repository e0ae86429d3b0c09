/*
 * bind looks up every view in source by id through the Finder, casts it to its field's type,
 * stores it in the activity, and gives each clickable one a listener. unbind sets the same fields
 * back to null. Each description string names the field, plus onClick where a listener is
 * attached, and findRequiredView fails with that text when the layout lacks the view. The
 * activity's initData and loadGifts reach into these fields afterwards, so bind has to run before
 * them.
 */
package com.dy.live;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the landscape camera screen's views. Each of the eighteen buttons gets its own debounced
 * listener, which hands the click to the activity's onClick.
 */
public class RecorderCameraActivity$$ViewBinder<T extends RecorderCameraActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup, so each listener is attached right after
   * its own field is set and before the next findRequiredView replaces the reference.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // previewLayout gets no listener; the activity later puts the camera layer's surface view into
    // it in initRecorder.
    view = finder.findRequiredView(source, R.id.previewLayout, "field 'previewLayout'");
    target.previewLayout = finder.castView(view, R.id.previewLayout, "field 'previewLayout'");
    // For buttons the description names both the field and onClick, because a missing view would
    // leave both the field and its click handling unset.
    view = finder.findRequiredView(source, R.id.btnFlash, "field 'btnFlash' and method 'onClick'");
    target.btnFlash = finder.castView(view, R.id.btnFlash, "field 'btnFlash'");
    // The listener classes are numbered 1 to 18 in the order the buttons are bound here, from the
    // flash button up to the gift tab.
    view.setOnClickListener(new RecorderCameraClickListener1(this, target));
    view = finder.findRequiredView(source, R.id.btnSwitchCamera, "field 'btnSwitchCamera' and method 'onClick'");
    target.btnSwitchCamera = finder.castView(view, R.id.btnSwitchCamera, "field 'btnSwitchCamera'");
    view.setOnClickListener(new RecorderCameraClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.btnZoomIn, "field 'btnZoomIn' and method 'onClick'");
    target.btnZoomIn = finder.castView(view, R.id.btnZoomIn, "field 'btnZoomIn'");
    view.setOnClickListener(new RecorderCameraClickListener3(this, target));
    view = finder.findRequiredView(source, R.id.btnZoomOut, "field 'btnZoomOut' and method 'onClick'");
    target.btnZoomOut = finder.castView(view, R.id.btnZoomOut, "field 'btnZoomOut'");
    view.setOnClickListener(new RecorderCameraClickListener4(this, target));
    view = finder.findRequiredView(source, R.id.btnBeautyMode, "field 'btnBeautyMode' and method 'onClick'");
    target.btnBeautyMode = finder.castView(view, R.id.btnBeautyMode, "field 'btnBeautyMode'");
    view.setOnClickListener(new RecorderCameraClickListener5(this, target));
    // The layout id btnBroad fills the field btnBroadcast. The activity's @Bind and onClick both
    // use the id, so a rename has to touch the layout, the field and this line together.
    view = finder.findRequiredView(source, R.id.btnBroad, "field 'btnBroadcast' and method 'onClick'");
    target.btnBroadcast = finder.castView(view, R.id.btnBroad, "field 'btnBroadcast'");
    view.setOnClickListener(new RecorderCameraClickListener6(this, target));
    view = finder.findRequiredView(source, R.id.btnStartLive, "field 'btnStartLive' and method 'onClick'");
    target.btnStartLive = finder.castView(view, R.id.btnStartLive, "field 'btnStartLive'");
    view.setOnClickListener(new RecorderCameraClickListener7(this, target));
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new RecorderCameraClickListener8(this, target));
    view = finder.findRequiredView(source, R.id.btnCleanScreen, "field 'btnCleanScreen' and method 'onClick'");
    target.btnCleanScreen = finder.castView(view, R.id.btnCleanScreen, "field 'btnCleanScreen'");
    view.setOnClickListener(new RecorderCameraClickListener9(this, target));
    // shareLayout itself takes no clicks; the activity only hides it once the live starts and
    // shows it again when it stops. The five icons below it each toggle one share flag.
    view = finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.share_layout, "field 'shareLayout'");
    view = finder.findRequiredView(source, R.id.share_wechat, "field 'shareWechat' and method 'onClick'");
    target.shareWechat = finder.castView(view, R.id.share_wechat, "field 'shareWechat'");
    view.setOnClickListener(new RecorderCameraClickListener10(this, target));
    view = finder.findRequiredView(source, R.id.share_circle, "field 'shareCircle' and method 'onClick'");
    target.shareCircle = finder.castView(view, R.id.share_circle, "field 'shareCircle'");
    view.setOnClickListener(new RecorderCameraClickListener11(this, target));
    view = finder.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onClick'");
    target.shareQq = finder.castView(view, R.id.share_qq, "field 'shareQq'");
    view.setOnClickListener(new RecorderCameraClickListener12(this, target));
    view = finder.findRequiredView(source, R.id.share_qzone, "field 'shareQzone' and method 'onClick'");
    target.shareQzone = finder.castView(view, R.id.share_qzone, "field 'shareQzone'");
    view.setOnClickListener(new RecorderCameraClickListener13(this, target));
    view = finder.findRequiredView(source, R.id.share_weibo, "field 'shareWeibo' and method 'onClick'");
    target.shareWeibo = finder.castView(view, R.id.share_weibo, "field 'shareWeibo'");
    view.setOnClickListener(new RecorderCameraClickListener14(this, target));
    // layoutControl and layoutBeautySettings trade visibility when the beauty panel opens or
    // closes, so both must be bound for that panel to work.
    view = finder.findRequiredView(source, R.id.layoutControl, "field 'layoutControl'");
    target.layoutControl = finder.castView(view, R.id.layoutControl, "field 'layoutControl'");
    view = finder.findRequiredView(source, R.id.layoutBeautySettings, "field 'layoutBeautySettings'");
    target.layoutBeautySettings = finder.castView(view, R.id.layoutBeautySettings, "field 'layoutBeautySettings'");
    // The beauty switch and the four bars get no listener here. The activity's initData attaches a
    // switch listener and one shared seek listener after binding, so it would meet null fields if
    // bind had not run.
    view = finder.findRequiredView(source, R.id.checkboxBeauty, "field 'checkboxBeauty'");
    target.checkboxBeauty = finder.castView(view, R.id.checkboxBeauty, "field 'checkboxBeauty'");
    view = finder.findRequiredView(source, R.id.seekBarBeautyR, "field 'seekBarBeautyR'");
    target.seekBarBeautyR = finder.castView(view, R.id.seekBarBeautyR, "field 'seekBarBeautyR'");
    view = finder.findRequiredView(source, R.id.seekBarBeautyG, "field 'seekBarBeautyG'");
    target.seekBarBeautyG = finder.castView(view, R.id.seekBarBeautyG, "field 'seekBarBeautyG'");
    view = finder.findRequiredView(source, R.id.seekBarBeautyB, "field 'seekBarBeautyB'");
    target.seekBarBeautyB = finder.castView(view, R.id.seekBarBeautyB, "field 'seekBarBeautyB'");
    view = finder.findRequiredView(source, R.id.seekBarBeautyA, "field 'seekBarBeautyA'");
    target.seekBarBeautyA = finder.castView(view, R.id.seekBarBeautyA, "field 'seekBarBeautyA'");
    // btnBeautyOk closes the beauty panel, which also saves the values; beautyReset puts the
    // defaults back.
    view = finder.findRequiredView(source, R.id.btnBeautyOk, "field 'btnBeautyOk' and method 'onClick'");
    target.btnBeautyOk = finder.castView(view, R.id.btnBeautyOk, "field 'btnBeautyOk'");
    view.setOnClickListener(new RecorderCameraClickListener15(this, target));
    view = finder.findRequiredView(source, R.id.beautyReset, "field 'beautyReset' and method 'onClick'");
    target.beautyReset = finder.castView(view, R.id.beautyReset, "field 'beautyReset'");
    view.setOnClickListener(new RecorderCameraClickListener16(this, target));
    // infoLayout, txtSpeed and txtLiveCount carry the upload speed and the audience count, and
    // stay invisible until recording starts.
    view = finder.findRequiredView(source, R.id.infoLayout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.infoLayout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.txtSpeed, "field 'txtSpeed'");
    target.txtSpeed = finder.castView(view, R.id.txtSpeed, "field 'txtSpeed'");
    view = finder.findRequiredView(source, R.id.txtLiveCount, "field 'txtLiveCount'");
    target.txtLiveCount = finder.castView(view, R.id.txtLiveCount, "field 'txtLiveCount'");
    // danmuModule is hidden and shown together with mBannerLayout by the clean-screen button.
    view = finder.findRequiredView(source, R.id.danmu_module, "field 'danmuModule'");
    target.danmuModule = finder.castView(view, R.id.danmu_module, "field 'danmuModule'");
    // The two tabs choose which of the two lists below is visible; only one is shown at a time.
    view = finder.findRequiredView(source, R.id.tab_danmu, "field 'tabDanmu' and method 'onClick'");
    target.tabDanmu = finder.castView(view, R.id.tab_danmu, "field 'tabDanmu'");
    view.setOnClickListener(new RecorderCameraClickListener17(this, target));
    view = finder.findRequiredView(source, R.id.tab_gift, "field 'tabGift' and method 'onClick'");
    target.tabGift = finder.castView(view, R.id.tab_gift, "field 'tabGift'");
    view.setOnClickListener(new RecorderCameraClickListener18(this, target));
    // The lists' adapters and item click listeners are set by the activity after binding, so these
    // fields are only bound here.
    view = finder.findRequiredView(source, R.id.listViewDanmu, "field 'listViewDanmu'");
    target.listViewDanmu = finder.castView(view, R.id.listViewDanmu, "field 'listViewDanmu'");
    view = finder.findRequiredView(source, R.id.listviewGiftDanmu, "field 'listviewGiftDanmu'");
    target.listviewGiftDanmu = finder.castView(view, R.id.listviewGiftDanmu, "field 'listviewGiftDanmu'");
    // mBannerLayout holds at most two gift banners at a time, and irregularitiesLayout holds the
    // connection notices.
    view = finder.findRequiredView(source, R.id.bannerLayout, "field 'mBannerLayout'");
    target.mBannerLayout = finder.castView(view, R.id.bannerLayout, "field 'mBannerLayout'");
    view = finder.findRequiredView(source, R.id.irregularities_layout, "field 'irregularitiesLayout'");
    target.irregularitiesLayout = finder.castView(view, R.id.irregularities_layout, "field 'irregularitiesLayout'");
  }

  /**
   * Clears exactly the fields bind set, so the activity holds no views afterwards; the listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.previewLayout = null;
    target.btnFlash = null;
    target.btnSwitchCamera = null;
    target.btnZoomIn = null;
    target.btnZoomOut = null;
    target.btnBeautyMode = null;
    target.btnBroadcast = null;
    target.btnStartLive = null;
    target.btnBack = null;
    target.btnCleanScreen = null;
    target.shareLayout = null;
    target.shareWechat = null;
    target.shareCircle = null;
    target.shareQq = null;
    target.shareQzone = null;
    target.shareWeibo = null;
    target.layoutControl = null;
    target.layoutBeautySettings = null;
    target.checkboxBeauty = null;
    target.seekBarBeautyR = null;
    target.seekBarBeautyG = null;
    target.seekBarBeautyB = null;
    target.seekBarBeautyA = null;
    target.btnBeautyOk = null;
    target.beautyReset = null;
    target.infoLayout = null;
    target.txtSpeed = null;
    target.txtLiveCount = null;
    target.danmuModule = null;
    target.tabDanmu = null;
    target.tabGift = null;
    target.listViewDanmu = null;
    target.listviewGiftDanmu = null;
    target.mBannerLayout = null;
    target.irregularitiesLayout = null;
  }
}
