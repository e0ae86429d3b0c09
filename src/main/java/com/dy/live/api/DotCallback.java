/*
 * Logs each raw response after HttpCallback has parsed and dispatched it; success and failure fall
 * through to the base handlers, which do nothing.
 */
package com.dy.live.api;

import com.evmeto.lib.util.log.Logger;

class DotCallback extends HttpCallback {
    final LiveHttpApi api;

    DotCallback(LiveHttpApi api) {
        this.api = api;
    }



    @Override
    public void onResponse(String s) {
        super.onResponse(s);
        Logger.e("ZC_DYHttpAPI_dot", s + "");
    }

    @Override
    public void onSuccess(Object data, String dataStr) {
        super.onSuccess(data, dataStr);

    }

    @Override
    public void onFailure(int error, String msg) {
        super.onFailure(error, msg);


    }
}
