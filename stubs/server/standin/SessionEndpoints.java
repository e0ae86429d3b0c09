/* Part of the API server stand-in (see ApiServer): the endpoints of login, third-party sign-in and new users (timestamp is common): login, oauthlogin/*, create, my_info. */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class SessionEndpoints implements ApiServer.Endpoints {

    /**
     * Third-party identities, "platform/id" -> the username of their account. The id is the weibo
     * uid, the weixin openid, and for qq the access_token (the only thing the app sends: the real
     * server asks QQ whose token it is, which the stand-in can't).
     */
    final Map<String, String> identities = new ConcurrentHashMap<String, String>();
    /** The last third-party identity that signed in without an account: create gives it one. */
    volatile String unregistered;
    private final AtomicInteger nextUid = new AtomicInteger(20001);

    @Override
    public String answer(ApiServer server, ApiServer.Call call) {
        String path = call.path;
        if (path.endsWith("/api/v1/login")) {
            return login(server, call.params.get("username"), call.params.get("password"));
        }
        if (path.startsWith("/api/v1/oauthlogin/")) {
            String platform = path.substring(path.lastIndexOf('/') + 1);
            String id = call.params.get("weibo".equals(platform) ? "uid" : "weixin".equals(platform) ? "openid" : "access_token");
            if (isEmpty(id) || isEmpty(call.params.get("access_token")) || isEmpty(call.params.get("key"))) {
                return ApiServer.error(201, "授权信息不完整");
            }
            String username = identities.get(platform + "/" + id);
            if (username == null) {
                unregistered = platform + "/" + id;
                JSONObject none = new JSONObject(true);
                none.put("uid", "");
                return ApiServer.ok(none);
            }
            return ApiServer.ok(account(server.users.get(username)));
        }
        if (path.endsWith("/api/v1/create")) {
            return create(server, call.params.get("nickname"));
        }
        if (path.endsWith("/api/v1/my_info")) {
            ApiServer.User user = server.caller(call);
            if (user == null) return ApiServer.tokenError();
            JSONObject info = account(user);
            JSONObject level = new JSONObject(true);
            level.put("lv", String.valueOf(user.profile.getIntValue("lever")));
            info.put("userlevel", level);
            return ApiServer.ok(info);
        }
        return null;
    }

    /** The user named (by username or nickname, as the app remembers the nickname) if the MD5 password is theirs. */
    private String login(ApiServer server, String name, String password) {
        if (isEmpty(name)) return ApiServer.error(201, "用户名未输入");
        if (isEmpty(password)) return ApiServer.error(202, "密码未输入");
        ApiServer.User user = find(server, name);
        if (user == null) return ApiServer.error(204, "此用户不存在");
        if (!user.password.equals(password)) return ApiServer.error(205, "密码不正确");
        return ApiServer.ok(account(user));
    }

    /** Gives the unregistered third-party identity an account under the nickname, with no room. */
    private String create(ApiServer server, String nickname) {
        if (isEmpty(nickname)) return refusal(301, "用户名未输入");
        if (find(server, nickname) != null) return refusal(311, "昵称已存在");
        String identity = unregistered;
        if (identity == null) return refusal(902, "授权已过期，请重新登录");
        ApiServer.User user = new ApiServer.User();
        user.uid = String.valueOf(nextUid.getAndIncrement());
        user.username = nickname;
        user.nickname = nickname;
        user.password = ApiServer.md5(UUID.randomUUID().toString());
        user.profile.put("uid", user.uid);
        user.profile.put("username", nickname);
        user.profile.put("nickname", nickname);
        user.profile.put("has_room", 0);
        server.users.put(nickname, user);
        identities.put(identity, nickname);
        unregistered = null;
        JSONObject data = new JSONObject(true);
        data.put("nickname", nickname);
        data.put("uid", user.uid);
        data.put("emailstatus", "0");
        data.put("phonestatus", "0");
        data.put("pp", user.password);
        return ApiServer.ok(data);
    }

    /** What login hands out: the profile, with the token and the password ("pp") the app keeps. */
    private static JSONObject account(ApiServer.User user) {
        JSONObject data = new JSONObject(true);
        data.put("email_status", "0");
        data.put("phone_status", "0");
        data.putAll(user.profile);
        data.put("token", user.token);
        data.put("token_exp", System.currentTimeMillis() / 1000 + 7 * 86400);
        data.put("pp", user.password);
        return data;
    }

    private static ApiServer.User find(ApiServer server, String name) {
        for (ApiServer.User user : server.users.values()) {
            if (name.equals(user.username) || name.equals(user.nickname)) return user;
        }
        return null;
    }

    /** create's refusals carry their text in "msg". */
    private static String refusal(int code, String message) {
        JSONObject body = new JSONObject(true);
        body.put("error", code);
        body.put("msg", message);
        return body.toJSONString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
