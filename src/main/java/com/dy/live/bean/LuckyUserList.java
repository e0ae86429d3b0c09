/*
 * Describes one draw round read by Gson. It holds a set timestamp, start and end times, silver and
 * gold-difference values kept as strings, and the winners from "user_list". Winners added locally
 * go to the front of that list.
 */
package com.dy.live.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LuckyUserList {

    @SerializedName("set_time")//时间戳
    private Long setTime = 0l;// 时间戳

    @SerializedName("start_time")//开始时间
    private String startTime = null;// 开始时间

    @SerializedName("end_time")//结束时间
    private String endTime = null;// 结束时间

    @SerializedName("silver")//鱼丸
    private String silver;

    @SerializedName("gold_diff")//鱼翅差值
    private String goldDiff;

    /**
     * Starts as an empty list so addUser works before any JSON arrives; Gson replaces the whole
     * list when "user_list" is present.
     */
    @SerializedName("user_list")
    private ArrayList<LuckyUser> userList = new ArrayList<LuckyUser>();

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSilver() {
        return silver;
    }

    public void setSilver(String silver) {
        this.silver = silver;
    }

    public String getGoldDiff() {
        return goldDiff;
    }

    public void setGoldDiff(String goldDiff) {
        this.goldDiff = goldDiff;
    }

    public ArrayList<LuckyUser> getUserList() {
        return userList;
    }

    /**
     * Inserts at index 0, so the newest entry comes first: adding A then B gives [B, A].
     */
    public void addUser(LuckyUser user) {
        userList.add(0,user);
    }

    public Long getSetTime() {
        return setTime;
    }

    public void setSetTime(Long setTime) {
        this.setTime = setTime;
    }

    @Override
    public String toString() {
        // Labels the fields timeStamp, beginTime, yuwan and yuchi rather than using their JSON
        // keys.
        return "LuckyUserList{" +
                "timeStamp=" + setTime +
                ", beginTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", yuwan=" + silver +
                ", yuchi=" + goldDiff +
                ", luckUserList=" + userList +
                '}';
    }
}
