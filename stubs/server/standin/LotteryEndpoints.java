/*
 * Part of the API server stand-in (see ApiServer): the endpoints of the helper tools. It keeps the
 * gifts each room's viewers gave and each user's lotteries: setLottery, the entrants (the room's
 * viewers whose gifts in the window meet the thresholds), getLotteryStatus, startLottery (a winner
 * drawn at random among the entrants, without repeats unless the lottery allows them),
 * getLotteryUserList, sendNotice and the getLotteryHistory pages; and the gift helper's two pages,
 * getRankView and getDetailView, as small HTML pages.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class LotteryEndpoints implements ApiServer.Endpoints {

    /** A gift one viewer gave in a room: yuwan (silver) or yuchi (gold), at epoch seconds. */
    public static class Gift {
        final String roomId, uid, nickname;
        final long silver, time;
        final double gold;

        Gift(String roomId, String uid, String nickname, long silver, double gold, long time) {
            this.roomId = roomId;
            this.uid = uid;
            this.nickname = nickname;
            this.silver = silver;
            this.gold = gold;
            this.time = time;
        }
    }

    /** One lottery as setLottery made it; winners newest first. */
    public static class Lottery {
        public String owner, roomId;
        public long setTime, begin, end;
        public long silver;
        public double gold;
        public boolean repeat;
        public Map<String, String> settings;
        public final List<JSONObject> winners = new CopyOnWriteArrayList<JSONObject>();
        /** The count-down of each notice sent, in seconds. */
        public final List<Long> notices = new CopyOnWriteArrayList<Long>();
    }

    public final List<Gift> gifts = new CopyOnWriteArrayList<Gift>();
    public final List<Lottery> lotteries = new CopyOnWriteArrayList<Lottery>();
    public Random random = new Random();

    /** Records a gift of a viewer in a room. */
    public void give(String roomId, String uid, String nickname, long silver, double gold, long time) {
        gifts.add(new Gift(roomId, uid, nickname, silver, gold, time));
    }

    /** The lottery of a user set at setTime, or null. */
    public Lottery lottery(String username, String setTime) {
        for (Lottery lottery : lotteries) {
            if (lottery.owner.equals(username) && String.valueOf(lottery.setTime).equals(setTime)) return lottery;
        }
        return null;
    }

    @Override
    public String answer(ApiServer server, ApiServer.Call call) {
        String path = call.path;
        int at = path.lastIndexOf('/');
        String name = path.substring(at + 1);
        if (!path.substring(0, at).endsWith("/applivecompanion") || !(name.equals("setLottery") || name.equals("getLotteryStatus")
                || name.equals("startLottery") || name.equals("sendNotice") || name.equals("getLotteryUserList")
                || name.equals("getLotteryHistory") || name.equals("getRankView") || name.equals("getDetailView"))) {
            return null;
        }
        ApiServer.User user = server.caller(call);
        if (name.startsWith("get") && name.endsWith("View")) {
            return page(user, name.equals("getRankView"));
        }
        if (user == null) return ApiServer.tokenError();
        if (name.equals("setLottery")) {
            Lottery lottery = new Lottery();
            lottery.owner = user.username;
            lottery.roomId = user.room.id;
            lottery.begin = Long.parseLong(call.params.get("beginTime"));
            lottery.end = Long.parseLong(call.params.get("endTime"));
            if (lottery.end < lottery.begin) return ApiServer.error(150010, "开始时间不能晚于结束时间");
            lottery.silver = Long.parseLong(call.params.get("silver"));
            lottery.gold = Double.parseDouble(call.params.get("goldDiff"));
            lottery.repeat = "1".equals(call.params.get("isRepeat"));
            lottery.settings = new LinkedHashMap<String, String>(call.params);
            long now = System.currentTimeMillis() / 1000;
            for (Lottery other : lotteries) {
                now = Math.max(now, other.setTime + 1);
            }
            lottery.setTime = now;
            lotteries.add(lottery);
            return ApiServer.ok(String.valueOf(lottery.setTime));
        }
        if (name.equals("getLotteryHistory")) {
            return history(user, Integer.parseInt(call.params.get("page")), Integer.parseInt(call.params.get("pagesize")));
        }
        Lottery lottery = lottery(user.username, call.params.get("setTime"));
        if (lottery == null) return ApiServer.error(150011, "抽奖设置不存在");
        if (name.equals("getLotteryStatus")) {
            if (System.currentTimeMillis() / 1000 < lottery.end) return ApiServer.error(150012, "统计中");
            return ApiServer.ok(String.valueOf(entrants(lottery).size()));
        }
        if (name.equals("startLottery")) {
            List<String[]> pool = entrants(lottery);
            if (!lottery.repeat) {
                for (JSONObject winner : lottery.winners) {
                    for (String[] entrant : new ArrayList<String[]>(pool)) {
                        if (entrant[0].equals(winner.getString("uid"))) pool.remove(entrant);
                    }
                }
            }
            if (pool.isEmpty()) return ApiServer.error(150013, "没有符合条件的观众了");
            String[] entrant = pool.get(random.nextInt(pool.size()));
            JSONObject winner = new JSONObject(true);
            winner.put("uid", Long.parseLong(entrant[0]));
            winner.put("nickname", entrant[1]);
            winner.put("dj_pwd", String.format("%06d", random.nextInt(1000000)));
            lottery.winners.add(0, winner);
            return ApiServer.ok(entrant[1]);
        }
        if (name.equals("sendNotice")) {
            lottery.notices.add(Long.parseLong(call.params.get("countdown")));
            return ApiServer.ok("");
        }
        JSONArray names = new JSONArray();
        for (JSONObject winner : lottery.winners) {
            names.add(winner.getString("nickname"));
        }
        return ApiServer.ok(names);
    }

    /** The viewers (uid, nickname) whose gifts in the lottery's window meet each threshold set. */
    List<String[]> entrants(Lottery lottery) {
        Map<String, String> nicknames = new LinkedHashMap<String, String>();
        Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
        for (Gift gift : gifts) {
            if (!gift.roomId.equals(lottery.roomId) || gift.time < lottery.begin || gift.time > lottery.end) continue;
            nicknames.put(gift.uid, gift.nickname);
            double[] sum = sums.get(gift.uid);
            if (sum == null) sums.put(gift.uid, sum = new double[2]);
            sum[0] += gift.silver;
            sum[1] += gift.gold;
        }
        List<String[]> entrants = new ArrayList<String[]>();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            if (e.getValue()[0] >= lottery.silver && e.getValue()[1] >= lottery.gold - 1e-9) {
                entrants.add(new String[]{e.getKey(), nicknames.get(e.getKey())});
            }
        }
        return entrants;
    }

    /** The user's lotteries that drew winners, newest first, one page of them. */
    String history(ApiServer.User user, int page, int pageSize) {
        List<Lottery> drawn = new ArrayList<Lottery>();
        for (Lottery lottery : lotteries) {
            if (lottery.owner.equals(user.username) && !lottery.winners.isEmpty()) drawn.add(0, lottery);
        }
        JSONArray list = new JSONArray();
        for (int i = page * pageSize; i < Math.min(drawn.size(), (page + 1) * pageSize); i++) {
            Lottery lottery = drawn.get(i);
            JSONObject record = new JSONObject(true);
            record.put("set_time", lottery.setTime);
            record.put("start_time", String.valueOf(lottery.begin));
            record.put("end_time", String.valueOf(lottery.end));
            record.put("silver", lottery.settings.get("silver"));
            record.put("gold_diff", lottery.settings.get("goldDiff"));
            record.put("user_list", new JSONArray(new ArrayList<Object>(lottery.winners)));
            list.add(record);
        }
        JSONObject data = new JSONObject(true);
        data.put("total", drawn.size());
        data.put("list", list);
        return ApiServer.ok(data);
    }

    /** The gift helper's page: the room's viewers ranked by their gifts, or each gift, newest first. */
    String page(ApiServer.User user, boolean rank) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(rank ? "礼物排行" : "礼物明细").append("</title></head><body>");
        if (user == null) {
            return html.append("<p>登录已过期，请重新登录</p><script>LiveTool_android.relogin()</script></body></html>").toString();
        }
        html.append("<h1 data-room=\"").append(user.room.id).append("\">").append(user.room.name).append("</h1><ol>");
        List<Gift> own = new ArrayList<Gift>();
        for (Gift gift : gifts) {
            if (gift.roomId.equals(user.room.id)) own.add(0, gift);
        }
        if (rank) {
            final Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
            Map<String, String> nicknames = new LinkedHashMap<String, String>();
            for (Gift gift : own) {
                double[] sum = sums.get(gift.uid);
                if (sum == null) sums.put(gift.uid, sum = new double[2]);
                sum[0] += gift.silver;
                sum[1] += gift.gold;
                nicknames.put(gift.uid, gift.nickname);
            }
            List<String> uids = new ArrayList<String>(sums.keySet());
            Collections.sort(uids, new Comparator<String>() {
                public int compare(String a, String b) {
                    int byGold = Double.compare(sums.get(b)[1], sums.get(a)[1]);
                    return byGold != 0 ? byGold : Double.compare(sums.get(b)[0], sums.get(a)[0]);
                }
            });
            for (String uid : uids) {
                html.append("<li>").append(nicknames.get(uid)).append(" 鱼翅 ").append(sums.get(uid)[1])
                        .append(" 鱼丸 ").append((long) sums.get(uid)[0]).append("</li>");
            }
        } else {
            for (Gift gift : own) {
                html.append("<li>").append(gift.time).append(" ").append(gift.nickname).append(gift.gold > 0
                        ? " 鱼翅 " + gift.gold : " 鱼丸 " + gift.silver).append("</li>");
            }
        }
        return html.append("</ol></body></html>").toString();
    }
}
