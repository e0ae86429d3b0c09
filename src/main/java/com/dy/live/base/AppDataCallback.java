/*
 * Handles the reply to a data request. A non-empty result is saved as rank info through RankStore,
 * and an empty one is routed to onFailure. A failure retries app.loadConfig once, guarded by the
 * app's mStateFlag.
 */
package com.dy.live.base;

import android.text.TextUtils;

import com.dy.live.api.HttpCallback;
import com.dy.live.manager.RankStore;

import okhttp3.Call;

class AppDataCallback extends HttpCallback {
    final SoraApplication app;

    AppDataCallback(SoraApplication app) {
        this.app = app;
    }

    @Override
    public void onSuccess(Object o, String code) {
        super.onSuccess(o, code);
        if (TextUtils.isEmpty(o + "")) {
            onFailure(-1, "获取数据异常");
        } else {
            // Stores through the application singleton, not through the held app reference.
            RankStore.getInstance(SoraApplication.getInstance()).saveRankInfo(o + "");
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        // The flag is set before reloading so that a second failure, including one from the reload
        // itself, does not reload again.
        if (!this.app.mStateFlag) {
            this.app.mStateFlag = true;
            this.app.loadConfig();
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        super.onError(call, e);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }
}
