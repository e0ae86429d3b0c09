/*
 * Connects the portrait camera broadcast screen's view fields to its inflated layout and attaches
 * click listeners to its tappable views, then clears those fields again. bind looks up each
 * required view by resource id through the ButterKnife finder, casts it to the field's declared
 * type and stores it on the target. For tappable views it reuses the one found View both for the
 * cast and for setOnClickListener. unbind assigns null to every field that bind filled. bind has
 * to run before the activity touches any of these fields, and unbind undoes it field for field.
 */
package com.dy.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dy.live.view.AspectFrameLayout;
import com.dy.live.view.FaceEditVerticalWidget;
import com.dy.live.view.SystemBroadcastWidget;
import com.dy.live.view.UIDanmuBroadcastWidget;
import com.dy.live.view.bubbleview.BubbbleLayout;
import com.sevenheaven.iosswitch.ShSwitchView;

/**
 * Typed on T so it can bind the portrait activity or any subclass of it. It keeps no state of its
 * own, so the same instance can serve any number of bind and unbind calls.
 */
public class RecorderCameraActivity_portrait$$ViewBinder<T extends RecorderCameraActivity_portrait> implements ButterKnife.ViewBinder<T> {

        @Override
        public void bind(ButterKnife.Finder finder, final T target, Object source) {
            // Plain fields use a nested findRequiredView and castView. The cast checks the view's
            // runtime type against the field's type, so changing a widget class in the layout must
            // go together with changing the field.
            target.bubbbleLayout = (BubbbleLayout) finder.castView((View) finder.findRequiredView(source, R.id.mainlayout_prise, "field 'bubbbleLayout'"), R.id.mainlayout_prise, "field 'bubbbleLayout'");
            target.avatarRecylerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.avatar_recyclerView, "field 'avatarRecylerView'"), R.id.avatar_recyclerView, "field 'avatarRecylerView'");
            target.txtSpeed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtSpeed, "field 'txtSpeed'"), R.id.txtSpeed, "field 'txtSpeed'");
            target.txtZanCount = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.txt_zanCount, "field 'txtZanCount'"), R.id.txt_zanCount, "field 'txtZanCount'");
            target.imgAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_Avatar, "field 'imgAvatar'"), R.id.img_Avatar, "field 'imgAvatar'");
            target.txtLiveCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtLiveCount, "field 'txtLiveCount'"), R.id.txtLiveCount, "field 'txtLiveCount'");
            target.txtAnchorName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.anchor_name, "field 'txtAnchorName'"), R.id.anchor_name, "field 'txtAnchorName'");
            target.previewLayout = (AspectFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.previewLayout, "field 'previewLayout'"), R.id.previewLayout, "field 'previewLayout'");
            // For a tappable view the found View is kept in the local variable so that the same
            // object gets the field cast and the listener. The description string also names
            // onClick, so a missing id is reported as breaking both.
            View view = (View) finder.findRequiredView(source, R.id.btnFlash, "field 'btnFlash' and method 'onClick'");
            target.btnFlash = (ImageView) finder.castView(view, R.id.btnFlash, "field 'btnFlash'");
            // Each tappable view gets its own listener class, built from this binder and the
            // target. The routing for each button therefore lives in that listener class and not
            // in this method.
            view.setOnClickListener(new PortraitClickListener0(this,target));
            view = (View) finder.findRequiredView(source, R.id.btnBroad, "field 'btnBroadcast' and method 'onClick'");
            target.btnBroadcast = (ImageView) finder.castView(view, R.id.btnBroad, "field 'btnBroadcast'");
            view.setOnClickListener(new PortraitClickListener3(this,target));
            view = (View) finder.findRequiredView(source, R.id.btnSwitchCamera, "field 'btnSwitchCamera' and method 'onClick'");
            target.btnSwitchCamera = (ImageView) finder.castView(view, R.id.btnSwitchCamera, "field 'btnSwitchCamera'");
            view.setOnClickListener(new PortraitClickListener4(this,target));
            view = (View) finder.findRequiredView(source, R.id.btnBeautyMode, "field 'btnBeautyMode' and method 'onClick'");
            target.btnBeautyMode = (ImageView) finder.castView(view, R.id.btnBeautyMode, "field 'btnBeautyMode'");
            view.setOnClickListener(new PortraitClickListener5(this,target));
            view = (View) finder.findRequiredView(source, R.id.btnSpeak, "field 'btnSpeak' and method 'onClick'");
            target.btnSpeak = (ImageView) finder.castView(view, R.id.btnSpeak, "field 'btnSpeak'");
            view.setOnClickListener(new BinderClickListenerA(this,target));
            target.toolbarLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'"), R.id.toolbar_layout, "field 'toolbarLayout'");
            target.operationLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.operation_layout, "field 'operationLayout'"), R.id.operation_layout, "field 'operationLayout'");
            // The danmu list is bound here; the activity later sets its adapter and item click
            // listener on this field.
            target.listViewDanmu = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listViewDanmu, "field 'listViewDanmu'"), R.id.listViewDanmu, "field 'listViewDanmu'");
            target.danmuModule = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.danmu_module, "field 'danmuModule'"), R.id.danmu_module, "field 'danmuModule'");
            target.bannerLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bannerLayout, "field 'bannerLayout'"), R.id.bannerLayout, "field 'bannerLayout'");
            target.layoutControl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layoutControl, "field 'layoutControl'"), R.id.layoutControl, "field 'layoutControl'");
            view = (View) finder.findRequiredView(source, R.id.btnBeautyOk, "field 'btnBeautyOk' and method 'onClick'");
            target.btnBeautyOk = (TextView) finder.castView(view, R.id.btnBeautyOk, "field 'btnBeautyOk'");
            view.setOnClickListener(new ShareClickListener(this,target));
            target.txtBeautySwitch = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtBeautySwitch, "field 'txtBeautySwitch'"), R.id.txtBeautySwitch, "field 'txtBeautySwitch'");
            target.checkboxBeauty = (ShSwitchView) finder.castView((View) finder.findRequiredView(source, R.id.checkboxBeauty, "field 'checkboxBeauty'"), R.id.checkboxBeauty, "field 'checkboxBeauty'");
            // The label, seek bar and value text for R, G, B and A are bound as four matching
            // triples in the same order, and the activity styles and reads each triple the same
            // way.
            target.txtR = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtR, "field 'txtR'"), R.id.txtR, "field 'txtR'");
            target.seekBarBeautyR = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seekBarBeautyR, "field 'seekBarBeautyR'"), R.id.seekBarBeautyR, "field 'seekBarBeautyR'");
            target.txtValueR = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtValueR, "field 'txtValueR'"), R.id.txtValueR, "field 'txtValueR'");
            target.txtG = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtG, "field 'txtG'"), R.id.txtG, "field 'txtG'");
            target.seekBarBeautyG = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seekBarBeautyG, "field 'seekBarBeautyG'"), R.id.seekBarBeautyG, "field 'seekBarBeautyG'");
            target.txtValueG = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtValueG, "field 'txtValueG'"), R.id.txtValueG, "field 'txtValueG'");
            target.txtB = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtB, "field 'txtB'"), R.id.txtB, "field 'txtB'");
            target.seekBarBeautyB = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seekBarBeautyB, "field 'seekBarBeautyB'"), R.id.seekBarBeautyB, "field 'seekBarBeautyB'");
            target.txtValueB = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtValueB, "field 'txtValueB'"), R.id.txtValueB, "field 'txtValueB'");
            target.txtA = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtA, "field 'txtA'"), R.id.txtA, "field 'txtA'");
            target.seekBarBeautyA = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seekBarBeautyA, "field 'seekBarBeautyA'"), R.id.seekBarBeautyA, "field 'seekBarBeautyA'");
            target.txtValueA = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtValueA, "field 'txtValueA'"), R.id.txtValueA, "field 'txtValueA'");
            target.layoutBars = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layoutBars, "field 'layoutBars'"), R.id.layoutBars, "field 'layoutBars'");
            view = (View) finder.findRequiredView(source, R.id.beautyReset, "field 'beautyReset' and method 'onClick'");
            target.beautyReset = (TextView) finder.castView(view, R.id.beautyReset, "field 'beautyReset'");
            view.setOnClickListener(new SettingsClickListener(this,target));
            target.layoutBeautySettings = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layoutBeautySettings, "field 'layoutBeautySettings'"), R.id.layoutBeautySettings, "field 'layoutBeautySettings'");
            target.irregularitiesLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.irregularities_layout, "field 'irregularitiesLayout'"), R.id.irregularities_layout, "field 'irregularitiesLayout'");
            target.mDanmuSendWidget = (FaceEditVerticalWidget) finder.castView((View) finder.findRequiredView(source, R.id.faceEditWidget, "field 'mDanmuSendWidget'"), R.id.faceEditWidget, "field 'mDanmuSendWidget'");
            target.uiDanmuBroadcastWidget = (UIDanmuBroadcastWidget) finder.castView((View) finder.findRequiredView(source, R.id.danmu_broadcast_widget, "field 'uiDanmuBroadcastWidget'"), R.id.danmu_broadcast_widget, "field 'uiDanmuBroadcastWidget'");
            // The anchor info area is a whole layout, not a button, so the entire region receives
            // the click listener.
            view = (View) finder.findRequiredView(source, R.id.layout_anchorInfo, "field 'layoutAnchorInfo' and method 'onClick'");
            target.layoutAnchorInfo = (RelativeLayout) finder.castView(view, R.id.layout_anchorInfo, "field 'layoutAnchorInfo'");
            view.setOnClickListener(new CloseClickListener(this,target));
            view = (View) finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
            target.btnExit = (ImageView) finder.castView(view, R.id.btn_exit, "field 'btnExit'");
            view.setOnClickListener(new StartClickListener(this,target));
            target.tmp11 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.tmp11, "field 'tmp11'"), R.id.tmp11, "field 'tmp11'");
            view = (View) finder.findRequiredView(source, R.id.btn_tuhao_list, "field 'btnTuhaoList' and method 'onClick'");
            target.btnTuhaoList = (TextView) finder.castView(view, R.id.btn_tuhao_list, "field 'btnTuhaoList'");
            view.setOnClickListener(new PortraitClickListener1(this,target));
            target.tmpInfoLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.tmp_info_layout, "field 'tmpInfoLayout'"), R.id.tmp_info_layout, "field 'tmpInfoLayout'");
            target.broadcastWidget = (SystemBroadcastWidget) finder.castView((View) finder.findRequiredView(source, R.id.broadcast_widget, "field 'broadcastWidget'"), R.id.broadcast_widget, "field 'broadcastWidget'");
            target.globalLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.global_layout, "field 'globalLayout'"), R.id.global_layout, "field 'globalLayout'");
            // The guide overlay is itself tappable. The activity's first countdown is started from
            // this tap whenever the guide is shown.
            view = (View) finder.findRequiredView(source, R.id.layout_guide_layer, "field 'layoutGuideLayer' and method 'onClick'");
            target.layoutGuideLayer = (RelativeLayout) finder.castView(view, R.id.layout_guide_layer, "field 'layoutGuideLayer'");
            view.setOnClickListener(new PortraitClickListener2(this,target));
            // The countdown text is the last lookup; once bind returns without error, every field
            // named in this method holds a view.
            target.txtCountDown = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.count_time_tv, "field 'txtCountDown'"), R.id.count_time_tv, "field 'txtCountDown'");
        }

        @Override
        public void unbind(T target) {
            target.bubbbleLayout = null;
            target.avatarRecylerView = null;
            target.txtSpeed = null;
            target.txtZanCount = null;
            target.imgAvatar = null;
            target.txtLiveCount = null;
            target.txtAnchorName = null;
            target.previewLayout = null;
            target.btnFlash = null;
            target.btnBroadcast = null;
            target.btnSwitchCamera = null;
            target.btnBeautyMode = null;
            target.btnSpeak = null;
            target.toolbarLayout = null;
            target.operationLayout = null;
            target.listViewDanmu = null;
            target.danmuModule = null;
            target.bannerLayout = null;
            target.layoutControl = null;
            target.btnBeautyOk = null;
            target.txtBeautySwitch = null;
            target.checkboxBeauty = null;
            target.txtR = null;
            target.seekBarBeautyR = null;
            target.txtValueR = null;
            target.txtG = null;
            target.seekBarBeautyG = null;
            target.txtValueG = null;
            target.txtB = null;
            target.seekBarBeautyB = null;
            target.txtValueB = null;
            target.txtA = null;
            target.seekBarBeautyA = null;
            target.txtValueA = null;
            target.layoutBars = null;
            target.beautyReset = null;
            target.layoutBeautySettings = null;
            target.irregularitiesLayout = null;
            target.mDanmuSendWidget = null;
            target.uiDanmuBroadcastWidget = null;
            target.layoutAnchorInfo = null;
            target.btnExit = null;
            target.tmp11 = null;
            target.btnTuhaoList = null;
            target.tmpInfoLayout = null;
            target.broadcastWidget = null;
            target.globalLayout = null;
            target.layoutGuideLayer = null;
            target.txtCountDown = null;
        }
    }
