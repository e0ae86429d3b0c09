/*
 * A mutable holder for the room with plain getters and setters. online, fans, owerWeight and
 * showTime are kept as strings and never parsed here. The server and gift lists are stored by
 * reference, so a getter returns the very list that was set, and each stays null until it is set.
 * serversBean holds one ip and one port, both as text.
 */
package com.dy.live.bean;

import java.util.ArrayList;
import java.util.List;

/** The streamer's room (my_room): its names, counters, the chat servers and the gifts. */
public class RoomBean {

    private String id;
    private String name;
    private String gameName;
    private String childName;
    private String online;
    private String fans;
    private String owerWeight;
    private String showTime;
    /**
     * Typed as List, while giftBeans is an ArrayList; callers of the setters must pass those
     * types.
     */
    private List<serversBean> serverArray;
    private ArrayList<GiftBean> giftBeans;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getOwerWeight() {
        return owerWeight;
    }

    public void setOwerWeight(String owerWeight) {
        this.owerWeight = owerWeight;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public List<serversBean> getServerArray() {
        return serverArray;
    }

    public void setServerArray(List<serversBean> serverArray) {
        this.serverArray = serverArray;
    }

    public ArrayList<GiftBean> getGiftBeans() {
        return giftBeans;
    }

    public void setGiftBeans(ArrayList<GiftBean> giftBeans) {
        this.giftBeans = giftBeans;
    }

    /** "1" while the room is live ("0" idle, "2" ended). */
    private String state;

    /**
     * The state is text, so callers compare it with "1" rather than parse it.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /** A chat server of the room. */
    public static class serversBean {

        private String ip;
        /**
         * The port is a string; a caller that connects must parse it, and a malformed value fails
         * there, not here.
         */
        private String port;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }
    }
}
