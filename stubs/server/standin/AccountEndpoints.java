/* Part of the API server stand-in (see ApiServer): the endpoints of the user centre's account screens: profile, bindings, captchas, real name, applying for a room. */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;


/**
 * Bindings are kept in each user's profile (email, email_status, mobile_phone, phone_status, qq,
 * avatar, ident_status for the real name: "2" = verified), so login and my_info show them; the
 * level my_info gives is the profile's "lever".
 */
public class AccountEndpoints implements ApiServer.Endpoints {

    /** Seven-segment masks of the digits 0 to 9 (bits a..g), how the captchas are drawn. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** The level applying for a room asks for (getRoomApplyLevel). */
    public volatile int applyLevel = 10;
    /** Usernames that may apply below that level (isOneWhiteList). */
    public final Set<String> whiteList = ConcurrentHashMap.newKeySet();
    /** The text of the picture code last drawn, by "username/captcha" (China) or "username/outcaptcha". */
    public final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
    /** The voice code last called to each username's phone: {phone, code}. */
    public final Map<String, String[]> voiceCodes = new ConcurrentHashMap<String, String[]>();
    /** The verification mail last sent for each username: the address; its link binds it. */
    public final Map<String, String> mails = new ConcurrentHashMap<String, String>();
    /** The avatar picture each username uploaded. */
    public final Map<String, byte[]> avatars = new ConcurrentHashMap<String, byte[]>();
    /** The room applications by username: tag_id, id, qq (the phone). */
    public final Map<String, JSONObject> applications = new ConcurrentHashMap<String, JSONObject>();
    private final Random random = new Random();

    public static AccountEndpoints of(ApiServer server) {
        for (ApiServer.Endpoints part : server.parts) {
            if (part instanceof AccountEndpoints) return (AccountEndpoints) part;
        }
        throw new IllegalStateException("no account endpoints");
    }

    /** The user opens the verification mail and follows its link. */
    public void followMailLink(ApiServer.User user) {
        user.profile.put("email", mails.remove(user.username));
        user.profile.put("email_status", "1");
    }

    @Override
    public String answer(ApiServer server, ApiServer.Call call) {
        String path = call.path;
        if (path.endsWith("/applivecompanion/getRoomApplyLevel")) {
            return ApiServer.ok(String.valueOf(applyLevel));
        }
        String[] own = {"/api/v1/set_userinfo", "/api/v1/verify_email", "/api/v1/captcha", "/api/v1/outcaptcha",
                "/api/v1/sendphonevoid", "/api/v1/bindphone", "/api/v1/bindoutphone", "/applivecompanion/isOneWhiteList",
                "/applivecompanion/applySubmit"};
        String endpoint = null;
        for (String e : own) {
            if (path.endsWith(e)) endpoint = e.substring(e.lastIndexOf('/') + 1);
        }
        if (endpoint == null) return null;
        ApiServer.User user = server.caller(call);
        if (user == null) return ApiServer.tokenError();
        Map<String, String> p = call.params;
        JSONObject profile = user.profile;
        if (endpoint.equals("set_userinfo")) {
            if ("txpic".equals(p.get("key"))) {
                String picture = p.get("Filedata");
                if (picture == null || picture.isEmpty()) return ApiServer.error(1, "请选择头像图片");
                avatars.put(user.username, picture.getBytes(StandardCharsets.ISO_8859_1));
                String url = server.avatarBase + user.uid + "_" + System.currentTimeMillis();
                JSONObject avatar = new JSONObject(true);
                avatar.put("big", url + "_big.jpg");
                avatar.put("middle", url + "_middle.jpg");
                avatar.put("small", url + "_small.jpg");
                profile.put("avatar", avatar.toJSONString());
                return ApiServer.ok("修改成功");
            }
            if ("qq".equals(p.get("key"))) {
                String qq = p.get("val");
                if (qq == null || !qq.matches("[1-9][0-9]{4,11}")) return ApiServer.error(1, "QQ号格式不正确");
                profile.put("qq", qq);
                return ApiServer.ok("修改成功");
            }
            return ApiServer.error(1, "不支持的修改项");
        }
        if (endpoint.equals("verify_email")) {
            String email = p.get("new_email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return ApiServer.error(1, "邮箱格式不正确");
            if (owner(server, "email", email, user) != null) return ApiServer.error(1, "该邮箱已被其他账号绑定");
            mails.put(user.username, email);
            return ApiServer.ok("验证邮件已发送");
        }
        if (endpoint.endsWith("captcha")) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append(random.nextInt(10));
            captchas.put(user.username + "/" + endpoint, code.toString());
            return new String(draw(code.toString()), StandardCharsets.ISO_8859_1);
        }
        if (endpoint.equals("sendphonevoid")) {
            String phone = p.get("bindphonenum");
            if (!picCodeMatches(user, "captcha", p.get("phonenum_captcha"))) {
                captchas.remove(user.username + "/captcha");
                return result("图形验证码错误");
            }
            if (phone == null || !phone.matches("1[3-9][0-9]{9}")) return result("手机号码格式不正确");
            if (owner(server, "mobile_phone", phone, user) != null) return result("该手机号已被其他账号绑定");
            voiceCodes.put(user.username, new String[]{phone, String.valueOf(100000 + random.nextInt(900000))});
            return result(null);
        }
        if (endpoint.equals("bindphone")) {
            String[] sent = voiceCodes.get(user.username);
            if (!picCodeMatches(user, "captcha", p.get("phonenum_captcha"))) return result("图形验证码错误");
            if (sent == null || !sent[1].equals(p.get("yzphonenum"))) return result("语音验证码错误");
            voiceCodes.remove(user.username);
            captchas.remove(user.username + "/captcha");
            profile.put("mobile_phone", sent[0]);
            profile.put("phone_status", "1");
            return result(null);
        }
        if (endpoint.equals("bindoutphone")) {
            boolean matches = picCodeMatches(user, "outcaptcha", p.get("outphonenum_captcha"));
            captchas.remove(user.username + "/outcaptcha");
            if (!matches) return ApiServer.error(1, "验证码错误");
            String phone = p.get("bindoutphonenum");
            if (phone == null || !phone.matches("[0-9]{4,15}")) return ApiServer.error(1, "手机号码格式不正确");
            profile.put("mobile_phone", phone);
            profile.put("phone_status", "1");
            return ApiServer.ok("绑定成功");
        }
        if (endpoint.equals("isOneWhiteList")) {
            return ApiServer.ok(whiteList.contains(user.username) ? "1" : "0");
        }
        // applySubmit: tag_id is a level-2 category, id one of its children ("0" when it has none).
        if (!"2".equals(profile.getString("ident_status"))) return ApiServer.error(1, "请先完成实名认证");
        if (profile.getIntValue("has_room") == 1) return ApiServer.error(1, "您已经有直播间了");
        if (profile.getIntValue("lever") < applyLevel && !whiteList.contains(user.username)) {
            return ApiServer.error(1, "申请直播间需要用户等级达到Lv" + applyLevel);
        }
        String[] category = category(p.get("tag_id"), p.get("id"));
        if (category == null) return ApiServer.error(1, "请选择直播分类");
        if (p.get("qq") == null || p.get("qq").isEmpty()) return ApiServer.error(1, "请填写联系电话");
        JSONObject application = new JSONObject(true);
        for (String key : new String[]{"tag_id", "id", "qq"}) application.put(key, p.get(key));
        applications.put(user.username, application);
        if (user.room == null) {
            user.room = new ApiServer.Room();
            user.room.id = String.valueOf(5000 + server.users.size());
            user.room.name = user.nickname + "的直播间";
        }
        user.room.gameName = category[0];
        user.room.childName = category[1];
        profile.put("has_room", 1);
        return ApiServer.ok("申请成功");
    }

