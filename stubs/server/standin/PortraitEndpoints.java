/*
 * Part of the API server stand-in (see ApiServer): the endpoints of the settings before a portrait
 * live: each streamer's cover and its review (getAppCoverImageStatus, uploadAppCover) and the
 * portrait ("vertical") categories (getVerticalCate, updateVerticalCate). An uploaded cover is
 * served at the url its status names (the app uploads PNG files).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PortraitEndpoints implements ApiServer.Endpoints {

    /** A streamer's cover: -1 none, 0 in review, 1 passed, 2 refused; the files last uploaded. */
    public static class Cover {
        public int status = -1;
        public String msg = "";
        public String url = "";
        public byte[] big;
        public byte[] small;
        public int uploads;
    }

    /** The covers by username. */
    public final Map<String, Cover> covers = new ConcurrentHashMap<String, Cover>();
    /** The portrait categories: cate_id, tag_id, tag_name each. */
    public final List<JSONObject> categories = new CopyOnWriteArrayList<JSONObject>();
    /** Each streamer's portrait category (a tag_id) as updateVerticalCate set it, by username. */
    public final Map<String, Integer> chosen = new ConcurrentHashMap<String, Integer>();

    public PortraitEndpoints() {
        String[] names = {"颜值", "户外", "才艺", "聊天"};
        for (int i = 0; i < names.length; i++) {
            JSONObject tag = new JSONObject(true);
            tag.put("cate_id", 9);
            tag.put("tag_id", 201 + i);
            tag.put("tag_name", names[i]);
            categories.add(tag);
        }
    }

    public Cover cover(ApiServer.User user) {
        Cover cover = covers.get(user.username);
        if (cover == null) {
            covers.put(user.username, cover = new Cover());
        }
        return cover;
    }

    @Override
    public String answer(ApiServer server, ApiServer.Call call) {
        String path = call.path;
        if (path.startsWith("/cover/")) {
            for (Cover cover : covers.values()) {
                if (cover.big != null && cover.url.endsWith(path)) return new String(cover.big, StandardCharsets.ISO_8859_1);
            }
            return null;
        }
        if (!(path.endsWith("/applivecompanion/getAppCoverImageStatus") || path.endsWith("/applivecompanion/uploadAppCover")
                || path.endsWith("/applivecompanion/getVerticalCate") || path.endsWith("/applivecompanion/updateVerticalCate"))) {
            return null;
        }
        ApiServer.User user = server.caller(call);
        if (user == null) return ApiServer.tokenError();
        if (path.endsWith("/getAppCoverImageStatus")) {
            Cover cover = cover(user);
            JSONObject data = new JSONObject(true);
            data.put("status", cover.status);
            data.put("msg", cover.msg);
            data.put("url", cover.url);
            return ApiServer.ok(data);
        }
        if (path.endsWith("/uploadAppCover")) {
            String big = call.params.get("photoBig");
            String small = call.params.get("photoSmall");
            if (big == null || big.isEmpty() || small == null || small.isEmpty()) {
                return ApiServer.error(1, "请上传封面图片");
            }
            Cover cover = cover(user);
            cover.big = big.getBytes(StandardCharsets.ISO_8859_1);
            cover.small = small.getBytes(StandardCharsets.ISO_8859_1);
            cover.uploads++;
            cover.status = 0;
            cover.msg = "审核中";
            cover.url = server.baseUrl() + "/cover/" + user.uid + "_" + cover.uploads + ".jpg";
            return ApiServer.ok("");
        }
        if (path.endsWith("/getVerticalCate")) {
            int offset = Integer.parseInt(call.params.containsKey("offset") ? call.params.get("offset") : "0");
            int limit = Integer.parseInt(call.params.containsKey("limit") ? call.params.get("limit") : "30");
            JSONArray list = new JSONArray();
            for (int i = offset; i < categories.size() && i < offset + limit; i++) {
                JSONObject tag = new JSONObject(true);
                tag.putAll(categories.get(i));
                tag.put("count", liveIn(server, categories.get(i).getIntValue("tag_id")));
                list.add(tag);
            }
            return ApiServer.ok(list);
        }
        int tagId;
        try {
            tagId = Integer.parseInt(call.params.get("cateId"));
        } catch (NumberFormatException e) {
            return ApiServer.error(1, "分类不存在");
        }
        for (JSONObject tag : categories) {
            if (tag.getIntValue("tag_id") == tagId) {
                chosen.put(user.username, tagId);
                return ApiServer.ok("");
            }
        }
        return ApiServer.error(1, "分类不存在");
    }

    /** How many streamers of the category are live now. */
    private int liveIn(ApiServer server, int tagId) {
        int n = 0;
        for (ApiServer.User user : server.users.values()) {
            Integer tag = chosen.get(user.username);
            if (tag != null && tag == tagId && "1".equals(user.room.state)) n++;
        }
        return n;
    }
}
