/*
 * Part of the API server stand-in (see ApiServer): the endpoints of going live: the RTMP list,
 * opening and closing the room, the room refresh and the broadcast reminder. The RTMP list
 * refuses a room still live (605), a streamer whose profile holds "live_ban" (608, the reason) and
 * one whose "phone_status" is "0" unless a mobile comes with the call (10).
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LiveEndpoints implements ApiServer.Endpoints {

    /** The users who sent today's broadcast reminder (one a day). */
    final Set<String> remindersSent = ConcurrentHashMap.newKeySet();
    /** What start_liveroom was last called with, per user. */
    public final Map<String, Map<String, String>> opened = new ConcurrentHashMap<String, Map<String, String>>();

    @Override
    public String answer(ApiServer server, ApiServer.Call call) {
        String path = call.path;
        if (!(path.endsWith("/get_rtmplist") || path.endsWith("/start_liveroom") || path.endsWith("/zhubo_closeroom")
                || path.endsWith("/refreshroom") || path.contains("/applivecompanion/remind/"))) {
            return null;
        }
        ApiServer.User user = server.caller(call);
        if (user == null) return ApiServer.tokenError();
        if (path.endsWith("/get_rtmplist")) {
            // A room still live from an earlier push is closed first; a banned streamer is told
            // why; an account without a bound phone ("phone_status" "0") verifies one.
            if ("1".equals(user.room.state)) return ApiServer.error(605, "直播间尚未关闭");
            if (user.profile.getString("live_ban") != null) {
                JSONObject reason = new JSONObject();
                reason.put("reason", user.profile.getString("live_ban"));
                JSONObject body = new JSONObject(true);
                body.put("error", 608);
                body.put("data", reason);
                return body.toJSONString();
            }
            String mobile = call.params.get("mobile");
            if ("0".equals(user.profile.getString("phone_status")) && (mobile == null || mobile.isEmpty())) {
                return ApiServer.error(10, "请先验证手机号");
            }
            JSONObject list = new JSONObject(true);
            for (int line = 1; line <= 2; line++) {
                list.put(String.valueOf(line), "rtmp://127.0.0.1/live/" + user.room.id + "?line=" + line);
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            data.put("fms_val", ApiServer.md5(user.token + user.room.id));
            return ApiServer.ok(data);
        }
        if (path.endsWith("/start_liveroom")) {
            if (!ApiServer.md5(user.token + user.room.id).equals(call.params.get("fms_val"))) {
                return ApiServer.error(603, "推流验证失败");
            }
            opened.put(user.username, call.params);
            user.room.state = "1";
            user.room.showTime = System.currentTimeMillis() / 1000;
            return ApiServer.ok("");
        }
        if (path.endsWith("/zhubo_closeroom")) {
            user.room.state = "2";
            return ApiServer.ok("");
        }
        if (path.endsWith("/remind/query")) {
            return remindersSent.contains(user.username) ? ApiServer.error(701, "今天已经发送过开播提醒") : ApiServer.ok("");
        }
        if (path.endsWith("/remind/send")) {
            return remindersSent.add(user.username) ? ApiServer.ok("") : ApiServer.error(701, "今天已经发送过开播提醒");
        }
        return ApiServer.ok("");
    }
}