    private boolean picCodeMatches(ApiServer.User user, String endpoint, String typed) {
        String drawn = captchas.get(user.username + "/" + endpoint);
        return drawn != null && drawn.equalsIgnoreCase(typed);
    }

    /** The other user whose profile binds field to value, if any. */
    private static ApiServer.User owner(ApiServer server, String field, String value, ApiServer.User self) {
        for (ApiServer.User other : server.users.values()) {
            if (other != self && value.equals(other.profile.getString(field))) return other;
        }
        return null;
    }

    /** The names of a level-2 tag and its child, or null when they are not one of the stand-in's categories. */
    private static String[] category(String tagId, String childId) {
        for (String[] tag : RoomSettingsEndpoints.TAGS) {
            if (!tag[1].equals(tagId)) continue;
            boolean childless = true;
            for (String[] child : RoomSettingsEndpoints.CHILDREN) {
                if (!child[0].equals(tagId)) continue;
                childless = false;
                if (child[1].equals(childId)) return new String[]{tag[2], child[2]};
            }
            return childless && "0".equals(childId) ? new String[]{tag[2], ""} : null;
        }
        return null;
    }

    /** The raw reply of sendphonevoid and bindphone: {"result":"0"}, or a result with the error text. */
    private static String result(String error) {
        JSONObject body = new JSONObject(true);
        body.put("result", error == null ? "0" : "1");
        if (error != null) body.put("error", error);
        return body.toJSONString();
    }

    /** A PNG of the digits drawn as seven-segment figures (no fonts needed), with some noise. */
    private byte[] draw(String code) {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.LIGHT_GRAY);
        for (int i = 0; i < 6; i++) g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        g.setColor(new Color(40, 60, 140));
        for (int i = 0; i < code.length(); i++) {
            int mask = SEGMENTS[code.charAt(i) - '0'];
            int x = 10 + i * 22, y = 6;
            int[][] bars = {{x, y, 12, 3}, {x + 12, y, 3, 14}, {x + 12, y + 14, 3, 14}, {x, y + 25, 12, 3},
                    {x - 3, y + 14, 3, 14}, {x - 3, y, 3, 14}, {x, y + 12, 12, 3}};
            for (int s = 0; s < 7; s++) {
                if ((mask >> s & 1) == 1) g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
            }
        }
        g.dispose();
        return ApiServer.png(image);
    }
}
