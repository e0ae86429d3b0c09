/*
 * Stand-in for okhttputils' RequestCall (see OkHttpUtils): runs one built request through okhttp,
 * either at once or in the background with the callback on the main looper.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Call call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                deliverError(utils, callback, call, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    deliverError(utils, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliverError(OkHttpUtils utils, final Callback<T> callback, final Call call,
                                         final Exception e) {
        // A cancelled call gets no callback here, where okhttputils reports onError with a
        // cancellation exception.
        if (call.isCanceled()) {
            return;
        }
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
