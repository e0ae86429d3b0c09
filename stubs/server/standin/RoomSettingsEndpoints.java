/*
 * Part of the API server stand-in (see ApiServer): the endpoints of room settings: the room's name
 * and its review, the notice board, the category tree (getColumnList, CateList/getColumnDetail,
 * CateList/getchild) and update_room_cate.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomSettingsEndpoints implements ApiServer.Endpoints {

    /** Level 1: column id, name, short name. */
    static final String[][] COLUMNS = {{"1", "网游竞技", "wangyou"}, {"2", "单机热游", "danji"}, {"3", "娱乐天地", "yule"}};
    /** Level 2: column id, tag id, tag name. */
    static final String[][] TAGS = {{"1", "11", "英雄联盟"}, {"1", "12", "炉石传说"}, {"2", "21", "主机游戏"},
            {"3", "31", "户外"}, {"3", "32", "颜值"}};
    /** Level 3: tag id, child id, child name. */
    static final String[][] CHILDREN = {{"11", "111", "排位赛"}, {"11", "112", "大乱斗"}, {"21", "211", "PS4"},
            {"31", "311", "旅行"}};

    /**
     * A new room name waiting for review: status "1" under review, it passes at the second read;
     * a test may set "2", refused, which stays and leaves the old name.
     */
    public static class Review {
        String newName;
        public String status = "1";
        int reads;
    }

    public final Map<String, Review> reviews = new ConcurrentHashMap<String, Review>();
    final Map<String, String> notices = new ConcurrentHashMap<String, String>();

    @Override
    public String answer(ApiServer server, ApiServer.Call call) {
        String path = call.path;
        if (path.endsWith("/applivecompanion/getColumnList")) {
            JSONArray list = new JSONArray();
            for (String[] column : COLUMNS) {
                list.add(item("cateId", column[0], "cateName", column[1], "shortName", column[2]));
            }
            return ApiServer.ok(list);
        }
        if (path.endsWith("/CateList/getColumnDetail")) {
            JSONArray list = new JSONArray();
            for (String[] tag : TAGS) {
                if (tag[0].equals(call.params.get("column_id"))) list.add(item("tagId", tag[1], "tag_name", tag[2]));
            }
            return ApiServer.ok(list);
        }
        if (path.endsWith("/CateList/getchild")) {
            JSONArray list = new JSONArray();
            for (String[] child : CHILDREN) {
                if (child[0].equals(call.params.get("tagId"))) list.add(item("id", child[1], "name", child[2], "isadvance", "0"));
            }
            return ApiServer.ok(list);
        }
        if (!(path.endsWith("/getVerifyRoomName") || path.endsWith("/setNewRoomName") || path.endsWith("/get_room_show_details")
                || path.endsWith("/update_room_show_details") || path.endsWith("/update_room_cate"))) {
            return null;
        }
        ApiServer.User user = server.caller(call);
        if (user == null) return ApiServer.tokenError();
        if (path.endsWith("/getVerifyRoomName")) {
            Review review = reviews.get(user.username);
            if (review != null && "1".equals(review.status) && review.reads++ > 0) {
                user.room.name = review.newName;
                reviews.remove(user.username);
                review = null;
            }
            JSONObject data = item("oldName", user.room.name, "newName", review == null ? "" : review.newName,
                    "status", review == null ? "0" : review.status);
            data.put("on", 1);
            return ApiServer.ok(data);
        }
        if (path.endsWith("/setNewRoomName")) {
            Review review = new Review();
            review.newName = call.params.get("roomname");
            reviews.put(user.username, review);
            JSONObject data = new JSONObject();
            data.put("on", 1);
            return ApiServer.ok(data);
        }
        if (path.endsWith("/get_room_show_details")) {
            String notice = notices.get(user.username);
            return ApiServer.ok(notice == null ? "欢迎来到直播间" : notice);
        }
        if (path.endsWith("/update_room_show_details")) {
            notices.put(user.username, call.params.get("show_detail"));
            return ApiServer.ok("公告修改成功");
        }
        // update_room_cate: tag_id is a level-2 tag, id one of its children or "0" for none.
        String tagId = call.params.get("tag_id");
        String childId = call.params.get("id");
        for (String[] tag : TAGS) {
            if (!tag[1].equals(tagId)) continue;
            String childName = "0".equals(childId) ? "" : null;
            for (String[] child : CHILDREN) {
                if (child[0].equals(tagId) && child[1].equals(childId)) childName = child[2];
            }
            if (childName == null) break;
            user.room.gameName = tag[2];
            user.room.childName = childName;
            return ApiServer.ok("");
        }
        return ApiServer.error(1, "分类不存在");
    }

    private static JSONObject item(String... keysAndValues) {
        JSONObject item = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) item.put(keysAndValues[i], keysAndValues[i + 1]);
        return item;
    }
}
