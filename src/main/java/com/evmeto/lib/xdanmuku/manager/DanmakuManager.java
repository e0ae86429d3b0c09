package com.evmeto.lib.xdanmuku.manager;

import android.content.Context;
import android.util.SparseArray;

import com.dy.live.api.SignUtil;
import com.evmeto.lib.xdanmuku.client.DanmukuClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * The chat library's process-wide client: the app's one connection to a chat server. It also signs the app's HTTP requests: a signed query
 * is the given params in order, then "auth", the MD5 of that query with the shared salt, which
 * the server recomputes.
 */
public class DanmakuManager extends DanmukuClient {

    public static final String SIGN_SALT = "sora-sign";

    private static DanmakuManager instance;

    /** The last text received for each chat message type (0: chat). */
    protected final SparseArray<String> texts = new SparseArray<String>();

    protected DanmakuManager(Context context) {
    }

    public static synchronized DanmakuManager getInstance(Context context) {
        if (instance == null) {
            instance = new DanmakuManager(context);
        }
        return instance;
    }

    public String getText(int type) {
        return texts.get(type, "");
    }

    public void release() {
        disconnect();
        texts.clear();
    }

    @Override
    protected void dispatch(HashMap<String, String> message) {
        if ("chatmsg".equals(message.get("type"))) {
            texts.put(0, message.get("Content"));
        }
        super.dispatch(message);
    }

    /**
     * Returns uri followed by the signed query. The first keys' values come already URL-encoded;
     * the added keys' values are encoded here. mode 1 is the app's only signing mode.
     */
    public String a(Context context, String uri, String[] keys, String[] values, String[] addKeys,
                    String[] addValues, int mode) {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            query.append(query.length() == 0 ? "" : "&").append(keys[i]).append('=').append(values[i]);
        }
        for (int i = 0; addKeys != null && i < addKeys.length; i++) {
            query.append(query.length() == 0 ? "" : "&").append(addKeys[i]).append('=').append(encode(addValues[i]));
        }
        String signature = SignUtil.sign(query + SIGN_SALT);
        return uri + query + (query.length() == 0 ? "" : "&") + "auth=" + signature;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
