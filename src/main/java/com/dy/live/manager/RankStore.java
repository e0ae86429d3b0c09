/*
 * Caches a JSON text of level data in its own preferences file and maps numeric levels to rank
 * details and drawable resources. saveRankInfo stores the raw text. getRankInfo parses the whole
 * text again on every call and extracts the object stored under the level key, and getRankName
 * reads one field from that result. The other methods turn the level string into a number with
 * LevelUtil.parseLevel and choose a badge or a welcome drawable by range. The context passed to
 * the first getInstance call is kept for every later call.
 */
package com.dy.live.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.R;
import com.dy.live.bean.LevelInfo;
import com.dy.live.util.LevelUtil;

public class RankStore {
    private static RankStore instance;
    private Context context;

    /**
     * 单例模式--构造方法私有化，通过 getInstance 获取对象
     */
    private RankStore() {
    }

    public static RankStore getInstance(Context context) {
        if (instance == null) {
            instance = new RankStore();
            instance.context = context;
        }
        return instance;
    }

    public void saveRankInfo(String rank_info) {
        SharedPreferences sp = context.getSharedPreferences("RankInfo", Context.MODE_PRIVATE);
        Logger.info("tag", "rank_info:" + rank_info);
        // commit() writes synchronously, so the text is on disk when this method returns.
        sp.edit().putString("rank_info", rank_info).commit();
    }

    public LevelInfo getRankInfo(String level) {
        SharedPreferences sp = context.getSharedPreferences("RankInfo", Context.MODE_PRIVATE);
        String rank_info = sp.getString("rank_info", "");
        LevelInfo levelInfo = new LevelInfo();
        try {
            // Any exception here, such as from an empty stored text or a level key that is
            // missing, is caught. The method then returns the empty LevelInfo created above, never
            // null.
            levelInfo = JSON.parseObject(JSON.parseObject(rank_info).getJSONObject(level).toJSONString(), LevelInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.info("tag", "rank_info:" + levelInfo.medalPic);
        return levelInfo;
    }

    public String getRankName(String level) {
        LevelInfo levelInfo = getRankInfo(level);
        // A level with no entry yields the medalPic of an empty LevelInfo.
        return levelInfo == null ? null : levelInfo.medalPic;
    }

    /**
     * 是否是 10,20,30,40,50级等---
     */
    public boolean isTenthLevel(String level) {
        int lev = LevelUtil.parseLevel(level);
        // Level 0 also counts, because 0 % 10 is 0.
        return (lev % 10 == 0);
    }

    /**
     * 10--20--30--40--50升级勋衔图标-----
     */
    public int getLevelBadgeRes(String level) {
        int res = R.drawable.levelup1;
        int lev = LevelUtil.parseLevel(level);
        // Levels up to 10 get levelup1, 11 to 20 get levelup2, 21 to 30 get levelup3, 31 to 40 get
        // levelup4, and anything above 40 gets levelup5. For example, 25 passes > 10, fails <= 20
        // and matches <= 30, so it gets levelup3.
        if (lev > 10) {
            if (lev <= 20) {
                res = R.drawable.levelup2;
            } else if (lev <= 30) {
                res = R.drawable.levelup3;
            } else if (lev <= 40) {
                res = R.drawable.levelup4;
            } else {
                res = R.drawable.levelup5;
            }
        }
        return res;
    }

    /**
     * 高等级-至少20级-
     */
    public boolean isHighLevel(String level) {
        int lev = LevelUtil.parseLevel(level);
        return (lev >= 20);
    }

    /**
     * 按等级选择入场欢迎图标---
     */
    public int getWelcomeRes(String level) {
        int res;
        int lev = LevelUtil.parseLevel(level);
        // These tests use strict less-than, unlike getLevelBadgeRes. So 30 gets welcome2, 49 gets
        // welcome3, and 50 or more gets welcome4.
        if (lev < 30) {
            res = R.drawable.welcome1;
        } else if (lev < 40) {
            res = R.drawable.welcome2;
        } else if (lev < 50) {
            res = R.drawable.welcome3;
        } else {
            res = R.drawable.welcome4;
        }
        return res;
    }


}
