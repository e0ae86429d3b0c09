/*
 * Keeps a danmaku connection to one room alive and turns its events into callbacks. start()
 * requests the room's server list through LoginCallback, which stores the servers and the room and
 * then calls connect(). Each connect() call tries the next server in that list, and once the list
 * runs out it schedules a fresh login. The client listener turns each server event into a
 * LiveToolDanmuBean or a code and posts it to the handler, whose thread calls DanmuCallback. The
 * stopped flag is cleared by start() and set by stop(), and login(), connect() and the live-status
 * case all check it, so reconnects still queued after stop() do nothing.
 */
package com.dy.admin;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.evmeto.lib.util.log.Logger;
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
import com.evmeto.lib.xdanmuku.bean.RoomIllegalNotifyBean;
import com.evmeto.lib.xdanmuku.bean.RoomWelcomeMsgBean;
import com.evmeto.lib.xdanmuku.bean.UpGradeBean;
import com.evmeto.lib.xdanmuku.bean.UserEnterBean;
import com.evmeto.lib.xdanmuku.bean.YuwanBean;
import com.evmeto.lib.xdanmuku.client.DanmukuClient;
import com.evmeto.lib.xdanmuku.client.DanmukuClientListener;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.bean.RoomBean;
import com.dy.live.manager.StreamUrlManager;
import com.dy.live.manager.UserSession;
import com.dy.live.util.ToastUtil;

import java.util.List;

/**
 * Holds one danmaku connection. Client events are turned into Messages and handled on its own
 * "danmuku" thread, so login, reconnect and every DanmuCallback call run there.
 */
public class DanmakuManager {
	private static final String TAG = "ZC_JAVA_N_DanmakuManager";
	public static final boolean DEBUG = false;
	
	/**
	 * Values for Message.what that DanmakuHandler dispatches on. MSG_EXTRA has no case there, so a
	 * message carrying it would be ignored.
	 */
	public static final int MSG_RECONNECT = 100;
	public static final int MSG_LOGIN = 101;
	public static final int MSG_ERROR = 200;
	public static final int MSG_LIVE_STATUS = 201;
	public static final int MSG_DANMU = 202;
	public static final int MSG_KEEP_LIVE = 203;
	public static final int MSG_EXTRA = 204;
	public static final int MSG_RANK = 110;//榜单

	public static final int KEEP_LIVE_FLAG = 1;

	/**
	 * These are posted as the message's what, so they share the handler's switch with the MSG_
	 * codes, and they are passed on to onSocketChanged. ERR_ROOM_INFO also travels as arg1 of
	 * MSG_ERROR after a successful login. ERR_ROOM_INFO and ERR_DISCONNECTED are both -100.
	 */
	public static final int ERR_ROOM_INFO = -100;
	public static final int ERR_ROOM_CLOSED = -105;
	public static final int ERR_ROOM_ILLEGAL = -110;

	public static final int ERR_DISCONNECTED = -100;
	public static final int ERR_LOGIN_FAILED = -101;
	public static final int ERR_SERVER_FULL = -102;
	public static final int ERR_CONNECT_FAILED = -103;
	public static final int ERR_TIMEOUT = -104;

	/**
	 * Sent as arg1 of MSG_ERROR when onError switches to the long wait; the fast retries send -1
	 * instead.
	 */
	public static final int ERR_RECONNECT_WAIT = -500;

	/**
	 * Results of the code mapping in onLiveStatus, delivered as arg1 of MSG_LIVE_STATUS.
	 */
	public static final int LIVE_STATUS_ENDED = -200;
	public static final int LIVE_STATUS_PAUSED = -201;
	public static final int LIVE_STATUS_BLOCKED = -202;
	public static final int LIVE_STATUS_UNKNOWN = -203;
	
	public static final int RESULT_FAILED = -1;
	public static final int RESULT_NOT_FOUND = -2;
	public static final int RESULT_TIMEOUT = -3;
	public static final int RESULT_CANCELLED = -4;
	
