package com.dy.admin;

/** What a DanmakuManager reports to its screen, on the manager's thread. */
public interface DanmuCallback {

    /** A chat-list event: a LiveToolDanmuBean of types 0 to 6. */
    void onDanmakuReceived(String dmtype, Object obj);

    /** A rank, level or medal event: a LiveToolDanmuBean of types 7, 8, 9 or -7. */
    void onSpecialDanmu(Object obj);

    /** A connection event: code -100 with connected 1 when the room was joined, -1 or -500 on errors. */
    void onDanmuConnect(int code, int connected, Object obj);

    /** The room's live stopped: code is one of the manager's LIVE_STATUS_ values. */
    void onRoomCloseNotice(int code, double roomid);

    /** A room error: one of the manager's ERR_ROOM_ values. */
    void onSocketChanged(int status);

    /** A keep-alive answer: code 1 with the number of viewers. */
    void onKeepLive(int code, int count, Object obj);
}
