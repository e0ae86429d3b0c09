/*
 * Runs one chat connection: connect starts a daemon reader thread that opens the socket, queues
 * the login built by setLoginInfo, then loops reading frames and handing each to dispatch, which
 * builds a bean and calls the listener. Outgoing frames go through one daemon writer thread, so
 * callers never block on the socket and frames from joinRoom, the timer and the send methods go
 * out whole, in submission order. A generation counter, bumped by every disconnect and so by every
 * connect, lets a reader left from an earlier connection exit without callbacks. Call setLoginInfo
 * before connect and joinRoom once connected, since sends with no stream are dropped.
 */
package com.evmeto.lib.xdanmuku.client;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.xdanmuku.bean.AdminBean;
import com.evmeto.lib.xdanmuku.bean.ChatMsgBean;
import com.evmeto.lib.xdanmuku.bean.DanmukuBean;
import com.evmeto.lib.xdanmuku.bean.DeserveBean;
import com.evmeto.lib.xdanmuku.bean.ErrorBean;
import com.evmeto.lib.xdanmuku.bean.GiftBroadcastBean;
import com.evmeto.lib.xdanmuku.bean.GiftGlobalBean;
import com.evmeto.lib.xdanmuku.bean.GiftNewBroadcastBean;
import com.evmeto.lib.xdanmuku.bean.GiftTitleBean;
import com.evmeto.lib.xdanmuku.bean.KeepLiveBean;
import com.evmeto.lib.xdanmuku.bean.LiveStatusBean;
import com.evmeto.lib.xdanmuku.bean.RankBean;
import com.evmeto.lib.xdanmuku.bean.RankListBean;
import com.evmeto.lib.xdanmuku.bean.RankUpBean;
import com.evmeto.lib.xdanmuku.bean.RoomBean;
import com.evmeto.lib.xdanmuku.bean.RoomIllegalNotifyBean;
import com.evmeto.lib.xdanmuku.bean.RoomWelcomeMsgBean;
import com.evmeto.lib.xdanmuku.bean.UpGradeBean;
import com.evmeto.lib.xdanmuku.bean.UserEnterBean;
import com.evmeto.lib.xdanmuku.bean.UserInfoBean;
import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Frames;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One TCP connection to a chat server (see Frames for the format). connect logs in with the
 * login info; joinRoom joins the room and starts the keep-alives. Each message the server sends
 * reaches the listener on the reading thread; a connection that fails or drops is reported as
 * onDisconnect then onError, while one closed by disconnect() is not reported.
 */
public class DanmukuClient {

    /**
     * Keep-alive period in milliseconds; the first keeplive is scheduled with no delay, then one
     * every 30 s.
     */
    static final long KEEP_ALIVE_MS = 30000;
    /**
     * Limit for Socket.connect; when it passes, the timeout exception lands in read's catch and is
     * reported like any failed connection.
     */
    static final int CONNECT_TIMEOUT_MS = 10000;

    private DanmukuClientListener listener;
    /**
     * Login frame fields, including type "login"; setLoginInfo merges into it, so a second call
     * overwrites the same keys, and read sends a copy after each connect.
     */
    private final Map<String, String> loginInfo = new HashMap<String, String>();

