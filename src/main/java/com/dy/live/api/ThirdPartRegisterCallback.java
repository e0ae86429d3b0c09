/*
 * Parses its own response instead of using HttpCallback's envelope handling. It reads error, and
 * on zero builds a UserBean from the data object's fields and passes it with the raw body to
 * onSuccess. Otherwise it forwards the msg field. The success, failure and error overrides only
 * defer to HttpCallback, so subclasses supply the real handling.
 */
package com.dy.live.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.bean.UserBean;

import okhttp3.Call;

public class ThirdPartRegisterCallback extends HttpCallback {

    private static final String TAG = "ZC_ThirdPartRegisterCallback";


    @Override
    public void onSuccess(Object data, String dataStr) {
        super.onSuccess(data, dataStr);
    }

    @Override
    public void onFailure(int error, String msg) {
        super.onFailure(error, msg);

    }

    @Override
    public void onError(Call call, Exception e) {
        super.onError(call, e);
    }

    @Override
    public void onResponse(String res) {
        Logger.e(TAG, "result length = " + (res == null ? 0 : res.length()));

        try {

            JSONObject object = JSON.parseObject(res);
            // getInteger returns an Integer. A missing error field unboxes null and throws,
            // landing in the generic catch as -1.
            int error = object.getInteger("error");
            if (error != 0) {
                String msg = object.getString("msg");
                onFailure(error, msg);
            } else {
                JSONObject data = object.getJSONObject("data");
                UserBean userBean = new UserBean();
                userBean.setNickname(data.getString("nickname"));
                userBean.setUid(data.getString("uid"));
                userBean.setEmail_status(data.getString("emailstatus"));
                userBean.setPhone_status(data.getString("phonestatus"));
                userBean.setPwd(data.getString("pp"));
                onSuccess(userBean, res);
            }

        } catch (JSONException e) {
            onFailure(-1, "解析错误");
        } catch (Exception e) {
            onFailure(-1, "网络请求错误");
        }

    }
}