	public static final int LOGIN_TYPE = 2;
	public static final int CODE_251 = 251;
	public static final int CODE_206 = 206;
	public static final int CODE_252 = 252;
	
	/**
	 * Passed together with the user's credentials to client.setLoginInfo on every connect() that
	 * reaches a server.
	 */
	private int mode = 0;
	private int appId = 10151;
	private int version = 3;
	
	private String serverIp = "";
	private String serverPort = "";
	/**
	 * Position in servers of the server last tried. A value of -1 makes the next connect() start
	 * at the first entry.
	 */
	private int serverIndex = -1;
	
	/**
	 * Obtained lazily by initClient() and kept across connects; release() sets it to null.
	 * sendCommand and sendKeyValue need a prior connect() that reached a server, because they use
	 * it without a check.
	 */
	public DanmukuClient client;
	private Handler handler;
	/**
	 * Set to true by a successful onRoomInfo and to false by onDisconnect; sendDanmu only sends
	 * while it is true.
	 */
	public boolean connected;
    public int connectState = 0; 
	
	boolean stopped;    
	DanmuCallback listener;
	
	RoomBean room;
	/**
	 * Set by LoginCallback just before it calls connect(), which reads it without a null check.
	 */
	List<RoomBean.serversBean> servers;
	
	/**
	 * Each manager starts its own handler thread, and every message this class posts is handled on
	 * that thread's looper.
	 */
	public DanmakuManager() {
		HandlerThread ht = new HandlerThread("danmuku");
		ht.start();
		handler = new DanmakuHandler(this, ht.getLooper());
	}
	 
	public void sendCommand(String str, int i) {
		this.client.sendCommand(str, i);
	}

	public void sendKeyValue(String str, String value) {
		this.client.sendKeyValue(str, value);	
	}
	
