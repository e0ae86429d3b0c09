package com.dy.live.util.request;

import com.dy.live.api.LiveHttpApi;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a signed query for a request given as lists of params: the system params client_sys and
 * time come first, then the params of both lists in order. With timeless set, time is "0", for
 * requests made before the server's time is known.
 */
public class SignedRequest {

    public static String sendRequest(String uri, List<Param> first, List<Param> second, boolean timeless) {
        Map<String, String> system = new LinkedHashMap<String, String>();
        system.put("client_sys", "ANDROID");
        system.put("time", timeless ? "0" : String.valueOf(LiveHttpApi.getInstance().getServerTime()));
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (List<Param> list : new List[]{first, second}) {
            if (list != null) {
                for (Param p : list) {
                    params.put(p.key, p.value);
                }
            }
        }
        return LiveHttpApi.buildSignedUrl(uri, system, params);
    }
}
