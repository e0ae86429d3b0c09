/*
 * Handles the HTTP reply that carries the avatar base URL. Empty text, unparsable JSON or a
 * nonzero "error" code goes to onFailure with a message. Otherwise the reply's "avatar_url" value
 * is written into the owning AvatarUrlManager's baseUrl.
 */
package com.dy.live.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dy.live.api.HttpCallback;
import com.dy.live.util.ListUtils;

class AvatarUrlCallback extends HttpCallback {
    /**
     * Held so the reply can write the manager's package-private baseUrl.
     */
    final AvatarUrlManager manager;

    AvatarUrlCallback(AvatarUrlManager manager) {
        this.manager = manager;
    }


    @Override
    public void onSuccess(Object o, String result) {
        super.onSuccess(o, result);
    }

    @Override
    public void onFailure(int errorCode, String message) {
        super.onFailure(errorCode, message);
    }

    @Override
    public void onError(okhttp3.Call request, Exception e) {
        super.onError(request, e);
    }

    @Override
    public void onResponse(String result) {
        if (ListUtils.isEmpty(result)) {
            onFailure(-1, "服务器数据错误，稍后重试!");
            return;
        }
        try {
            JSONObject json = JSONObject.parseObject(result);
            // getIntValue gives 0 when "error" is absent, so such a reply counts as success.
            int error = json.getIntValue("error");
            if (error != 0) {
                onFailure(error, json.getString("data"));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(-1, "解析错误 " + e.getMessage() + "，稍后重试！");
            return;
        }
        try {
            // The text is parsed a second time. A failure here is swallowed and baseUrl keeps its
            // old value, while a missing "avatar_url" key sets baseUrl to null.
            JSONObject json = JSON.parseObject(result);
            manager.baseUrl = json.getString("avatar_url");
        } catch (Exception e) {
        }
    }
}