    private Socket socket;
    private DataOutputStream out;
    private Timer keepAlive;
    /**
     * Number of the current connection, guarded by this object's lock; a reader captures it at
     * start and treats any later mismatch as replaced or closed.
     */
    private int generation;
    /**
     * A single thread writes every frame, so frames never interleave on the stream and leave in
     * send order; daemon so it does not keep the process alive.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "danmuku-writer");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void setListener(DanmukuClientListener listener) {
        this.listener = listener;
    }

    public void setLoginInfo(int version, int mode, int appId, String deviceId, String user, String pwd,
                             String roomId, String extra) {
        // Numbers become decimal strings because every frame value is a String, so version 3 is
        // sent as "3".
        loginInfo.putAll(Frames.message("login", "version", String.valueOf(version), "mode", String.valueOf(mode),
                "appId", String.valueOf(appId), "deviceId", deviceId, "username", user, "password", pwd,
                "roomId", roomId, "extra", extra));
    }

    public synchronized void connect(Context context, final String ip, final int port) {
        // Disconnecting first bumps generation and closes any old socket, so the old reader's
        // blocked read fails and its catch returns silently.
        disconnect();
        // Fixed here, after that bump, so read can tell later whether this connection is still the
        // live one.
        final int current = generation;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(current, ip, port);
            }
        }, "danmuku-reader");
        reader.setDaemon(true);
        // connect returns at once; success or failure is learned only through listener calls, such
        // as onRoomInfo or onDisconnect.
        reader.start();
    }

    public synchronized void disconnect() {
        // Bumping before close makes the reader's resulting exception look stale, so a deliberate
        // disconnect reports nothing to the listener.
        generation++;
        close();
    }

    public void joinRoom(String roomId, int group) {
        // Queued before the timer starts, so joingroup reaches the writer thread ahead of the
        // first keeplive.
        send(Frames.message("joingroup", "rid", roomId, "gid", String.valueOf(group)));
        synchronized (this) {
            // A previous timer is cancelled so repeated joins leave a single keep-alive schedule.
            if (keepAlive != null) {
                keepAlive.cancel();
            }
            keepAlive = new Timer("danmuku-keeplive", true);
            keepAlive.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The tick is whole seconds: 61500 ms gives "61".
                    send(Frames.message("keeplive", "tick", String.valueOf(System.currentTimeMillis() / 1000)));
                }
            }, 0, KEEP_ALIVE_MS);
        }
    }

    public void sendDanmu(String text) {
        send(Frames.message("chatmessage", "content", text));
    }

    /** Sets the user's group in the room (4 admin, 1 viewer). */
    public void sendCommand(String uid, int group) {
        send(Frames.message("setadmin", "uid", uid, "group", String.valueOf(group)));
    }

    /** Reports a chat message: key is the sender's uid, value the message's uuid. */
    public void sendKeyValue(String key, String value) {
        send(Frames.message("report", "key", key, "value", value));
    }

