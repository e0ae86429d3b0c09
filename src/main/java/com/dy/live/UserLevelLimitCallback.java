/*
 * Stores the server's level limit in the user center's maxRetryCount, which
 * LiveApplyStatusCallback shows as the required level when an application is refused. The other
 * callbacks only pass to the base class.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;

class UserLevelLimitCallback  extends HttpCallback{
    

    final UserCenterActivity activity;

    UserLevelLimitCallback(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }
    
    @Override
    public void onSuccess(Object obj, String reasonCode) {
        super.onSuccess(obj, reasonCode);
        // The body is cast to String and parsed as an int; for example, "5" gives 5.
        this.activity.maxRetryCount =Integer.parseInt((String)obj );
        Logger.e("ZC_UserCenterActivity", "MIN_LEVEL_LIMIT = "+this.activity.maxRetryCount);
    }
    
    @Override
    public void onFailure(int errorNo, String errorMsg) {
        super.onFailure(errorNo, errorMsg);
    }
    
    @Override
    public void onError(okhttp3.Call call, Exception e) {
        super.onError(call, e);
    }
    
    @Override
    public void onResponse(String result) {
        super.onResponse(result);
    }
}
