/*
 * Passes each loaded stream list, together with its code and error text, to a new
 * RtmpListResultThread. The separate onResult notification is ignored.
 */
package com.dy.live;

import java.util.List;

import com.dy.live.bean.KeyValue;
import com.dy.live.manager.StreamUrlManager;

//流管理器的回调用于处理获得rtmp流的列表
class RtmpListListener implements StreamUrlManager.Callback {

    final RecorderCameraActivity activity;

    RtmpListListener(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStreamsLoaded(List<KeyValue> list, int code, String error) {
        new RtmpListResultThread(this, code, error, list).start();
    }

    @Override
    public void onResult(boolean ret, String error) {
    }


}
