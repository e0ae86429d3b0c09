/*
 * Stand-in for the app's chat ("danmu") server, which can't be had: a TCP server on loopback that
 * speaks the format of the app's own chat client (com.evmeto.lib.xdanmuku, see Frames). It keeps
 * the rooms and the clients connected to each. It answers a login with the room's info, a
 * keep-alive with the number of clients in the room, a chat with the send result and then the
 * chat to everyone in the room, an admin command with the group it set; it records reports.
 * Tests can push any room event to a room and drop its clients.
 */
package standin;

import com.evmeto.lib.xdanmuku.utils.Frames;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ChatServer {

    /** One connected client. */
    class Session implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        String roomId;
        String username;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    handle(this, Frames.read(in));
                }
            } catch (IOException e) {
                leave(this);
            }
        }

        void send(Map<String, String> message) {
            try {
                Frames.write(out, message);
            } catch (IOException e) {
                leave(this);
            }
        }
    }

    private ServerSocket server;
    /** The API stand-in that holds the accounts: a chat goes out under its sender's nickname and uid. */
    private final ApiServer accounts;
    private final Map<String, List<Session>> rooms = new ConcurrentHashMap<String, List<Session>>();
    /** Rooms whose login answer says is_illegal "1". */
    public final Set<String> illegalRooms = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** Users whose chats are refused with resCode "2" (muted in the room). */
    public final Set<String> mutedUsers = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** Each user's group as the last admin command set it. */
    public final Map<String, String> groups = new ConcurrentHashMap<String, String>();
    /** The reports received: the key and the value of each. */
    public final List<String[]> reports = new CopyOnWriteArrayList<String[]>();
    public final AtomicInteger logins = new AtomicInteger();

    public ChatServer(ApiServer accounts) {
        this.accounts = accounts;
    }

    public int start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Thread reader = new Thread(new Session(server.accept()), "chat-session");
                        reader.setDaemon(true);
                        reader.start();
                    }
                } catch (IOException e) {
                    // stopped
                }
            }
        }, "chat-acceptor");
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (String roomId : rooms.keySet()) {
            dropClients(roomId);
        }
    }

    /** The number of clients that joined the room and are still connected. */
    public int clients(String roomId) {
        List<Session> members = rooms.get(roomId);
        return members == null ? 0 : members.size();
    }

    /** Sends one message, given as a type and then keys and values, to every client in the room. */
    public void push(String roomId, String type, String... keysAndValues) {
        broadcast(roomId, Frames.message(type, keysAndValues));
    }

    /** Closes the connection of every client in the room. */
    public void dropClients(String roomId) throws IOException {
        List<Session> members = rooms.remove(roomId);
        if (members != null) {
            for (Session s : members) {
                s.socket.close();
            }
        }
    }

    void handle(Session session, HashMap<String, String> message) throws IOException {
        String type = message.get("type");
        if ("login".equals(type)) {
            logins.incrementAndGet();
            session.username = message.get("username");
            session.roomId = message.get("roomId");
            boolean known = session.roomId != null && !session.roomId.isEmpty();
            session.send(Frames.message("loginres", "result", known ? "100" : "0",
                    "is_illegal", illegalRooms.contains(session.roomId) ? "1" : "0"));
            if (!known) {
                session.socket.close();
            }
        } else if ("joingroup".equals(type)) {
            session.roomId = message.get("rid");
            List<Session> members = rooms.get(session.roomId);
            if (members == null) {
                rooms.put(session.roomId, members = new CopyOnWriteArrayList<Session>());
            }
            members.add(session);
        } else if ("keeplive".equals(type)) {
            session.send(Frames.message("keeplive", "uc", String.valueOf(clients(session.roomId))));
        } else if ("chatmessage".equals(type)) {
            boolean muted = mutedUsers.contains(session.username);
            session.send(Frames.message("chatres", "resCode", muted ? "2" : "0"));
            ApiServer.User user = accounts.users.get(session.username);
            if (!muted) {
                broadcast(session.roomId, Frames.message("chatmsg", "Content", message.get("content"),
                        "nickName", user == null ? session.username : user.nickname,
                        "uid", user == null ? session.username : user.uid, "level", "1", "rg", "1", "pg", "1",
                        "danma_uuid", session.username + "-" + System.nanoTime()));
            }
        } else if ("setadmin".equals(type)) {
            groups.put(message.get("uid"), message.get("group"));
            session.send(Frames.message("setadmin", "rescode", "0", "nickname", message.get("uid"),
                    "group", message.get("group")));
        } else if ("report".equals(type)) {
            reports.add(new String[]{message.get("key"), message.get("value")});
        }
    }

    private void broadcast(String roomId, HashMap<String, String> message) {
        if ("chatmsg".equals(message.get("type")) || "danmu".equals(message.get("type"))) {
            // a chat line always names its sender's deserve levels, "0" for none
            message.putIfAbsent("dlv", "0");
            message.putIfAbsent("bestDlv", "0");
        }
        List<Session> members = rooms.get(roomId);
        for (Session s : members == null ? new ArrayList<Session>() : members) {
            s.send(message);
        }
    }

    private void leave(Session session) {
        List<Session> members = session.roomId == null ? null : rooms.get(session.roomId);
        if (members != null) {
            members.remove(session);
        }
        try {
            session.socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
