/*
 * After a share completes, starts the live session, but only when weiboChecked is the only share
 * flag that is set.
 */
package com.dy.live;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareCompleteListener implements SocializeListeners.SnsPostListener {

    final RecorderCameraActivity activity;

    ShareCompleteListener(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode,
                           SocializeEntity entity) {
        // For example, with both weiboChecked and wechatChecked true, nothing happens. The
        // platform and status code are not inspected.
        if (!activity.wechatChecked && !activity.qqChecked && !activity.circleChecked
                && !activity.qzoneChecked
                && activity.weiboChecked) {
            // 分享完成
            activity.tryStartLive();
        }
    }
}
