/*
 * Share callback that shows a fixed share-complete toast when a share finishes, for any platform
 * and any status code. Nothing happens at start.
 */
package com.dy.live;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {

    final RecorderCameraActivity activity;

    ShareListener(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode,
                           SocializeEntity entity) {
        activity.showToast("分享完成");
    }
}
