/*
 * Groups three lists of RankBean entries with a room id, tagged as Type.RANKLIST. The map
 * constructor passes the parsed map to Response and then to BeanMapper.fill.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *     龙虎榜排行榜
 */

public class RankListBean extends Response implements Serializable {


    /**
     * Each list starts empty, so its getter returns a list rather than null unless a setter was
     * given null. The getters hand out the stored list itself, so adding to a returned list
     * changes this bean.
     */
    private ArrayList<RankBean> rankBean = new ArrayList<RankBean>();
    private ArrayList<RankBean> rankAllBean = new ArrayList<RankBean>();
    private ArrayList<RankBean> rankDayBean = new ArrayList<RankBean>();
    /**
     * roomID is protected, so it is visible to subclasses and to this package.
     */
    protected String roomID = "";

    public RankListBean() {
        super();
        mType = Type.RANKLIST;

    }

    /**
     * BeanMapper.fill runs after the list and roomID initialisers, which Java executes after
     * super(map) returns, so the filled values are not overwritten by the defaults.
     */
    public RankListBean(HashMap<String, String> map) {
        super(map);
        mType = Type.RANKLIST;
        BeanMapper.fill(this, map);

    }

    public ArrayList<RankBean> getRankDayBean() {
        return rankDayBean;
    }

    public void setRankDayBean(ArrayList<RankBean> rankDayBean) {
        this.rankDayBean = rankDayBean;
    }

    public ArrayList<RankBean> getRankBean() {
        return rankBean;
    }

    public void setRankBean(ArrayList<RankBean> rankBean) {
        this.rankBean = rankBean;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public ArrayList<RankBean> getRankAllBean() {
        return rankAllBean;
    }

    public void setRankAllBean(ArrayList<RankBean> rankAllBean) {
        this.rankAllBean = rankAllBean;
    }

    /**
     * rankDayBean is printed inside quotes, unlike the other two lists.
     */
    @Override
    public String toString() {
        return "RankListBean{" +
                "rankBean=" + rankBean +
                ", rankAllBean=" + rankAllBean +
                ", roomID='" + roomID + '\'' +
                ", rankDayBean='" + rankDayBean + '\'' +
                '}';
    }
}
