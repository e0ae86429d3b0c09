/*
 * Base string callback that turns a JSON envelope into onSuccess or onFailure calls. onResponse
 * parses the body and treats a nonzero error field as failure, with the data field as the message.
 * Otherwise it hands the data field and the raw body to onSuccess. Network errors, empty bodies
 * and parse errors map to codes -1, -2 and -3. Subclasses override onSuccess and onFailure, which
 * do nothing here.
 */
package com.dy.live.api;

import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.util.ListUtils;
import com.dy.live.util.ToastUtil;

import okhttp3.Call;

public class HttpCallback extends com.zhy.http.okhttp.callback.StringCallback {

    private static final String TAG = "ZC_HttpCallback";

    @Override
    public void onError(Call call, Exception e) {
        // onFailure runs before the toast and the log, so subclasses see -1 on any transport
        // error.
        onFailure(-1, "网络请求错误，稍后重试");
        ToastUtil.onNetworkError();
        Logger.e(TAG, "[onError] e:" + e.toString());
    }

    @Override
    public void onResponse(String res) {

        Logger.info(TAG, "[onCompleted] result length:" + (res == null ? 0 : res.length()));
        if (!ListUtils.isEmpty(res)) {
            try {
                JSONObject obj = JSONObject.parseObject(res);
                // A missing error field reads as 0, so the response counts as success.
                int error = obj.getIntValue("error");
                //有异常
                if (error != 0) {
                    String errorMsg = obj.getString("data");
                    onFailure(error, errorMsg);
                    Logger.e(TAG, "error:" + error + ",errorMsg:" + errorMsg);
                } else {
                    // data is passed as its JSON string, not an object; subclasses reparse it.
                    String data = obj.getString("data");
                    onSuccess(data, res);

                }

            } catch (Exception e) {
                // Exceptions thrown from a subclass's onSuccess or onFailure inside the try are
                // caught here too and reported as -3.
                onFailure(-3, "数据解析错误，稍后重试！");
                Logger.e(TAG, "解析错误：" + e.getMessage());

            }

        } else {
            onFailure(-2, "服务器数据错误，稍后重试!");
        }

    }

    public void onSuccess(Object data, String dataStr) {

    }

    public void onFailure(int error, String msg) {

    }


}
