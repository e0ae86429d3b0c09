/*
 * Receives a connection's events: dispatch calls one method for each recognized message type on
 * the reading thread, and read calls onDisconnect then onError when a live connection fails. A
 * method that blocks stalls the reading of further messages, and one that throws from a message
 * callback ends the connection as a failure.
 */
package com.evmeto.lib.xdanmuku.client;

import com.evmeto.lib.xdanmuku.bean.AdminBean;
import com.evmeto.lib.xdanmuku.bean.ChatMsgBean;
import com.evmeto.lib.xdanmuku.bean.DanmuSendResponseBean;
import com.evmeto.lib.xdanmuku.bean.DanmukuBean;
import com.evmeto.lib.xdanmuku.bean.DeserveBean;
import com.evmeto.lib.xdanmuku.bean.ErrorBean;
import com.evmeto.lib.xdanmuku.bean.GiftBean;
import com.evmeto.lib.xdanmuku.bean.GiftBroadcastBean;
import com.evmeto.lib.xdanmuku.bean.GiftGlobalBean;
import com.evmeto.lib.xdanmuku.bean.GiftNewBroadcastBean;
import com.evmeto.lib.xdanmuku.bean.GiftTitleBean;
import com.evmeto.lib.xdanmuku.bean.KeepLiveBean;
import com.evmeto.lib.xdanmuku.bean.LiveStatusBean;
import com.evmeto.lib.xdanmuku.bean.NotifyGapBean;
import com.evmeto.lib.xdanmuku.bean.OnlineGiftBean;
import com.evmeto.lib.xdanmuku.bean.RankListBean;
import com.evmeto.lib.xdanmuku.bean.RankUpBean;
import com.evmeto.lib.xdanmuku.bean.RcvGiveYuWanMsgBean;
import com.evmeto.lib.xdanmuku.bean.RoomBean;
import com.evmeto.lib.xdanmuku.bean.RoomIllegalNotifyBean;
import com.evmeto.lib.xdanmuku.bean.RoomWelcomeMsgBean;
import com.evmeto.lib.xdanmuku.bean.UpGradeBean;
import com.evmeto.lib.xdanmuku.bean.UserEnterBean;
import com.evmeto.lib.xdanmuku.bean.YuwanBean;

/** What a DanmukuClient reports, each on its reading thread. */
public interface DanmukuClientListener {
    void onYuwan(YuwanBean bean);

    /**
     * isAdmin comes from the message's "isAdmin" key and is true only for "1".
     */
    void onRoomIllegal(RoomIllegalNotifyBean bean, boolean isAdmin);

    void onChatMsg(ChatMsgBean bean);

    void onGiftBroadcast(GiftBroadcastBean bean);

    void onNewGiftBroadcast(GiftNewBroadcastBean bean);

    void onGlobalGift(GiftGlobalBean bean);

    void onAdminChange(AdminBean bean);

    void onRoomWelcome(RoomWelcomeMsgBean bean);

    void onDanmu(DanmukuBean bean);

    void onLiveStatus(LiveStatusBean bean);

    /**
     * Called for each keeplive reply; KeepLiveBean.getUc parses the viewer count.
     */
    void onKeepLive(KeepLiveBean bean);

    /**
     * Follows onDisconnect; the bean's reason holds the failure's toString.
     */
    void onError(ErrorBean bean);

    void onDeserve(DeserveBean bean);

    void onUserEnter(UserEnterBean bean);

    void onDisconnect();

    /**
     * result is the loginres message's "result" field parsed as an int.
     */
    void onRoomInfo(int result, RoomBean bean);

    void onUpgrade(UpGradeBean bean);

    void onOnlineGift(OnlineGiftBean bean);

    void onGiftTitle(GiftTitleBean bean);

    void onRankList(RankListBean bean);

    void onYuwanGive(RcvGiveYuWanMsgBean bean);

    void onGift(GiftBean bean);

    void onRankUp(RankUpBean bean);

    void onNotifyGap(NotifyGapBean bean);

    void onSendResponse(DanmuSendResponseBean bean);

    /**
     * Called for the server's chatres reply, carried in a DanmukuBean.
     */
    void onSendResult(DanmukuBean bean);
}
