/*
 * Wraps a caller's callback for the RTMP address request. On success it rereads the full body with
 * org.json and turns each entry of data.list into a KeyValue. It stores data.fms_val on the api,
 * then passes the list to the delegate. Failures are logged and forwarded; for code 608 the
 * message is JSON, and its reason field replaces it.
 */
package com.dy.live.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.bean.KeyValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class RtmpAddressCallback extends HttpCallback {
    final LiveHttpApi api;
    final HttpCallback delegate;

    RtmpAddressCallback(LiveHttpApi api, HttpCallback delegate) {
        this.api = api;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(final Object res, final String fullRes) {
        if (LiveHttpApi.DEBUG) {
            Logger.debug("ZC_DYHttpAPI", " getAllRtmpAddress2 response ====" + fullRes);
        }
        // A null data field ends here and is reported to the delegate as a failure.
        if (res == null) {
            delegate.onFailure(-1, "data is null");
            return;
        }

        // Errors from reading the body with org.json reach this outer catch and are reported as
        // failure -1 with the exception message. These include a list value that is not a String,
        // which fails the cast.
        try {
            List<KeyValue> rtmpList = new ArrayList<>();
            try {
                JSONObject jsonObj = new JSONObject(fullRes);
                JSONObject data = jsonObj.getJSONObject("data");

                JSONObject list = data.getJSONObject("list");
                Iterator<String> it = list.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String val = (String) list.get(key);
                    if (LiveHttpApi.DEBUG) {
                        Log.i("ZC_DYHttpAPI", "[getAllRtmpAddress] key:" + key + ","
                                + "value:" + val);
                    }
                    rtmpList.add(new KeyValue(key, val));
                }
                // Read after all pairs; org.json's getString throws when fms_val is missing, so
                // the whole response then fails.
                api.fmsVal = data.getString("fms_val");

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("ZC_DYHttpAPI", "[getAllRtmpAddress] error:", e);
            }

            delegate.onSuccess(rtmpList, fullRes);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ZC_DYHttpAPI", "e====" + e.toString());
            delegate.onFailure(-1, e.getMessage());
        }
    }

    @Override
    public void onFailure(int errorNo, String returnMsg) {
        Logger.e("ZC_DYHttpAPI", "[getAllRtmpAddress] error====" + errorNo + "msg ===" + returnMsg);
        // For 608 the message is parsed as JSON and only its reason field is forwarded, which is
        // null when absent; other codes pass through unchanged.
        if (errorNo == 608) {
            com.alibaba.fastjson.JSONObject errorObject = JSON.parseObject(returnMsg);
            String reason = errorObject.getString("reason");
            Logger.e("ZC_DYHttpAPI", "608 reason = " + reason);
            delegate.onFailure(errorNo, reason);
        } else {
            delegate.onFailure(errorNo, returnMsg);
        }
    }
}
