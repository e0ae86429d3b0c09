/*
 * Connects UserCenterActivity's annotated fields and click targets to the views of its layout.
 * bind looks up each required view by id in the source and casts it into the matching field on the
 * target. For every view that also handles clicks, it attaches a new listener built with this
 * binder and the target. unbind sets every bound field back to null so the activity stops holding
 * those views. bind needs the layout to exist already, because every lookup is required.
 */
package com.dy.live;

import android.view.View;

import butterknife.ButterKnife;

/**
 * UserCenterActivity 代码自动生成，勿改
 */
public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {


    /**
     * findRequiredView fails with the quoted description when an id is missing, so a layout that
     * drops any of these ids breaks binding. qqTxt and bindQqBtn are bound to category_txt and
     * change_category_btn, so those are the ids that must stay in the layout. Each clickable view
     * gets its own listener class, numbered 2 to 9.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.main_layout = finder.castView(finder.findRequiredView(source, R.id.main_layout, "field 'main_layout'"), R.id.main_layout, "field 'main_layout'");
        target.actionbarTitle = finder.castView(finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'"), R.id.actionbar_title, "field 'actionbarTitle'");
        target.avatarImage = finder.castView(finder.findRequiredView(source, R.id.avatar_image, "field 'avatarImage'"), R.id.avatar_image, "field 'avatarImage'");
        // view is reused for each clickable lookup, so the one found view both fills the field and
        // receives the listener.
        View view;
        view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout' and method 'onClick'");
        target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
        view.setOnClickListener(new UserCenterClickListener2(this, target));
        target.userTxt = finder.castView(finder.findRequiredView(source, R.id.user_txt, "field 'userTxt'"), R.id.user_txt, "field 'userTxt'");
        target.emailTxt = finder.castView(finder.findRequiredView(source, R.id.email_txt, "field 'emailTxt'"), R.id.email_txt, "field 'emailTxt'");
        view = finder.findRequiredView(source, R.id.bind_email_btn, "field 'bindEmailBtn' and method 'onClick'");
        target.bindEmailBtn = finder.castView(view, R.id.bind_email_btn, "field 'bindEmailBtn'");
        view.setOnClickListener(new UserCenterClickListener3(this, target));
        target.mobileTxt = finder.castView(finder.findRequiredView(source, R.id.mobile_txt, "field 'mobileTxt'"), R.id.mobile_txt, "field 'mobileTxt'");
        view = finder.findRequiredView(source, R.id.bind_mobile_btn, "field 'bindMobileBtn' and method 'onClick'");
        target.bindMobileBtn = finder.castView(view, R.id.bind_mobile_btn, "field 'bindMobileBtn'");
        view.setOnClickListener(new UserCenterClickListener4(this, target));
        target.qqTxt = finder.castView(finder.findRequiredView(source, R.id.category_txt, "field 'qqTxt'"), R.id.category_txt, "field 'qqTxt'");
        view = finder.findRequiredView(source, R.id.change_category_btn, "field 'bindQqBtn' and method 'onClick'");
        target.bindQqBtn = finder.castView(view, R.id.change_category_btn, "field 'bindQqBtn'");
        view.setOnClickListener(new UserCenterClickListener5(this, target));
        target.realnameTxt = finder.castView(finder.findRequiredView(source, R.id.realname_txt, "field 'realnameTxt'"), R.id.realname_txt, "field 'realnameTxt'");
        view = finder.findRequiredView(source, R.id.bind_realname_btn, "field 'bindRealnameBtn' and method 'onClick'");
        target.bindRealnameBtn = finder.castView(view, R.id.bind_realname_btn, "field 'bindRealnameBtn'");
        view.setOnClickListener(new UserCenterClickListener6(this, target));
        view = finder.findRequiredView(source, R.id.apply_live_room_btn, "field 'applyLiveRoomBtn' and method 'onClick'");
        target.applyLiveRoomBtn = finder.castView(view, R.id.apply_live_room_btn, "field 'applyLiveRoomBtn'");
        view.setOnClickListener(new UserCenterClickListener7(this, target));
        view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
        target.logout = finder.castView(view, R.id.logout, "field 'logout'");
        view.setOnClickListener(new UserCenterClickListener8(this, target));
        target.txtRoomNumber = finder.castView(finder.findRequiredView(source, R.id.txt_usercenter_roomID, "field 'txtRoomNumber'"), R.id.txt_usercenter_roomID, "field 'txtRoomNumber'");
        target.applyLayout = finder.castView(finder.findRequiredView(source, R.id.applyLayout, "field 'applyLayout'"), R.id.applyLayout, "field 'applyLayout'");
        target.gotoSettingLayout = finder.castView(finder.findRequiredView(source, R.id.gotoSettingLayout, "field 'gotoSettingLayout'"), R.id.gotoSettingLayout, "field 'gotoSettingLayout'");
        // usercenter_gotoLiveSetting only receives a listener and has no field on the activity, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.usercenter_gotoLiveSetting, "method 'onClick'");
        view.setOnClickListener(new UserCenterClickListener9(this, target));
    }

    /**
     * Clears the 18 fields that bind sets. The click listeners attached to the views are left in
     * place.
     */
    @Override
    public void unbind(T target) {
        target.main_layout = null;
        target.actionbarTitle = null;
        target.avatarImage = null;
        target.photoLayout = null;
        target.userTxt = null;
        target.emailTxt = null;
        target.bindEmailBtn = null;
        target.mobileTxt = null;
        target.bindMobileBtn = null;
        target.qqTxt = null;
        target.bindQqBtn = null;
        target.realnameTxt = null;
        target.bindRealnameBtn = null;
        target.applyLiveRoomBtn = null;
        target.logout = null;
        target.txtRoomNumber = null;
        target.applyLayout = null;
        target.gotoSettingLayout = null;

    }
}
