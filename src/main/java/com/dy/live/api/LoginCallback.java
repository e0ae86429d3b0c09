/*
 * Wraps a caller's callback for login. On success it stores the token from the data field into the
 * api before forwarding. On failure it logs, then forwards the code and message unchanged.
 */
package com.dy.live.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.util.log.Logger;

class LoginCallback extends HttpCallback {
    final LiveHttpApi api;
    final HttpCallback delegate;

    LoginCallback(LiveHttpApi api, HttpCallback httpCallback) {
        this.api = api;
        delegate = httpCallback;
    }

    @Override
    public void onSuccess(Object res, String fullRes) {
        try {
            // res is the data string. If it fails to parse, the delegate gets -1 and onSuccess is
            // never called. A missing token field stores null.
            JSONObject object = JSON.parseObject(res + "");
            api.token = object.getString("token");

        } catch (JSONException e) {
            e.printStackTrace();
            delegate.onFailure(-1, "服务器数据错误，稍后再试");
            return;
        }
        delegate.onSuccess(res, fullRes);
    }

    @Override
    public void onFailure(int errorNo, String returnMsg) {
        Logger.e("ZC_DYHttpAPI", "[login] onFailure, msg = " + returnMsg);
        delegate.onFailure(errorNo, returnMsg);
    }
}
