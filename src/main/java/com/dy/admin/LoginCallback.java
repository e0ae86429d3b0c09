/*
 * Receives the server-list response that DanmakuManager.login() requests. On success it hands the
 * servers and the room to the manager and starts its connect loop; on failure it shows a toast.
 */
package com.dy.admin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dy.live.api.HttpCallback;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.util.ServerErrorText;

class LoginCallback extends HttpCallback {

	final DanmakuManager manager;
  
  LoginCallback(DanmakuManager manager) {
  	this.manager = manager;
  }
  
  @Override
  public void onFailure(int errorCode, String message) {
  	super.onFailure(errorCode, message);
  	// Falls back to a fixed message when no text is known for the error code. This override
  	// schedules no retry.
  	String tips = ServerErrorText.getErrorText(errorCode);
  	if (TextUtils.isEmpty(tips)) {
  		tips = "获取房间弹幕服务器信息失败";
  	} else {
  		tips = ServerErrorText.getErrorText(errorCode);
  	}
  	SoraApplication.getInstance().showToast(tips);
  }
  
  @Override
  public void onSuccess(Object obj, String tag) {
  	super.onSuccess(obj, tag);
  	RoomBean room = JSON.parseObject(obj+"", RoomBean.class);
  	// servers and room must be set before connect(), which reads both. An empty array still
  	// reaches connect(), which then schedules a new login.
  	if (room != null && room.getServerArray() != null) {
  		manager.servers = room.getServerArray();
  		manager.room = room;
  		manager.connect();
  	} else {
  		SoraApplication.getInstance().showToast("获取弹幕信息出错!");
  	}
  	
  }
}
