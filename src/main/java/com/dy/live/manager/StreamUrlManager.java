/*
 * Singleton front end over LiveHttpApi for starting a live room and choosing a push address from a
 * list the server sends. loadStreams and loadStreamsFromUrl store the listener and send results
 * through one shared StreamCallback, which fills streamList and resets currentIndex. getCurrentUrl
 * and nextUrl then walk that list one entry at a time. Room-start requests wrap the listener in a
 * CallbackAdapter, so only onResult fires for them. UrlHandler messages let delayed work call back
 * into these methods with the most recently stored listener.
 */
package com.dy.live.manager;

import android.os.Handler;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.bean.KeyValue;

import java.util.List;

public class StreamUrlManager {
    private static StreamUrlManager instance;
    /**
     * UrlHandler and StreamCallback use the literal numbers, not these names, so the values must
     * stay in step with them.
     */
    private static final int MSG_RELOAD = 99;
    private static final int MSG_FETCH_LIST = 100;
    private static final int MSG_FETCH_URL = 101;
    private static final int MSG_CLEAR = 102;
    private static final int ERROR_CODE_RETRY = 605;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first calls getInstance.
     */
    Handler handler = new UrlHandler(this);

    private HttpCallback httpCallback = new StreamCallback(this);
    List<KeyValue> streamList;
    KeyValue currentStream;
    int currentIndex;
    /**
     * Holds the last listener passed in. Each load or start call replaces it, so only the newest
     * caller receives delayed results.
     */
    Callback callback;

    private LiveHttpApi liveApi = LiveHttpApi.getInstance();

    public static StreamUrlManager getInstance() {
        if (instance == null) {
            instance = new StreamUrlManager();
        }
        return instance;
    }

    private StreamUrlManager() {
    }

    public boolean isReady() {
        return liveApi.isReady();
    }

    public void requestWithParams(String device, String params, HttpCallback callback) {
        liveApi.login(device, params, callback);
    }

    public void loadStreams(Callback callback) {
        this.callback = callback;
        liveApi.getAllRtmpAddress(httpCallback);
    }

    public void loadStreamsFromUrl(String url, Callback callback) {
        this.callback = callback;
        liveApi.getAllRtmpAddressByMobile(url, httpCallback);
    }

    public void reset() {
        liveApi.closeRoom(new HttpCallback());
    }

    public void requestWithCallback(String device, String params, Callback callback) {
        this.callback = callback;
        liveApi.startLiveRoomByMobile(device, params, wrapCallback(callback));
    }

    public void fetch(String name, HttpCallback callback) {
        liveApi.setRoomName(name, callback);
    }

    private HttpCallback wrapCallback(Callback callback) {
        return new CallbackAdapter(this, callback);
    }

    public String getCurrentUrl() {
        String url = null;
        // Returns null when no list has loaded or the index has passed the end; for example, with
        // 3 entries, index 3 gives null. It also updates currentStream, which getCurrentName
        // reads.
        if (streamList != null && currentIndex < streamList.size()) {
            currentStream = streamList.get(currentIndex);
            url = currentStream.value;
        }
        return url;
    }

    public String nextUrl() {
        // The index keeps growing past the end of the list, so every call after the last entry
        // returns null.
        ++currentIndex;
        Logger.error("xxx", "rtmp  " + currentIndex + "====" + getCurrentUrl());
        return getCurrentUrl();
    }

    public String getCurrentName() {
        return currentStream != null ? currentStream.key : null;
    }

    public void requestStream(String name, Callback callback) {
        this.callback = callback;
        liveApi.startLiveRoomById(name, wrapCallback(callback));
    }

    public void request(HttpCallback callback) {
        liveApi.getMyRoom(callback);
    }

    public void cancel() {
        liveApi.refreshRoom();
    }

    public interface Callback {
        void onStreamsLoaded(List<KeyValue> streams, int error, String msg);

        void onResult(boolean success, String error);
    }
}
