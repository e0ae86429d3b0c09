package com.evmeto.lib.xdanmuku.utils;

import java.util.HashMap;

/**
 * Base of every chat message bean: the message's type. A bean built from a message's map sets
 * its own type and copies its fields with BeanMapper.
 */
public class Response {

    public enum Type {
        CHATMSG, CHATMESSAGE, SPBC, NOTIFY_CGAP, ONLINEGIFT, RANKLIST, RANKUP, USERENTER
    }

    protected Type mType;

    public Response() {
    }

    public Response(HashMap<String, String> map) {
    }
}
