package com.evmeto.lib.xdanmuku.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The chat protocol's framing: each message is a 4-byte big-endian length and then that many bytes
 * of UTF-8 JSON, one object of string fields. Its "type" field names the message; the other
 * fields are named like the bean fields they fill.
 */
public class Frames {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static void write(DataOutputStream out, Map<String, String> message) throws IOException {
        byte[] bytes = JSON.toJSONString(message).getBytes(UTF8);
        synchronized (out) {
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }
    }

    public static HashMap<String, String> read(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        JSONObject object = JSON.parseObject(new String(bytes, UTF8));
        HashMap<String, String> message = new HashMap<String, String>();
        for (String key : object.keySet()) {
            message.put(key, object.getString(key));
        }
        return message;
    }

    public static HashMap<String, String> message(String type, String... keysAndValues) {
        HashMap<String, String> message = new HashMap<String, String>();
        message.put("type", type);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            message.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return message;
    }
}
