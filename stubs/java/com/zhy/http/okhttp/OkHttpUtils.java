/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a small replacement
 * written from the app's calls. Requests go through the real okhttp 3.14.9; callbacks run on the
 * main looper.
 *
 * The one setting: when the system property "live.api.base" holds a base URL (such as
 * http://127.0.0.1:8123), every request to a host under ".example" (the app's API hosts) goes to
 * that base instead, with its path and query kept.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpUtils instance;

    public static final String API_BASE_PROPERTY = "live.api.base";

    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(redirect(chain.request()));
        }
    }).build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static OkHttpRequestBuilder get() {
        return new OkHttpRequestBuilder(false);
    }

    public static OkHttpRequestBuilder post() {
        return new OkHttpRequestBuilder(true);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels the queued and running requests that were built with this tag. */
    public void cancelTag(Object tag) {
        List<Call> calls = new ArrayList<Call>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void runOnMain(Runnable task) {
        mainHandler.post(task);
    }

    static Request redirect(Request request) {
        String base = System.getProperty(API_BASE_PROPERTY);
        HttpUrl url = request.url();
        if (base == null || !url.host().endsWith(".example")) {
            return request;
        }
        HttpUrl target = HttpUrl.get(base);
        return request.newBuilder().url(url.newBuilder().scheme(target.scheme()).host(target.host())
                .port(target.port()).build()).build();
    }
}
