/*
 * Describes a user entering a room: the room and group ids plus an optional UserInfoBean, tagged
 * as Type.USERENTER. The map constructor passes the parsed map to Response and then to
 * BeanMapper.fill.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

public class RoomWelcomeMsgBean extends Response implements Serializable {

    /**
     * mUserInfo has no initialiser, so it is null until setUserInfo is called, and toString checks
     * for that case.
     */
    protected UserInfoBean mUserInfo;
    protected String roomID = "";
    protected String groupID = "";

    public UserInfoBean getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfoBean mUserInfo) {
        this.mUserInfo = mUserInfo;
    }


    public RoomWelcomeMsgBean() {
        super();
        mType = Type.USERENTER;

    }

    /**
     * fill runs after the "" initialisers of roomID and groupID, which Java executes once
     * super(map) returns.
     */
    public RoomWelcomeMsgBean(HashMap<String, String> map) {
        super(map);
        mType = Type.USERENTER;
        BeanMapper.fill(this, map);

    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    /**
     * Returns a fixed message when mUserInfo is null instead of calling its getters. When it is
     * present, only nickname and strength are taken from it, and the entries are joined with no
     * separator between them.
     */
    @Override
    public String toString() {

        if (mUserInfo == null) {
            return "userInfoBean is null";
        } else
            return "RoomWelcomeMsgBean{" +
                    "roomID='" + roomID + '\'' +
                    "groupID='" + groupID + '\'' +
                    "nickname='" + mUserInfo.getNickName() + '\'' +
                    "strength='" + mUserInfo.getStrength() + '\'' +
                    '}';
    }

}