	/**
	 * Returns true only when the text was handed to the client. Empty text shows a prompt toast
	 * and returns false. A manager that is not connected returns false without any notice. An
	 * exception from the client is printed, and the result is also false.
	 */
	public boolean sendDanmu(String dump) {
		boolean ret = false;
		try {
		    if (TextUtils.isEmpty(dump)) {
		    	ToastUtil.show(SoraApplication.getInstance(), "请输入弹幕内容");
			} else if (this.connected) {
				this.client.sendDanmu(dump);
				ret = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	public void start() {
		// Cleared first, because login() returns at once while it is set.
		stopped = false;
		login();
	}
	
	void login() {
		if (stopped) {
			Logger.e(TAG, "[_loginToServer] return");
			return;
		}
		// The request finishes in LoginCallback.onSuccess, which stores the list and calls
		// connect().
		StreamUrlManager.getInstance().request(new LoginCallback(this));
	}
	
	public void setListener(DanmuCallback listener) {
		this.listener = listener;
	}
	
    void connect() {
    	connectState = 0;
    	if (stopped) {
    		Logger.e(TAG, "[connect] return");
    		return;
    	}
    	// Drops the current connection and any queued reconnect or login before moving on, so a
    	// queued retry cannot start a second attempt behind this one.
    	cancelPending();
    	// serverIndex starts at -1, so the first call uses servers[0]. With 3 servers, indices 0,
    	// 1 and 2 are tried. The 4th call resets to -1 and asks for a new list. An empty list goes
    	// to MSG_LOGIN, a second later.
    	serverIndex ++;
    	// all servers tried: fetch the server list again
    	if (serverIndex >= servers.size()) {
    		serverIndex = -1;
    		handler.sendEmptyMessageDelayed(MSG_LOGIN, 1000);
    	} else {
    		this.serverIp = servers.get(serverIndex).getIp();
    		this.serverPort = servers.get(serverIndex).getPort();
    		// Runs before setLoginInfo because the client is still null on the very first call.
    		initClient();
    		String pwd = UserSession.getInstance().getPassword();
    		client.setLoginInfo(this.version, this.mode, this.appId, SoraApplication.getInstance().getDeviceUuid(), UserSession.getInstance().getUserName(), pwd, room.getId(), "");	
    		// The port string from the server entry must be numeric for parseInt.
    		client.connect(SoraApplication.getInstance(), this.serverIp, Integer.parseInt(this.serverPort));
    	}
    }
    
    void reconnect() {
    	connect();
    	return;
    }
    
    /**
     * Leaves the client object in place; only release() drops it. Queued messages other than
     * reconnect and login are still delivered.
     */
    public void stop() {
    	stopped = true;
    	cancelPending();
    }
    
    /**
     * A new DanmakuListener is attached only when the client is obtained. Its retry count
     * therefore carries over from server to server until release() clears the client.
     */
    private void initClient() {
		if(this.client == null){
			this.client = SoraApplication.getDanmakuManager();
			this.client.setListener(new DanmakuListener());
		}
    }
    
    /**
     * After this, a later connect() fetches the client again through initClient() and gets a
     * listener whose retry count starts at 0.
     */
    public void release() {
    	Logger.log(TAG, "[release] ");
    	stop();
    	if (client != null) {
	    	client.disconnect();
    	}
    	client = null;
    }
    
	private void cancelPending() {
		disconnectClient();
		handler.removeMessages(MSG_RECONNECT);
		handler.removeMessages(MSG_LOGIN);
	}
	
	private void disconnectClient() {
		if (client != null) {
	    	client.disconnect();
		}
	}
	
	private void shutdown() {
		stop();
	}
	
	/**
	 * Handed to DanmuCallback.onDanmuMessage. The tag is always empty here.
	 */
	class DanmuMessage {
		String tag;
		Object payload;
		DanmuMessage(String tag, Object playload) {
			this.tag = tag;
			this.payload = playload;
		}
	}
	
	/**
	 * Runs on whatever thread the client calls back on. It never calls DanmuCallback directly; it
	 * posts messages so that the callbacks run on the handler thread. onSendResult shows its
	 * toasts from the calling thread.
	 */
	private class DanmakuListener implements DanmukuClientListener {

		/**
		 * Counts errors since the last long wait. Only the long-wait branch of onError resets it,
		 * so a successful login leaves it unchanged.
		 */
		private int retryCount = 0;
		private final long SHORT_DELAY = 1000, LONG_DELAY = 60000;
		private final int MAX_RETRY = 10;
		
		@Override
		public void onYuwan(YuwanBean bean) {
		}

		@Override
		public void onRoomIllegal(RoomIllegalNotifyBean bean, boolean isAdmin) {
			// A non-empty ii always posts ERR_ROOM_INFO first. For ii "0" the listener then gets
			// onSocketChanged(-100) followed by onSocketChanged(-105); for "1" the second call
			// uses -110; any other value stops after -100.
			if (!TextUtils.isEmpty(bean.getIi())) {
				handler.sendEmptyMessage(ERR_ROOM_INFO);
				if (bean.getIi().equals("0")) {
					handler.sendEmptyMessage(ERR_ROOM_CLOSED);
				} else if (bean.getIi().equals("1")) {
					handler.sendEmptyMessage(ERR_ROOM_ILLEGAL);
				}
			}
		}

		@Override
		public void onChatMsg(ChatMsgBean bean) {
			LiveToolDanmuBean danmuBean1=new LiveToolDanmuBean();
			danmuBean1.setChatMsgBean(bean);
			danmuBean1.setDanmuType(0);
			danmuBean1.setContent(bean.getContent());
			danmuBean1.setFromName(bean.getNickName());
			danmuBean1.setRg(bean.getRg());
			danmuBean1.setPg(bean.getPg());
			danmuBean1.setSenderLevel(bean.getLevel());
			danmuBean1.setDesLevel(bean.getDlv());
			danmuBean1.setDesNum(bean.getDc());
			danmuBean1.setUid(bean.getUid());
			danmuBean1.setDanmu_uid(bean.getDanma_uuid());
			danmuBean1.setBestDLV(bean.getBestDlv());
			danmuBean1.setmMedalLev(bean.getMedalLev());
			// The empty tag becomes the first argument of onDanmakuReceived.
			handler.sendMessage(handler.obtainMessage(MSG_DANMU, new DanmuMessage("", danmuBean1)));	
		}

		@Override
		public void onGiftBroadcast(GiftBroadcastBean bean) {
			//礼物广播
			LiveToolDanmuBean danmuBean1=new LiveToolDanmuBean();
			danmuBean1.setDanmuType(2);
			danmuBean1.setSenderLevel(bean.getLevel());
			danmuBean1.setFromName(bean.getSrc_ncnm()!=null ? bean.getSrc_ncnm() : "");
			// getHits() must be non-null. For example "3" gives a hit count of " 3", with the
			// leading space, while "1" gives an empty hit count.
			if (!bean.getHits().equals("1")) {
				danmuBean1.setHitCount(" " + bean.getHits());//连击
			}else{
				danmuBean1.setHitCount("");
			}
			danmuBean1.setContent("赠送了");
			danmuBean1.setGiftID(bean.getGfid()!=null ? bean.getGfid():"");
			danmuBean1.setUid(bean.getSid());
			danmuBean1.setPg(bean.getPg());
			danmuBean1.setRg(bean.getRg());
			danmuBean1.setUid(bean.getSid());
			danmuBean1.setIc(bean.getIc());
			handler.sendMessage(handler.obtainMessage(MSG_DANMU, new DanmuMessage("", danmuBean1)));
		}

		@Override
		public void onNewGiftBroadcast(GiftNewBroadcastBean bean) {
			LiveToolDanmuBean danmuBean1=new LiveToolDanmuBean();
			danmuBean1.setSenderLevel(bean.getLevel());
			danmuBean1.setDanmuType(2);
			danmuBean1.setFromName(bean.getSrc_ncnm()!=null ? bean.getSrc_ncnm() : "");
			if (!bean.getHits().equals("1")) {
				danmuBean1.setHitCount(" " + bean.getHits());
			}else{
				danmuBean1.setHitCount("");
			}
			danmuBean1.setContent("赠送了");
			danmuBean1.setGiftID(bean.getGfid()!=null ? bean.getGfid():"");
			danmuBean1.setUid(bean.getUid());
			danmuBean1.setPg(bean.getPg());
			danmuBean1.setRg(bean.getRg());
			danmuBean1.setUid(bean.getUid());
			handler.sendMessage(handler.obtainMessage(MSG_DANMU, new DanmuMessage("", danmuBean1)));
		}

		@Override
		public void onGlobalGift(GiftGlobalBean bean) {
			Logger.e("RCT", "onRcvGiveGlobalGiftMsgReceived");
			LiveToolDanmuBean danmuBean1=new LiveToolDanmuBean();
			danmuBean1.setGiftGlobalBean(bean);
			danmuBean1.setDanmuType(5);
			handler.sendMessage(handler.obtainMessage(MSG_DANMU, new DanmuMessage("", danmuBean1)));
		}

		@Override
		public void onAdminChange(AdminBean bean) {
			//被管理员变更时，接收的消息
			if (bean!=null) {
				LiveToolDanmuBean danmuBean1 = new LiveToolDanmuBean();
				danmuBean1.setDanmuType(6);
				// Only rescode "0" together with group "4" (appointed) or group "1" (removed) sets
				// a text. Any other combination is still posted, with no content.
				if (bean.getRescode().equals("0") && bean.getGroup().equals("4")) {
					danmuBean1.setContent(bean.getNickname()+"被任命管理员身份");
				}
				if (bean.getRescode().equals("0") && bean.getGroup().equals("1")) {
					danmuBean1.setContent(bean.getNickname()+"被罢免管理员身份");
				}
				handler.sendMessage(handler.obtainMessage(MSG_DANMU, new DanmuMessage("", danmuBean1)));
			}
		}

		@Override
		public void onRoomWelcome(RoomWelcomeMsgBean bean) {
			// Without user info the welcome text still goes out, with an empty name and no sender
			// fields.
			if (bean!=null) {
				LiveToolDanmuBean danmuBean1 = new LiveToolDanmuBean();
				danmuBean1.setDanmuType(4);
				String myname = "";
				if(bean.getUserInfo()!=null){
					myname = bean.getUserInfo().getNickName();
					danmuBean1.setFromName(myname);
					danmuBean1.setmMedalLev(bean.getUserInfo().getMedalLev());
					danmuBean1.setSenderLevel(bean.getUserInfo().getLevel());
					danmuBean1.setUid(bean.getUserInfo().getUid());
				}
				danmuBean1.setContent("欢迎" + myname + "来到本直播间");
				handler.sendMessage(handler.obtainMessage(MSG_DANMU, new DanmuMessage("", danmuBean1)));
			}
		}

		@Override
		public void onDanmu(DanmukuBean bean) {
			// Sets the type on the incoming bean itself. All sender fields come from
			// getUserInfo(), which must be non-null.
			bean.setType(0);
			LiveToolDanmuBean danmuBean1=new LiveToolDanmuBean();
			danmuBean1.setDanmuType(0);
			danmuBean1.setFromName(bean.getNickName());
			danmuBean1.setContent(bean.getContent());
			danmuBean1.setRg(bean.getUserInfo().getRg());
			danmuBean1.setPg(bean.getUserInfo().getPg());
			danmuBean1.setSenderLevel(bean.getUserInfo().getLevel());
			danmuBean1.setDesLevel(bean.getUserInfo().getDlv());
			danmuBean1.setDesNum(bean.getUserInfo().getDc());
			danmuBean1.setUid(bean.getUserInfo().getUid());
			danmuBean1.setDanmu_uid(bean.getDanma_uuid());
			danmuBean1.setBestDLV(bean.getUserInfo().getBestDlv());
			danmuBean1.setmMedalLev(bean.getUserInfo().getMedalLev());
			handler.sendMessage(handler.obtainMessage(MSG_DANMU, new DanmuMessage("", danmuBean1)));
		}

		@Override
		public void onLiveStatus(LiveStatusBean bean) {
			try {
				// Only liveStatus "0" together with rt "0" goes on. For example, code "3" becomes
				// LIVE_STATUS_PAUSED (-201), and the handler calls onRoomCloseNotice(-201, 0.0)
				// unless the manager has been stopped. A parse failure is printed and nothing is
				// posted.
				int status = Integer.parseInt(bean.getLiveStatus());
				int code = Integer.parseInt(bean.getRt());
				if (status != 0 || code != 0) {
					return;
				}
				code = Integer.parseInt(bean.getCode());
				if (code == 1) {
					code = LIVE_STATUS_ENDED;
				} else if (code == 3) {
					code = LIVE_STATUS_PAUSED;
				} else if (code == 2 || code == 4) {
					code = LIVE_STATUS_BLOCKED;
				} else {
					code = LIVE_STATUS_UNKNOWN;
				}
				handler.sendMessage(handler.obtainMessage(MSG_LIVE_STATUS, code, 0, 0));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onKeepLive(KeepLiveBean bean) {
			// The handler passes arg1 (always KEEP_LIVE_FLAG), arg2 (bean.getUc()) and the bean
			// itself to onKeepLive.
			handler.sendMessage(handler.obtainMessage(MSG_KEEP_LIVE, KEEP_LIVE_FLAG, bean.getUc(), bean));	
		}

		@Override
		public void onError(ErrorBean bean) {
			// retry quickly a few times, then wait a minute before starting over
			if (retryCount < MAX_RETRY) {
				// The -1 reaches onDanmuConnect as the error code. The reconnect a second later
				// goes through connect(), which moves on to the next server.
				handler.sendMessage(handler.obtainMessage(MSG_ERROR, -1, 0, ""));
				handler.sendEmptyMessageDelayed(MSG_RECONNECT, SHORT_DELAY);        
				retryCount += 1;
			} else {
				// The 11th error reports ERR_RECONNECT_WAIT, schedules a reconnect after
				// LONG_DELAY (60 s) and resets the count to 0.
				handler.sendMessage(handler.obtainMessage(MSG_ERROR, ERR_RECONNECT_WAIT, 0, ""));
				handler.sendEmptyMessageDelayed(MSG_RECONNECT, LONG_DELAY);
				retryCount = 0;
			}	
		}

		@Override
		public void onDeserve(DeserveBean bean) {
			String myname="";
			LiveToolDanmuBean danmuBean1=new LiveToolDanmuBean();
			danmuBean1.setSenderLevel(bean.getLevel());
			// The name is read from getUserInfo() only when the bean's own nickname is non-null;
			// otherwise it stays empty.
			if(bean.getNickName()!=null)
				myname = bean.getUserInfo().getNickName();
			if(bean.getLev()!=null) {
				danmuBean1.setDeserveLevel(bean.getLev());
				// Levels "1" to "3" set gift IDs 10001 to 10003 and a level name. Any other level
				// keeps only the deserve level.
				switch (bean.getLev()) {
				case "1":
					danmuBean1.setGiftID(Integer.toString(10001));
					danmuBean1.setDeserveName("初级酬勤");
					break;
				case "2":
					danmuBean1.setGiftID(Integer.toString(10002));
					danmuBean1.setDeserveName("中级酬勤");
					break;
				case "3":
					danmuBean1.setGiftID(Integer.toString(10003));
					danmuBean1.setDeserveName("高级酬勤");
					break;
				}
			}
			danmuBean1.setDanmuType(3);
			danmuBean1.setFromName(myname);
			if (!bean.getHits().equals("1")) {
				danmuBean1.setHitCount(" " + bean.getHits());
			}else{
				danmuBean1.setHitCount("");
			}
			danmuBean1.setContent("赠送了");
			danmuBean1.setUid(bean.getUid());
			danmuBean1.setPg(bean.getUserInfo().getPg());
			danmuBean1.setRg(bean.getUserInfo().getRg());
			handler.sendMessage(handler.obtainMessage(MSG_DANMU, new DanmuMessage("", danmuBean1)));
		}

		@Override
		public void onUserEnter(UserEnterBean bean) {
			//用户进入通知
			LiveToolDanmuBean danmuBean1=new LiveToolDanmuBean();
			danmuBean1.setDanmuType(4);
			String name = "";
			// A null or empty nickname leaves fromName unset and produces a welcome text with no
			// name.
			if(bean.getNickName()!=null && bean.getNickName().length()>0) {
				name = bean.getNickName();
				danmuBean1.setFromName(name);
			}
			danmuBean1.setContent("欢迎" + name + "来到本直播间");
			danmuBean1.setmMedalLev(bean.getMedalLev());
			danmuBean1.setSenderLevel(bean.getLevel());
			handler.sendMessage(handler.obtainMessage(MSG_DANMU, new DanmuMessage("", danmuBean1)));		
		}

		@Override
		public void onDisconnect() {
			// Only clears the flag. Nothing is posted here, so no callback and no reconnect start
			// from this method.
			connected = false;		
		}

		@Override
		public void onRoomInfo(int result, com.evmeto.lib.xdanmuku.bean.RoomBean bean) {
			// Only a successful login (100) joins the room and reports it with arg2 1; on a
			// failed one the server drops the connection and onError tries the next server. The
			// room id here comes from SoraApplication, not from this manager's room.
			if (result == 100) {
				connected = true;
				// is_illegal must be non-null. A value of "1" posts ERR_ROOM_ILLEGAL before the
				// MSG_ERROR report below, so onSocketChanged runs before onDanmuConnect.
				if(bean.getIs_illegal().equals("1")){
					handler.sendEmptyMessage(ERR_ROOM_ILLEGAL);
				}
				// If joinRoom fails, the exception is printed and the report below is still sent.
				try {
					if(client != null){
						client.joinRoom(SoraApplication.getInstance().getRoom().getId(), 2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(handler.obtainMessage(MSG_ERROR, ERR_ROOM_INFO, 1, ""));
			}
		}

		@Override
		public void onUpgrade(UpGradeBean bean) {
			//等级提升
			Logger.e(TAG,"用户等级提升\n"+"upgradeBean = "+bean);
			LiveToolDanmuBean danmuBean1=new LiveToolDanmuBean();
			danmuBean1.setUpGradeBean(bean);
			danmuBean1.setDanmuType(8);
			// Level, title, rank-list and rank-up beans go out as MSG_RANK, which the handler
			// passes to onSpecialDanmu instead of onDanmakuReceived.
			handler.sendMessage(handler.obtainMessage(MSG_RANK, danmuBean1));
		}

		@Override
		public void onOnlineGift(OnlineGiftBean bean) {	
		}

		@Override
		public void onGiftTitle(GiftTitleBean bean) {
			//用户获得奖牌时的广播
			Logger.e(TAG,"用户获得奖牌时的广播\n"+"giftTitleBean = "+bean);
			LiveToolDanmuBean danmuBean1=new LiveToolDanmuBean();
			danmuBean1.setGiftTitleBean(bean);
			danmuBean1.setDanmuType(9);
			handler.sendMessage(handler.obtainMessage(MSG_RANK, danmuBean1));
		}

		@Override
		public void onRankList(RankListBean bean) {
			Logger.e(TAG,"贡献榜数据回传\n"+"rankListBean = "+bean);
			LiveToolDanmuBean danmuBean1=new LiveToolDanmuBean();
			danmuBean1.setRankListBean(bean);
			danmuBean1.setDanmuType(-7);
			handler.sendMessage(handler.obtainMessage(MSG_RANK, danmuBean1));
		}

		@Override
		public void onYuwanGive(RcvGiveYuWanMsgBean rcvGiveYuWanMsgBean) {
		}

		@Override
		public void onGift(GiftBean bean) {
		}

		@Override
		public void onRankUp(RankUpBean bean) {
			//排名升级
			Logger.e(TAG,"用户榜单排名升级\n"+"rankUpBean = "+bean);
			LiveToolDanmuBean danmuBean1=new LiveToolDanmuBean();
			danmuBean1.setRankUpBean(bean);
			danmuBean1.setDanmuType(7);
			handler.sendMessage(handler.obtainMessage(MSG_RANK, danmuBean1));
		}

		@Override
		public void onNotifyGap(NotifyGapBean bean) {
		
		}

		@Override
		public void onSendResponse(DanmuSendResponseBean bean) {		
		}

		@Override
		public void onSendResult(DanmukuBean bean) {
			// getResCode() must be non-null. Codes 5, 2, 208 and 289 show a toast; 288 and 356 are
			// rewritten to "0" in the bean; 290 and any other code change nothing.
			switch (bean.getResCode()) {
			case "5":
				ToastUtil.show(SoraApplication.getInstance(), "您已经被全站禁言");
				break;
			case "2":
				ToastUtil.show(SoraApplication.getInstance(), "您已经被房间禁止发言");
				break;
			case "208":
				ToastUtil.show(SoraApplication.getInstance(), "用户未找到");
				break;
			case "289":
				ToastUtil.show(SoraApplication.getInstance(), "聊天内容重复");
				break;
			case "288":
				bean.setResCode("0");
				break;
			case "356":
				bean.setResCode("0");
				break;
			case "290":
				break;
			}
		}		
	}

}
