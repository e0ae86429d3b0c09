/*
 * Runs the messages DanmakuManager posts, on the manager's own looper. Reconnect and login codes
 * call back into the manager. Every other code that has a case is forwarded to the manager's
 * listener, and is dropped when no listener is set.
 */
package com.dy.admin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DanmakuHandler extends Handler {
  
  final DanmakuManager manager;
  
  DanmakuHandler(DanmakuManager manager, Looper looper) {
  	super(looper);
  	this.manager = manager;
  }

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case DanmakuManager.MSG_RECONNECT:
			manager.reconnect();
			break;
			
		case DanmakuManager.MSG_LOGIN:
			manager.login();
			break;
			
		case DanmakuManager.MSG_DANMU:
			if (manager.listener != null) {
				// obj is the DanmuMessage built by the client listener, and its tag and payload
				// become the two arguments of onDanmakuReceived.
				DanmakuManager.DanmuMessage dm = ((DanmakuManager.DanmuMessage) msg.obj);
				manager.listener.onDanmakuReceived(dm.tag, dm.payload);
			}
			break;
		case DanmakuManager.MSG_KEEP_LIVE:
			if (manager.listener != null) {
				manager.listener.onKeepLive(msg.arg1, msg.arg2, msg.obj);
			}
			break;
		case DanmakuManager.MSG_RANK:
			if (manager.listener != null) {
				manager.listener.onSpecialDanmu(msg.obj);
			}
			break;
		case DanmakuManager.MSG_ERROR:
			if (manager.listener != null) {
				manager.listener.onDanmuConnect(msg.arg1, msg.arg2, msg.obj);
			}
			break;
		case DanmakuManager.MSG_LIVE_STATUS:
			// The stopped check drops live-status notices that are still queued after stop().
			if (manager.listener != null && !manager.stopped) {
				manager.listener.onRoomCloseNotice(msg.arg1, 0.0);
			}
			break;
		// Room codes arrive as the message's what itself, so the same value is passed on to
		// onSocketChanged.
		case DanmakuManager.ERR_ROOM_INFO:
		{
			if (manager.listener != null)
			    manager.listener.onSocketChanged(DanmakuManager.ERR_ROOM_INFO);
		}
		break;
		case DanmakuManager.ERR_ROOM_CLOSED:
		{
			if (manager.listener != null)
			    manager.listener.onSocketChanged(DanmakuManager.ERR_ROOM_CLOSED);
		}
		break;
		case DanmakuManager.ERR_ROOM_ILLEGAL:
		{
			if (manager.listener != null)
			    manager.listener.onSocketChanged(DanmakuManager.ERR_ROOM_ILLEGAL);
		}
		break;
		default:
		}
	}
}