    private void send(final HashMap<String, String> message) {
        final DataOutputStream stream;
        synchronized (this) {
            // Read under the lock so a concurrent close cannot change the field mid-check; the
            // task writes to this captured stream even if a reconnect replaces out later.
            stream = out;
        }
        if (stream == null) {
            // No connection yet, or closed: the message is dropped without notice.
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Frames.write(stream, message);
                } catch (IOException e) {
                    // the reading thread reports the broken connection
                }
            }
        });
    }

    private void read(int current, String ip, int port) {
        try {
            Socket s = new Socket();
            DataInputStream in;
            synchronized (this) {
                // A disconnect between connect() and this point already moved generation on, so
                // the thread quits before opening anything.
                if (current != generation) {
                    return;
                }
                // Published before connecting so a disconnect during the connect attempt can close
                // this socket and end the wait.
                socket = s;
            }
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            synchronized (this) {
                // If a disconnect closed the socket first, getOutputStream throws and the catch
                // takes the stale-generation path.
                out = new DataOutputStream(s.getOutputStream());
                in = new DataInputStream(s.getInputStream());
            }
            // A copy is queued so later setLoginInfo calls cannot change the map while the writer
            // thread serializes it.
            send(new HashMap<String, String>(loginInfo));
            while (true) {
                // The loop ends only by an exception: end of stream, a closed socket, bad JSON, or
                // anything a bean or listener throws inside dispatch, such as a non-numeric
                // loginres result.
                dispatch(Frames.read(in));
            }
        } catch (Exception e) {
            synchronized (this) {
                // A stale generation means this connection was replaced or closed on purpose, so
                // nothing is reported.
                if (current != generation) {
                    return;
                }
                // Closed inside the lock so the timer stops and out is cleared before the listener
                // hears of the drop.
                close();
            }
            if (listener != null) {
                // Callbacks run outside the lock, so listener code does not hold up other threads'
                // send or disconnect.
                listener.onDisconnect();
                HashMap<String, String> reason = new HashMap<String, String>();
                // The reason is the exception's toString, such as "java.io.EOFException" when the
                // server ends the stream.
                reason.put("reason", String.valueOf(e));
                listener.onError(new ErrorBean(reason));
            }
        }
    }

    /**
     * Callers hold this object's lock; the input stream is local to read, so closing the socket is
     * what ends it, and generation is left to the caller.
     */
    private void close() {
        if (keepAlive != null) {
            keepAlive.cancel();
            keepAlive = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        socket = null;
        out = null;
    }

    /** Hands one message from the server to the listener. */
    protected void dispatch(HashMap<String, String> message) {
        // With no listener the message is dropped, though DanmakuManager's override still sees it
        // first.
        if (listener == null) {
            return;
        }
        // String.valueOf turns a missing type into "null", which matches no branch, so the message
        // is ignored like any unknown type.
        String type = String.valueOf(message.get("type"));
        if ("loginres".equals(type)) {
            // result must be a decimal string; a missing or non-numeric value throws
            // NumberFormatException, which ends the connection through read's catch.
            listener.onRoomInfo(Integer.parseInt(message.get("result")), new RoomBean(message));
        } else if ("keeplive".equals(type)) {
            listener.onKeepLive(new KeepLiveBean(message));
        } else if ("chatres".equals(type)) {
            listener.onSendResult(new DanmukuBean(message));
        } else if ("chatmsg".equals(type)) {
            listener.onChatMsg(new ChatMsgBean(message));
        } else if ("gift".equals(type)) {
            listener.onGiftBroadcast(new GiftBroadcastBean(message));
        } else if ("newgift".equals(type)) {
            listener.onNewGiftBroadcast(new GiftNewBroadcastBean(message));
        } else if ("deserve".equals(type)) {
            DeserveBean bean = new DeserveBean(message);
            // The sender's fields sit flat in the same message, so the UserInfoBean is filled from
            // the whole map.
            bean.setUserInfo(userInfo(message));
            listener.onDeserve(bean);
        } else if ("uenter".equals(type)) {
            listener.onUserEnter(new UserEnterBean(message));
        } else if ("welcome".equals(type)) {
            RoomWelcomeMsgBean bean = new RoomWelcomeMsgBean(message);
            bean.setUserInfo(userInfo(message));
            listener.onRoomWelcome(bean);
        } else if ("danmu".equals(type)) {
            DanmukuBean bean = new DanmukuBean(message);
            bean.setUserInfo(userInfo(message));
            listener.onDanmu(bean);
        } else if ("spbc".equals(type)) {
            listener.onGlobalGift(new GiftGlobalBean(message));
        } else if ("rankup".equals(type)) {
            listener.onRankUp(new RankUpBean(message));
        } else if ("upgrade".equals(type)) {
            listener.onUpgrade(new UpGradeBean(message));
        } else if ("gifttitle".equals(type)) {
            listener.onGiftTitle(new GiftTitleBean(message));
        } else if ("ranklist".equals(type)) {
            RankListBean bean = new RankListBean(message);
            // Each list arrives as JSON text in its own message field; an absent field yields an
            // empty list.
            bean.setRankBean(ranks(message.get("rankBean")));
            bean.setRankAllBean(ranks(message.get("rankAllBean")));
            bean.setRankDayBean(ranks(message.get("rankDayBean")));
            listener.onRankList(bean);
        } else if ("livestatus".equals(type)) {
            listener.onLiveStatus(new LiveStatusBean(message));
        } else if ("roomillegal".equals(type)) {
            // isAdmin is true only for the exact string "1"; a missing key gives false.
            listener.onRoomIllegal(new RoomIllegalNotifyBean(message), "1".equals(message.get("isAdmin")));
        } else if ("setadmin".equals(type)) {
            listener.onAdminChange(new AdminBean(message));
        }
    }

    /**
     * Every String field of UserInfoBean whose name is a key of the message takes that key's
     * value, whatever else the message holds.
     */
    private static UserInfoBean userInfo(HashMap<String, String> message) {
        UserInfoBean info = new UserInfoBean();
        BeanMapper.fill(info, message);
        return info;
    }

    /** A rank list travels as a JSON array of flat objects, one for each RankBean. */
    private static ArrayList<RankBean> ranks(String list) {
        ArrayList<RankBean> ranks = new ArrayList<RankBean>();
        // A missing field, or a parse that yields null, becomes an empty array, so the returned
        // list is never null.
        JSONArray array = list == null ? null : JSON.parseArray(list);
        if (array == null) {
            array = new JSONArray();
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            HashMap<String, String> fields = new HashMap<String, String>();
            for (String key : item.keySet()) {
                // getString turns non-string values into text, so {"gold":600} gives "600"; only
                // keys matching RankBean field names are copied by fill.
                fields.put(key, item.getString(key));
            }
            RankBean rank = new RankBean();
            BeanMapper.fill(rank, fields);
            ranks.add(rank);
        }
        return ranks;
    }
}
