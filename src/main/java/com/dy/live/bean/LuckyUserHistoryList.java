/*
 * Wraps a page of draw history read by Gson: a list of LuckyUserList rounds and the server's total
 * count.
 */
package com.dy.live.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LuckyUserHistoryList {

    /**
     * Has no initializer, so it stays null rather than empty when the JSON has no "list" key.
     */
    @SerializedName("list")
    private ArrayList<LuckyUserList> list;

    @SerializedName("total")
    private int total;

    public ArrayList<LuckyUserList> getList() {
        return list;
    }

    public void setList(ArrayList<LuckyUserList> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "LuckyUserHistoryList{" +
                "list=" + list +
                ", total=" + total +
                '}';
    }
}
