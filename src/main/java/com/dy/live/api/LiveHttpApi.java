package com.dy.live.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dy.live.base.SoraApplication;
import com.dy.live.util.request.Param;
import com.dy.live.util.request.SignedRequest;
import com.evmeto.lib.util.AppUtil;
import com.evmeto.lib.util.log.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import live.AppInfo;
import okhttp3.Response;

/**
 * Single shared client for the streaming service's HTTP endpoints. Most methods collect
 * parameters, get a signed path from buildSignedUrl or SignedRequest, append it to a base URL and
 * send it through OkHttpUtils with the caller's callback. The token and the server-time offset
 * held on the one instance are shared across those calls.
 */
@SuppressLint("NewApi")
public class LiveHttpApi {

	private static final String LOG_TAG = "ZC_DYHttpAPI";
	private static final String BASE_HOST = "https://api.streaming.example";

	/**
	 * Passed as the last argument to the signer in buildSignedUrl, so every request built there
	 * uses this same mode.
	 */
	private static final int SIGN_MODE = 1;

	/**
	 * While false, every statement guarded by if (DEBUG) is skipped. Logger and Log calls without
	 * that guard still run, including the ones that print full request URLs.
	 */
	static final Boolean DEBUG = false;// 是否输出错误Log

	/**
	 * Read by fetchServerTime, which expects the JSON "data" field to hold the server clock as a
	 * decimal long.
	 */
	private static String TIMESTAMP_URL = BASE_HOST + "/api/v1/timestamp";
	private static String HOST_URL = BASE_HOST;
	/**
	 * Public and non-final, so other code can read or reassign it. It is the base for most v1
	 * endpoints, including the static getFacePackage.
	 */
	public static String API_V1_URL = BASE_HOST + "/api/v1/";
	private static String API_URL = BASE_HOST + "/api/";
	private static String ROOM_API_URL = BASE_HOST + "/api/";
	private static String COMPANION_API_URL = BASE_HOST + "/api/";

	/**
	 * Last server time parsed from the timestamp endpoint. The value -1 means no fetch has
	 * succeeded yet, and both isReady and getServerTime test for it.
	 */
	private long serverTimeMillis = -1;
	/**
	 * Server clock minus local clock, in milliseconds, taken at the last successful fetch. It only
	 * has meaning once serverTimeMillis is no longer -1.
	 */
	private long timeDiff = -1;
	/**
	 * Created lazily by getInstance and reused after that.
	 */
	private static LiveHttpApi instance;

	/**
	 * Sent as fms_val by both start-live-room paths. It is read at call time, so whatever it holds
	 * then is what gets signed and posted.
	 */
	String fmsVal;

	/**
	 * Sent as aid in the system map of every buildSignedUrl caller that builds one.
	 */
	private static String APP_ID = "YOUR_APP_ID";
	private static String CLIENT_SYS = "ANDROID";

	/**
	 * Session token set through setToken. It starts as an empty string, so isReady stays false
	 * until a non-empty token arrives, and any call made earlier sends an empty token.
	 */
	String token = "";

	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;
	public static final int CODE_603 = 603;
	public static final int CODE_605 = 605;
	public static final int CODE_606 = 606;
	public static final int CODE_607 = 607;
	public static final int CODE_608 = 608;
	public static final int CODE_612 = 612;

	private LiveHttpApi() {

	}

	/**
	 * Leaves the server-time cache alone; isReady also needs a fetched server time.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards.
	 */
	public static LiveHttpApi getInstance() {
		if (instance == null) {
			instance = new LiveHttpApi();
		}

		return instance;
	}

	/**
	 * True only after a successful time fetch and with a non-null, non-empty token. For example,
	 * token "" with a fetched time still gives false.
	 */
	public boolean isReady() {
		return serverTimeMillis != -1 && token != null
				&& !"".equals(token);
	}

	/**
	 * Sends a blocking GET through execute(), so it must run off the Android main thread.
	 * getServerTime ignores the return value and reads the two fields instead.
	 */
	private long fetchServerTime() {
		long receivedTime = 0;
		String data = null;
		try {
			Response response = OkHttpUtils.get().url(TIMESTAMP_URL).tag(this)
					.build().execute();
			if (DEBUG)
				Logger.info("ZC_DYHttpAPI", "getServerTime2 response = "
						+ response);
			// Expects a JSON body with a value under "data". If "data" is missing, both fields
			// stay unchanged and the method returns 0.
			data = JSONObject.parseObject(response.body().string())
					.getString("data");
			if(data!=null){
				receivedTime = Long.parseLong(data);
				serverTimeMillis = receivedTime;
				// Stores the offset instead of the raw time, so later calls can derive a current
				// server time without another request. A server value of 1000500 against a local
				// 1000000 gives an offset of 500.
				timeDiff = serverTimeMillis - System.currentTimeMillis();
			}
		} catch (JSONException |IOException e1) {
			e1.printStackTrace();
			Logger.error("xxx","e = "+e1.toString());
		}
		// Returns 0 on any failure path and the parsed server time otherwise.
		return receivedTime;
	}

	/**
	 * Fetches only when nothing is cached or a refresh is forced, then projects the server time as
	 * the local clock plus the stored offset. With offset 500 and a local clock of 1002000 it
	 * returns 1002500. If a forced refresh fails after an earlier success, the old offset is still
	 * used; -1 comes back only when no fetch has ever succeeded.
	 */
	public long getServerTime(boolean refreshImmediately) {
		long serverTime = -1;
		if (serverTimeMillis == -1 || refreshImmediately) {
			fetchServerTime();
		}
		if (DEBUG)
			Logger.error(LOG_TAG, "getTime2 -------- mDifftime="
					+ timeDiff);
		if (serverTimeMillis != -1) {
			serverTime = System.currentTimeMillis() + timeDiff;
		}
		return serverTime;

	}
	
	/**
	 * Uses the cached offset and fetches only if none exists yet.
	 */
	public long getServerTime() {
		return getServerTime(false);
	}

	/**
	 * Forces a fresh server time so the signed time is current. If none can be obtained, the
	 * listener gets code -1 with a network-problem message and no request is sent.
	 */
	public void login(String name, String password, HttpCallback listener) {

		// LinkedHashMap keeps insertion order, so the signer receives the keys in the order they
		// are put here.
		Map<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("username", name);
		paramsMap.put("password", password);
		paramsMap.put("type", "md5");
		if (DEBUG)
			Logger.error(LOG_TAG, "[login] name:" + name);

		long time = getServerTime(true);
		if (time == -1) {
			if (listener != null)
				listener.onFailure(-1, "网络问题，稍后再试");
			return;
		}
		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("client_sys", CLIENT_SYS);
		systemParamsMap.put("time", String.valueOf(time));

		// The system map goes in as the first argument, so buildSignedUrl URL-encodes its values,
		// while the login fields go in raw as the second map.
		String loginURL = API_V1_URL
				+ LiveHttpApi.buildSignedUrl("login?", systemParamsMap,
						paramsMap);

		// The same three fields are posted again as form parameters. The LoginCallback wrapper
		// receives this instance and the caller's listener.
		OkHttpUtils.post().url(loginURL).addParams("username", name).addParams("password", password).addParams("type", "md5").build().execute(new LoginCallback(this, listener));
	}

	/**
	 * 上报房间刷新信息
	 */
	public void refreshRoom() {
		Logger.debug(LOG_TAG, "refreshRoom2");
		Map<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("token", token);

		// Uses the cached offset without forcing a refresh. With no server time the method quietly
		// does nothing and no caller is told.
		long time = getServerTime();
		if (time == -1) {
			return;
		}
		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("time", String.valueOf(time));
		systemParamsMap.put("client_sys", CLIENT_SYS);

		String refreshRoomURL = ROOM_API_URL + LiveHttpApi.buildSignedUrl(
				"applivecompanion/refreshroom?", systemParamsMap, paramsMap);
		try {
			// The synchronous execute() blocks the calling thread. The response is closed at once
			// because its body is never read, which releases the connection.
			OkHttpUtils.post().url(refreshRoomURL).addParams("token", token).build().execute().close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 更改直播间名
	 * 
	 * @param roomName
	 * @param listener
	 */
	// 更新直播间名称
	public void setRoomName(String roomName, HttpCallback listener) {

		Map<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("roomname", roomName);
		// Forces a server-time refresh like login does, so this call first makes a blocking
		// timestamp request.
		long time = getServerTime(true);
		if (time == -1) {
			if (listener != null)
				listener.onFailure(-1, "网络问题，稍后再试");
			return;
		}
		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("time", String.valueOf(time));
		systemParamsMap.put("client_sys", CLIENT_SYS);
		String roomNameURL = API_URL
				+ LiveHttpApi.buildSignedUrl(
						"applivecompanion/setroomname?", systemParamsMap,
						paramsMap);
		// Logged unconditionally at error level, with the full signed URL.
		Logger.error("xxx", "-change room title 2 ===" + roomNameURL);

		// The caller's listener goes straight to OkHttpUtils. token and roomname are posted as
		// form fields that match the signed set.
		OkHttpUtils.post()
				.url(roomNameURL)
				.addParams("token", token)
				.addParams("roomname", roomName).build().execute(listener);
	}

	/**
	 * 获取所有推流地址
	 * 
	 * @param listener
	 */
	public void getAllRtmpAddress(HttpCallback listener) {
		// Passing null leaves the mobile parameter out of both the signed map and the form body.
		getAllRtmpAddressByMobile(null, listener);
	}

	/**
	 * 换手机流获取所有推流地址
	 * 
	 * @param mobile
	 * @param listener
	 */
	public void getAllRtmpAddressByMobile(String mobile, HttpCallback listener) {
		if (DEBUG)
			Logger.debug(LOG_TAG, "getAllRtmpAddress2");
		// There is no -1 check here, so if no server time was ever fetched, the string "-1" goes
		// into the time parameter.
		long time = getServerTime();
		Map<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("token", token);
		// mobile is added only when non-null. The post below branches the same way, so the posted
		// fields match the signed ones.
		if (mobile != null) {
			paramsMap.put("mobile", mobile);
		}

		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("client_sys", CLIENT_SYS);
		systemParamsMap.put("time", String.valueOf(time));

		String rtmpURL = API_V1_URL
				+ LiveHttpApi.buildSignedUrl("get_rtmplist?", systemParamsMap,
						paramsMap);

		if (DEBUG)
			Logger.error(LOG_TAG, "getAllRtmpAddress2 url====" + rtmpURL);

		// The wrapper callback receives this instance along with the listener.
		RtmpAddressCallback cb = new RtmpAddressCallback(this, listener);
		if (mobile != null) {
			OkHttpUtils.post().url(rtmpURL).addParams("token", token)
					.addParams("mobile", mobile).build().execute(cb);
		} else {
			OkHttpUtils.post().url(rtmpURL).addParams("token", token).build().execute(cb);
		}
	}

	/**
	 * 通过房间号开启直播间
	 * 
	 * @param rtmp_id
	 * @param is_vertical
	 *            是否竖屏
	 * @param cate_id
	 * @param cb
	 */
	public void startLiveRoom(String rtmp_id, String is_vertical,
			String cate_id, HttpCallback cb) {
		// Delegates with a null mobile, so only the five base fields are signed and posted.
		startLiveRoomWithMobile(null, rtmp_id, is_vertical, cate_id, cb);
	}

	public void startLiveRoomWithMobile(String mobile, String rtmp_id,
			String is_vertical, String cate_id, HttpCallback cb) {
		// Uses the cached time with no refresh and no -1 check, as getAllRtmpAddressByMobile does.
		long time = getServerTime();
		Map<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("rtmp_id", rtmp_id);
		// fms_val and the other request values sit in the second map, which buildSignedUrl passes
		// on without URL encoding.
		paramsMap.put("fms_val", fmsVal);
		paramsMap.put("is_vertical", is_vertical);
		paramsMap.put("cate_id", cate_id);
		if (mobile != null) {
			paramsMap.put("mobile", mobile);
		}

		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("client_sys", CLIENT_SYS);
		systemParamsMap.put("time", String.valueOf(time));
		String startLiveRoomURL = API_V1_URL
				+ buildSignedUrl("start_liveroom?", systemParamsMap, paramsMap);

		Logger.error(LOG_TAG, "url -= " + startLiveRoomURL);
		// Both branches post the same fields as the signed map; keep them in step when adding a
		// parameter.
		if (mobile != null) {
			OkHttpUtils.post()
					.url(startLiveRoomURL)
					.addParams("token", token)
					.addParams("rtmp_id", rtmp_id)
					.addParams("fms_val", fmsVal)
					.addParams("mobile", mobile)
					.addParams("is_vertical", is_vertical)
					.addParams("cate_id", cate_id)
					.build().execute(cb);
		} else {
			OkHttpUtils.post()
					.url(startLiveRoomURL).addParams("token", token)
					.addParams("rtmp_id", rtmp_id).addParams("fms_val", fmsVal)
					.addParams("is_vertical", is_vertical).addParams("cate_id", cate_id)
					.build().execute(cb);
		}
	}
	
	public void startLiveRoomById(String rtmp_id,
			HttpCallback cb) {
		// Uses the same start_liveroom endpoint as startLiveRoom, but without is_vertical and
		// cate_id.
		startLiveRoomByMobile(null, rtmp_id,cb);
	}
	

	/**
	 * Signs token, rtmp_id, fms_val and an optional mobile, with the time taken from the cached
	 * offset.
	 */
	public void startLiveRoomByMobile(String mobile, String rtmp_id, HttpCallback cb) {
		long time = getServerTime();
		Map<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("rtmp_id", rtmp_id);
		paramsMap.put("fms_val", fmsVal);
		if (mobile != null) {
			paramsMap.put("mobile", mobile);
		}

		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("client_sys", CLIENT_SYS);
		systemParamsMap.put("time", String.valueOf(time));
		String startLiveRoomURL = API_V1_URL
				+ buildSignedUrl("start_liveroom?", systemParamsMap, paramsMap);

		Logger.error(LOG_TAG, "url -= " + startLiveRoomURL);
		if (mobile != null) {
			OkHttpUtils.post().url(startLiveRoomURL).addParams("token", token)
					.addParams("rtmp_id", rtmp_id).addParams("fms_val", fmsVal)
					.addParams("mobile", mobile).build().execute(cb);
		} else {
			OkHttpUtils.post()
					.url(startLiveRoomURL).addParams("token", token)
					.addParams("rtmp_id", rtmp_id).addParams("fms_val", fmsVal).build().execute(cb);
		}

	}

	/**
	 * 关闭房间，自播
	 * 
	 * @param cb
	 */
	public void closeRoom(HttpCallback cb) {
		// Uses the cached server time only. The code parameter is always the fixed string "1", in
		// both the signed map and the posted body.
		long time = getServerTime();

		Map<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("code", "1");

		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("client_sys", CLIENT_SYS);
		systemParamsMap.put("time", String.valueOf(time));
		String endLiveRoomURL = API_V1_URL
				+ buildSignedUrl("zhubo_closeroom?", systemParamsMap,
						paramsMap);

		OkHttpUtils.post()
				.url(endLiveRoomURL)
				.addParams("token", token)
				.addParams("code", "1").build().execute(cb);
	}

	/**
	 * build my room URL
	 * 
	 * @return String URL
	 */
	private String buildMyRoomUrl(Map<String, String> paramsMap) {

		// Reads the cached time, so getMyRoom's earlier call decides whether a fetch has happened.
		long time = getServerTime();

		Map<String, String> systemMap = new LinkedHashMap<String, String>();

		systemMap.put("aid", APP_ID);
		systemMap.put("client_sys", CLIENT_SYS);
		systemMap.put("time", String.valueOf(time));

		// The signed path is relative; prefixing API_V1_URL turns it into the full URL.
		String urlByNew = buildSignedUrl("my_room?", systemMap, paramsMap);
		String urlByOld = API_V1_URL + urlByNew;
		return urlByOld;
	}

	/**
	 * 获取自己的房间信息
	 * 
	 * @param cb
	 */
	public void getMyRoom(HttpCallback cb) {
		// The return value is discarded. The call only makes sure a fetch is attempted before
		// buildMyRoomUrl reads the cached time.
		getServerTime();
		Map<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("token", token);

		String url = buildMyRoomUrl(paramsMap);
		OkHttpUtils.post().url(url).addParams("token", token).build().execute(cb);

	}

	/**
	 * 检测更新
	 * 
	 * @param ctx
	 * @param cb
	 */
	public void checkUpdate(Context ctx, com.zhy.http.okhttp.callback.StringCallback cb) {
		if (DEBUG)
			Logger.info(LOG_TAG, "getUpdateInfo");

		String path = null;
		try {
			// Reads the application's manifest meta-data to pick a channel-specific update path.
			PackageManager pm = ctx.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// Requires the application to declare manifest meta-data, because metaData is
			// dereferenced without a check.
			String channel = info.metaData.getString("UMENG_CHANNEL");

			// A channel of "market", or no channel at all, falls back to the generic path below.
			// Any other channel is URL-encoded and appended, so "a b" gives
			// ".../check_update/10/a+b".
			if (null != channel && !channel.equals("market")) {
				path = "/api/android/check_update/10/" + URLEncoder.encode(channel, "utf-8");
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (path == null) {
			path = "/api/android/check_update/10";
		}

		if (DEBUG)
			Logger.debug(LOG_TAG, "[getUpdateInfo] url:" + path);
		// Unsigned GET against HOST_URL; no token, time or device header is sent.
		OkHttpUtils.get().url(HOST_URL + path).build()
				.execute(cb);
	}

	/**
	 * 检测更新
	 * 
	 * @param ctx
	 * @param cb
	 */
	public void checkUpdateLegacy(Context ctx, com.zhy.http.okhttp.callback.StringCallback cb) {
		if (DEBUG)
			Logger.info(LOG_TAG, "getUpdateInfo");

		String path = null;
		try {
			PackageManager pm = ctx.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			String channel = info.metaData.getString("UMENG_CHANNEL");

			// Same selection as checkUpdate, but with path segment 1 instead of 10, so channel
			// "abc" gives "/api/android/check_update/1/abc".
			if (null != channel && !channel.equals("market")) {
				path = "/api/android/check_update/1/" + URLEncoder.encode(channel, "utf-8");
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (path == null) {
			path = "/api/android/check_update/1";
		}

		if (DEBUG)
			Logger.debug(LOG_TAG, "[getUpdateInfo] url:" + path);
		OkHttpUtils.get().url(HOST_URL + path).build().execute(cb);
	}

	/**
	 * Flattens the two maps into parallel key and value arrays and passes them, with the
	 * application instance, uri and SIGN_MODE, to the object returned by
	 * SoraApplication.getDanmakuManager(). Callers append the returned string to a base URL.
	 * Whatever the parameter names say, callers pass the system parameters first and the request
	 * parameters second.
	 */
	public static String buildSignedUrl(String uri,
			Map<String, String> paramsMap, Map<String, String> addHeaders) {
		// paramsMap must be non-null, and so must each of its values, since every value goes
		// through URLEncoder.encode.
		String[] signed_key = new String[paramsMap.size()];
		String[] signed_value = new String[paramsMap.size()];
		Iterator<String> iterator = paramsMap.keySet().iterator();
		int index = 0;
		while (iterator.hasNext()) {
			signed_key[index] = iterator.next();
			// Only the first map's values are encoded, using the single-argument URLEncoder.encode
			// with the platform default charset, and keys stay raw. "ANDROID" passes through
			// unchanged, while "a b" becomes "a+b".
			signed_value[index] = URLEncoder.encode(paramsMap
					.get(signed_key[index]));
			index++;
		}

		String[] signed_add_key = null;
		String[] signed_add_value = null;
		// A null or empty second map leaves both arrays null rather than zero-length. getExpRule,
		// whose request map is empty, reaches the signer this way.
		if (addHeaders != null && addHeaders.size() > 0) {
			signed_add_key = new String[addHeaders.size()];
			signed_add_value = new String[addHeaders.size()];
			Iterator<String> iterator2 = addHeaders.keySet().iterator();
			int separable_index = 0;
			while (iterator2.hasNext()) {
				signed_add_key[separable_index] = iterator2.next();
				// Values from the second map are passed exactly as given, with no encoding.
				signed_add_value[separable_index] = addHeaders
						.get(signed_add_key[separable_index]);
				separable_index++;
			}
		}

		String url = SoraApplication.getDanmakuManager().a(SoraApplication.getInstance(), uri,
				signed_key, signed_value, signed_add_key, signed_add_value,
				SIGN_MODE);
		return url;
	}

	public void oauthLoginWeibo(String access_token, String openid,
			HttpCallback cb) {

		// The refreshed time is not added to the parameters. The call works as a reachability
		// check that fails fast with -1 when no server time can be obtained.
		long time = getServerTime(true);
		if (time == -1) {
			if (cb != null)
				cb.onFailure(-1, "网络问题，稍后再试");
			return;
		}
		// key comes from SignUtil.sign applied to the device uuid joined with the access token.
		String key = SignUtil.sign(SoraApplication.getInstance()
				.getDeviceUuid() + access_token);
		// A HashMap has no defined iteration order, so the key arrays given to the signer follow
		// hash order rather than the order of these puts.
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", access_token);
		params.put("uid", openid);
		params.put("key", key);
		// The map goes in first with a null second map, so all three values are URL-encoded and
		// the POST carries no form body.
		String encode = "https://api.streaming.example/api/v1/"
				+ buildSignedUrl("oauthlogin/weibo?", params, null);
		OkHttpUtils.post().url(encode).build().execute(cb);
	}

	public void oauthLoginWeixin(String openid, String access_token,
			HttpCallback cb) {

		long time = getServerTime(true);
		if (time == -1) {
			if (cb != null)
				cb.onFailure(-1, "网络问题，稍后再试");
			return;
		}

		String key = SignUtil.sign(SoraApplication.getInstance()
				.getDeviceUuid() + access_token);
		// Unlike the Weibo and QQ variants, this uses a LinkedHashMap, so openid, access_token and
		// key keep their insertion order.
		Map<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("openid", openid);
		paramsMap.put("access_token", access_token);
		paramsMap.put("key", key);
		String encode = "https://api.streaming.example/api/v1/"
				+ buildSignedUrl("oauthlogin/weixin?", paramsMap, null);
		Logger.error("xxx", "url = " + encode);
		OkHttpUtils.post().url(encode).build().execute(cb);
	}

	public void oauthLoginQq(String access_token, HttpCallback cb) {

		long time = getServerTime(true);
		if (time == -1) {
			if (cb != null)
				cb.onFailure(-1, "网络问题，稍后再试");
			return;
		}
		String key = SignUtil.sign(SoraApplication.getInstance()
				.getDeviceUuid() + access_token);
		// As in oauthLoginWeibo, the HashMap sits in first position, so its values are encoded and
		// signed in hash order. Only access_token and key are sent.
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", access_token);
		params.put("key", key);
		String encode = "https://api.streaming.example/api/v1/"
				+ buildSignedUrl("oauthlogin/qq?", params, null);
		Logger.error("xxx", "ouathQQ url" + encode);
		OkHttpUtils.post().url(encode).build().execute(cb);
	}

	public void getExpRule(HttpCallback cb) {
		// Uses the cached time without a -1 check.
		long time = getServerTime(false);
		// The request map stays empty, so buildSignedUrl passes null for its second pair of
		// arrays.
		Map<String, String> paramsMap = new LinkedHashMap<String, String>();
		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();

		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("client_sys", CLIENT_SYS);
		systemParamsMap.put("time", String.valueOf(time));
		String url = API_V1_URL
				+ buildSignedUrl("getExpRule?", systemParamsMap, paramsMap);
		if (DEBUG)
			Logger.error(LOG_TAG, "getLevelBitmapURL url = " + url);
		OkHttpUtils.post().url(url).build().execute(cb);
	}

	public void sendFishData(Context ctx, String encode) {
		// Sends the caller's already-encoded multi payload, with v set to "2.0", to the deliver
		// endpoint over plain http with the device header. The result goes to a DotCallback bound
		// to this instance.
		long time = getServerTime(false);

		Map<String, String> paramsMap = new LinkedHashMap<String, String>();

		paramsMap.put("multi", encode);
		paramsMap.put("v", "2.0");

		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("client_sys", CLIENT_SYS);
		systemParamsMap.put("time", String.valueOf(time));

		// Handed to headers(); its only entry is the Base64 device string.
		Map<String, String> header = new LinkedHashMap<String, String>();

		header.put("User-Device", buildDeviceHeader());

		String fishURL = "http://api.streaming.example/deliver/"
				+ buildSignedUrl("fish?", systemParamsMap, paramsMap);

		Logger.debug("xxx_dot", "multiData = " + encode);
		Logger.info("xxx_dot", "url = " + fishURL);
		OkHttpUtils.post().url(fishURL).headers(header)
				.addParams("multi", encode).addParams("v", "2.0").build()
				.execute(new DotCallback(this));
	}

	/**
	 * 上传头像
	 * 
	 * @param ctx
	 * @param file
	 * @param filePath
	 * @param cb
	 */
	public void uploadAvatar(Context ctx, File file, String filePath,
			HttpCallback cb) {
		Logger.error("ZC_DYHttpAPIuploadAvatar", "token set = " + (token != null && !"".equals(token)));
		// Signing goes through SignedRequest instead of buildSignedUrl: an empty list in the
		// second position, token and key in the third, and false as the flag.
		List<Param> params = new ArrayList<Param>();
		Param tokenParam = new Param("token", token);
		Param keyParam = new Param("key", "txpic");
		params.add(tokenParam);
		params.add(keyParam);
		String signPram = SignedRequest.sendRequest("set_userinfo?",
				new ArrayList<Param>(), params, false);
		String url = API_V1_URL + signPram;
		Logger.error("ZC_DYHttpAPIuploadAvatar", "url = " + url);
		// filePath becomes the multipart file name of the Filedata part, while the content comes
		// from file. The token and the fixed key "txpic" are posted as plain fields.
		OkHttpUtils.post().addParams("token", token).addParams("key", "txpic")
				.addFile("Filedata", filePath, file).url(url).addHeader("User-Device", buildDeviceHeader())
				.build().execute(cb);
	}

	/**
	 * 上传宣传照片
	 * 
	 * @param banner
	 * @param avatar
	 * @param cb
	 */
	public void uploadCover(File banner, File avatar, HttpCallback cb) {
		Logger.error("ZC_DYHttpAPIuploadAvatar", "token set = " + (token != null && !"".equals(token)));
		List<Param> params = new ArrayList<Param>();
		Param tokenParam = new Param("token", token);
		params.add(tokenParam);
		String signPram = SignedRequest.sendRequest(
				"applivecompanion/uploadAppCover?", new ArrayList<Param>(),
				params, false);
		String url = "https://api.streaming.example/api/" + signPram;
		Logger.error("ZC_DYHttpAPIuploadAvatar", "url = " + url);
		// Both File arguments must be non-null, since getName is called on each. Their names
		// become the multipart file names for photoBig and photoSmall.
		OkHttpUtils.post().addParams("token", token).addFile("photoBig", banner.getName(), banner)
				.addFile("photoSmall", avatar.getName(), avatar)
				.addHeader("User-Device", buildDeviceHeader()).url(url)
				.build().execute(cb);
	}

	/**
	 * 获取认证信息
	 * 
	 * @param cb
	 */
	public void getIdentStatus(HttpCallback cb) {

		// Unlike the earlier buildSignedUrl callers, this puts no time entry in the system map, so
		// no server-time fetch happens.
		Map<String, String> mapParams = new LinkedHashMap<String, String>();
		mapParams.put("token", token);
		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("client_sys", CLIENT_SYS);
		// Uses the identH5 base path, which no other method here uses.
		String url = "https://api.streaming.example/api/identH5/"
				+ buildSignedUrl("getIdentStatus?", systemParamsMap, mapParams);
		Logger.error("ZC_DYHttpAPI", "getIdentStatus url = " + url);
		OkHttpUtils.post().url(url).addParams("token", token).build().execute(cb);
	}

	/**
	 * 获取宣传照片状态
	 * 
	 * @param cb
	 */
	public void getCoverStatus(HttpCallback cb) {
		Map<String, String> mapParams = new LinkedHashMap<String, String>();
		mapParams.put("token", token);
		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("client_sys", CLIENT_SYS);
		String url = "https://api.streaming.example/api/"
				+ buildSignedUrl("applivecompanion/getAppCoverImageStatus?",
						systemParamsMap, mapParams);
		Logger.error("ZC_DYHttpAPI", "getCoverStatus url = " + url);

		OkHttpUtils.post().addParams("token", token).url(url).build()
				.execute(cb);

	}

	/**
	 * 手机直播分类剥离，获取父级分类
	 * 
	 * @param cb
	 */
	public void getVerticalCate(HttpCallback cb) {
		Map<String, String> mapParams = new LinkedHashMap<String, String>();
		mapParams.put("token", token);
		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("client_sys", CLIENT_SYS);
		// offset and limit sit in the system map, so they are URL-encoded and signed. The request
		// is a GET without a body, so the token reaches the server only through the signed URL.
		systemParamsMap.put("offset", "0");
		systemParamsMap.put("limit", "30");
		String url = "https://api.streaming.example/api/"
				+ buildSignedUrl("applivecompanion/getVerticalCate?",
						systemParamsMap, mapParams);
		Logger.error("ZC_DYHttpAPI", "getVerticalCate url = " + url);
		OkHttpUtils.get().url(url).build().execute(cb);
	}

	public void updateVerticalCate(String cateID, HttpCallback cb) {
		Map<String, String> mapParams = new LinkedHashMap<String, String>();
		mapParams.put("token", token);
		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("client_sys", CLIENT_SYS);
		String url = "https://api.streaming.example/api/"
				+ buildSignedUrl("applivecompanion/updateVerticalCate?",
						systemParamsMap, mapParams);
		Logger.error("ZC_DYHttpAPI", "updateVerticalCate url = " + url + "\ncateID = " + cateID);

		// cateId is posted as a form field but never goes into either signed map.
		OkHttpUtils.post().addParams("cateId", cateID).addParams("token", token).url(url).build().execute(cb);
	}

	/**
	 * 设置qq号
	 * 
	 * @param cb
	 */
	public void setQqUserInfo(String qq, HttpCallback cb) {
		Map<String, String> mapParams = new LinkedHashMap<String, String>();
		mapParams.put("token", token);
		// key "qq" and val pick which user field set_userinfo changes. The same three pairs are
		// posted, and a device header is added.
		mapParams.put("key", "qq");
		mapParams.put("val", qq);
		Map<String, String> systemParamsMap = new LinkedHashMap<String, String>();
		systemParamsMap.put("aid", APP_ID);
		systemParamsMap.put("client_sys", CLIENT_SYS);
		String QqUrl = API_V1_URL
				+ buildSignedUrl("set_userinfo?", systemParamsMap, mapParams);
		Logger.error("ZC_DYHttpAPI", "getIdentStatus url = " + QqUrl);
		OkHttpUtils.post().url(QqUrl).addParams("token", token)
				.addParams("key", "qq").addParams("val", qq)
				.addHeader("User-Device", buildDeviceHeader()).build().execute(cb);
	}

	/**
	 * 获取表情包
	 * 
	 * @param cb
	 */
	public static void getFacePackage(HttpCallback cb) {
		// No signing and no token: the URL is just the v1 base plus the endpoint name, and only
		// the device header identifies the client.
		String urlPath = "getClientFace";
		String url = API_V1_URL + urlPath;

		OkHttpUtils.post().url(url).addHeader("User-Device", buildDeviceHeader())
				.build().execute(cb);
		Logger.info(LOG_TAG, "getFacePackge url = " + url);

	}

	/**
	 * 设置请求头
	 * 
	 * @return Base64 编码的设备信息
	 */
	public static String buildDeviceHeader() {
		// Builds "uuid|vVERSION" and Base64-encodes it with NO_WRAP so the header value has no
		// line breaks. For example, "abc|v1.0" becomes "YWJjfHYxLjA=".
		String mdid = SoraApplication.getInstance().getDeviceUuid();
		String DVData = mdid + "|" + "v"
				+ AppInfo.versionName;
		Log.i("HEADER", "DVData is " + DVData);
		// getBytes uses the platform default charset before encoding.
		String Base64DVData = new String(
				Base64.encode(DVData.getBytes(), Base64.NO_WRAP));
		Log.i("HEADER", "Base64 DVData is " + Base64DVData);
		return Base64DVData;
	}

	/**
	 * 获取用户自己的各种信息
	 * 
	 * @param cb
	 */
	public void getUserInfo(HttpCallback cb) {
		List<Param> paramsList = new ArrayList<Param>();
		Logger.error(LOG_TAG, "token set = " + (token != null && !"".equals(token)));
		paramsList.add(new Param("token", token));
		// Here the token list is the second argument and null the third, whereas most
		// SignedRequest callers in this class pass an empty list second and the parameters third.
		String signParam = SignedRequest.sendRequest("my_info?", paramsList,
				null, false);
		String getUserInfoURL = API_V1_URL + signParam;

		Logger.error(LOG_TAG, "getUserInfo + url=" + getUserInfoURL);
		OkHttpUtils.post().url(getUserInfoURL).addParams("token", token).build().execute(cb);
	}
	
	
	
	/**
	 * 验证邮箱
	 * 
	 * @param cb
	 */
	public void verifyEmail(String email, HttpCallback cb) {

		// 验证请求参数
		List<Param> paramsList = new ArrayList<Param>();
		// Besides going into the signed query, the new address and the token are posted along with
		// the device header.
		Param tokenParam = new Param("token", token);
		Param emailParam = new Param("new_email", email);
		paramsList.add(tokenParam);
		paramsList.add(emailParam);
		// 构造验证query_string
		String signedURL = SignedRequest.sendRequest("verify_email?",
				new ArrayList<Param>(), paramsList, false);
		// 拼装最终的请求url
		String validAPI_V1_URL = API_V1_URL + signedURL;
		OkHttpUtils.post()
				.url(validAPI_V1_URL).addParams("new_email", email)
				.addParams("token", token)
				.addHeader("User-Device", buildDeviceHeader()).build()
				.execute(cb);

	}
	
	
	

	/**
	 * 直播间名称更新状态
	 * 
	 * @param cb
	 */
	public void getRoomNameStatus(HttpCallback cb) {
		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", token));
		String query = SignedRequest.sendRequest(
				"applivecompanion/getVerifyRoomName?", new ArrayList<Param>(),
				paramsList, false);
		String finalUrl = API_URL + query;
		Logger.error(LOG_TAG, "getRoomNameStatus url = " + finalUrl);
		OkHttpUtils.post().url(finalUrl).addParams("token", token)
				.build().execute(cb);
	}

	/**
	 * 修改直播间名称
	 * 
	 * @param name
	 * @param cb
	 */

	public void setNewRoomName(String name, HttpCallback cb) {
		// Goes through SignedRequest to setNewRoomName, unlike setRoomName, which uses
		// buildSignedUrl and forces a time refresh.
		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", token));
		paramsList.add(new Param("roomname", name));
		String query = SignedRequest.sendRequest(
				"applivecompanion/setNewRoomName?", new ArrayList<Param>(),
				paramsList, false);
		String finalUrl = API_URL + query;
		OkHttpUtils.post().url(finalUrl).addParams("token", token)
				.addParams("roomname", name).build().execute(cb);
	}

	/**
	 * 獲取直播公告
	 * 
	 * @param cb
	 */
	public void getRoomBillboard(HttpCallback cb) {
		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", token));
		String interfaceStr = "applivecompanion/get_room_show_details?";
		String query = SignedRequest.sendRequest(interfaceStr,
				new ArrayList<Param>(), paramsList, false);
		String finalUrl = API_URL + query;
		Logger.error("ZC_DYHttpAPI" + "requestLiveRoomBillBoardData", "url = " + finalUrl);
		OkHttpUtils.post().url(finalUrl).addParams("token", token).build().execute(cb);
	}
	
	/**
	 * 更新直播公告
	 * @param val
	 * @param handler
	 */
	public void updateRoomShowDetails(String val,HttpCallback handler){
		// The announcement text is both signed and posted as show_detail, next to the token.
		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", this.token));
		paramsList.add(new Param("show_detail", val));
		String interfaceStr = "applivecompanion/update_room_show_details?";
		String query = SignedRequest.sendRequest(interfaceStr,
				new ArrayList<Param>(), paramsList, false);
		String finalUrl = API_URL + query;
		OkHttpUtils.post().url(finalUrl).addParams("token", this.token).addParams("show_detail", val).build().execute(handler);
	}
	
	/**
	 * 获取一级分类
	 * @param cb
	 */
	public void getColumnList(HttpCallback cb){
		// Neither signed nor tokenised, and the path has no trailing question mark.
		String interfaceStr = "applivecompanion/getColumnList";
		String url = COMPANION_API_URL +interfaceStr;
		OkHttpUtils.post().url(url).build().execute(cb);
		Logger.error(LOG_TAG, "getLiveCategoryLevelFirst url =- "+ url);
	}
	
	/**
	 * 获取二级分类
	 * @param cid1
	 * @param shortName
	 * @param cb
	 */
	public void getColumnDetail(String cid1,String shortName,HttpCallback cb){
		List<Param> headparamList = new ArrayList<Param>();
		List<Param> matrixParam = new ArrayList<Param>();
		matrixParam.add(new Param("showVertical", "0"));
		matrixParam.add(new Param("relate", "1"));		
		matrixParam.add(new Param("column_id", cid1));
		matrixParam.add(new Param("short_name", shortName));		
		// The URL is put together by hand with no encoding, so cid1 and shortName must already be
		// safe to place in a query string.
		String signedUrl ="http://api.streaming.example/CateList/getColumnDetail?showVertical=0&short_name="+
		shortName+"&relate=1&column_id="+cid1;
		Logger.error(LOG_TAG, "getLiveCategoryLevelSecond url = " + signedUrl);
		OkHttpUtils.post().url(signedUrl).build().execute(cb);
	}
	
	/**
	 * 获取子分类
	 * @param classId
	 * @param cb
	 */
	public void getChildCate(String classId,HttpCallback cb){
		// Built by hand in the same way, so classId is inserted into the query unencoded.
		String signedUrl = "http://api.streaming.example/CateList/getchild?tagId="+classId;
		OkHttpUtils.post().url(signedUrl).build().execute(cb);
	}
	/**
	 * 修改分类
	 * 
	 * @param cate_id
	 * @param tag_id
	 * @param cb
	 */

	public void changeLiveCategory(String cate_id, String tag_id,
			HttpCallback cb) {
		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", token));
		// The cate_id argument is sent under the name tag_id, and tag_id under id, both in the
		// signature and in the posted body.
		paramsList.add(new Param("tag_id", cate_id));
		paramsList.add(new Param("id", tag_id));
		List<Param> matrixParam = new ArrayList<Param>();
		String signPram = SignedRequest.sendRequest(
				"applivecompanion/update_room_cate?", matrixParam, paramsList,
				false);
		String url = API_URL + signPram;
		Logger.error(LOG_TAG, "changeLiveCategory url = " + url
				+ "\ntag_id" + cate_id + "\nid" + tag_id);
		OkHttpUtils.post().url(url).addParams("token", token)
				.addParams("tag_id", cate_id).addParams("id", tag_id).build().execute(cb);
	}

	/**
	 * 提交申请
	 * 
	 * @param cate_id
	 * @param phoneNum
	 * @param tag_id
	 * @param cb
	 */
	public void applyForLiveRoom(String cate_id, String phoneNum,
			String tag_id, HttpCallback cb) {
		Logger.error("ZC_DYHttpAPIapplyForLiveRoom", "tagId = " + cate_id
				+ "\nid = " + tag_id + "\nphone = " + phoneNum);
		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", token));
		paramsList.add(new Param("tag_id", cate_id));
		// phoneNum is sent under the name qq, in both the signature and the body.
		paramsList.add(new Param("qq", phoneNum));
		paramsList.add(new Param("id", tag_id));
		List<Param> matrixParam = new ArrayList<Param>();
		String signPram = SignedRequest.sendRequest(
				"applivecompanion/applySubmit?", matrixParam, paramsList, false);
		String url = API_URL + signPram;
		Logger.error(LOG_TAG, "changeLiveCategory url = " + url);
		OkHttpUtils.post().url(url).addParams("token", token)
				.addParams("tag_id", cate_id).addParams("qq", phoneNum).addParams("id", tag_id)
				.build().execute(cb);

	}

	/**
	 * 获取图形验证码
	 * 
	 * @param cb
	 */
	public void getPicCode(com.zhy.http.okhttp.callback.BitmapCallback cb) {

		// Signs only the token; the response goes to the caller's BitmapCallback.
		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", token));
		String signedURL = SignedRequest.sendRequest("captcha?",
				new ArrayList<Param>(), paramsList, false);
		String inValidAPI_V1_URL = API_V1_URL + signedURL;
		Logger.info("tag", "getPicCode url:" + inValidAPI_V1_URL);
		OkHttpUtils.post()
				.url(inValidAPI_V1_URL).addParams("token", token)
				.build().execute(cb);
	}

	/*
	 * 发送语音验证码
	 */
	public void sendPhoneVoiceCode(Context ctx, String phoneNum,
			String picCode, HttpCallback cb) {
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("token", token));
		params.add(new Param("bindphonenum", phoneNum));
		// The image code typed by the user is sent as phonenum_captcha, alongside the number under
		// bindphonenum.
		params.add(new Param("phonenum_captcha", picCode));
		String signedURL = SignedRequest.sendRequest("sendphonevoid?",
				new ArrayList<Param>(), params, false);
		String inValidURL = API_V1_URL + signedURL;
		Logger.info(LOG_TAG, "[sendCodeByPhoneVoice]"
				+ "\nbindephonenum = " + phoneNum + "\nphonenum_captcha = "
				+ picCode + "\nURL =" + inValidURL);
		OkHttpUtils.post()
				.url(inValidURL).addParams("token", token)
				.addParams("bindphonenum", phoneNum).addParams("phonenum_captcha", picCode)
				.build().execute(cb);

	}

	/**
	 * 绑定手机
	 * 
	 * @param phoneNum
	 * @param verificationCode
	 * @param cb
	 */
	public void bindMobile(Context ctx, String phoneNum,
			String verificationCode, HttpCallback cb) {
		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", token));
		// The number goes under yzphonenum here, whereas sendPhoneVoiceCode uses bindphonenum.
		paramsList.add(new Param("yzphonenum", phoneNum));
		paramsList.add(new Param("phonenum_captcha", verificationCode));
		String query = SignedRequest.sendRequest("bindphone?",
				new ArrayList<Param>(), paramsList, false);
		String finalUrl = API_V1_URL + query;
		Logger.info("tag", "bindMobile url:" + finalUrl);

		OkHttpUtils.post()
				.url(finalUrl).addParams("token", token)
				.addParams("yzphonenum", phoneNum)
				.addParams("phonenum_captcha", verificationCode).build()
				.execute(cb);

	}

	/**
	 * 查詢開播提醒狀態
	 * 
	 * @param cb
	 */
	public void queryBroadStatus(HttpCallback cb) {

		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", token));
		String query = SignedRequest.sendRequest(
				"applivecompanion/remind/query?", new ArrayList<Param>(),
				paramsList, false);
		// Uses COMPANION_API_URL and adds the device header along with the posted token.
		String finalUrl = COMPANION_API_URL + query;
		Logger.info(LOG_TAG, "requestForBroadStatus url:" + finalUrl);

		OkHttpUtils.post()
				.url(finalUrl).addHeader("User-Device", buildDeviceHeader()).addParams("token", token)
				.build().execute(cb);
	}

	/**
	 * 发送開播提醒
	 * 
	 * @param cb
	 */
	public void sendBroadRemind(HttpCallback cb) {
		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", token));
		String query = SignedRequest.sendRequest(
				"applivecompanion/remind/send?", new ArrayList<Param>(),
				paramsList, false);
		// Same endpoint family as queryBroadStatus, with send in place of query.
		String finalUrl = COMPANION_API_URL + query;
		Logger.info(LOG_TAG, "requestForBroadStatus url:" + finalUrl);

		OkHttpUtils.post()
				.url(finalUrl).addHeader("User-Device", buildDeviceHeader()).addParams("token", token)
				.build().execute(cb);
	}

	/*
	 * bindphone for foreigner
	 */
	public void bindForeignMobile(Context ctx, String phoneNum,
			String verificationCode, HttpCallback cb) {

		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", token));
		// The foreign-number variant uses bindoutphonenum and outphonenum_captcha in both the
		// signature and the body.
		paramsList.add(new Param("bindoutphonenum", phoneNum));
		paramsList.add(new Param("outphonenum_captcha", verificationCode));

		String query = SignedRequest.sendRequest("bindoutphone?",
				new ArrayList<Param>(), paramsList, false);
		String finalUrl = API_V1_URL + query;
		Logger.info("tag", "bindForeignMobile url:" + finalUrl);

		OkHttpUtils.post()
				.url(finalUrl)
				.addHeader("User-Device", buildDeviceHeader()).addParams("token", token)
				.addParams("bindoutphonenum", phoneNum)
				.addParams("outphonenum_captcha", verificationCode).build()
				.execute(cb);

	}

	/*
	 * get foreigner picCode
	 */
	public void getForeignPicCode(Context ctx, com.zhy.http.okhttp.callback.BitmapCallback cb) {
		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", token));
		// Foreign counterpart of getPicCode; it also sends the device header.
		String query = SignedRequest.sendRequest("outcaptcha?",
				new ArrayList<Param>(), paramsList, false);
		String finalURL = API_V1_URL + query;
		Logger.info("tag", "getForeignPicCode url:" + finalURL);

		OkHttpUtils.post()
				.addHeader("User-Device", buildDeviceHeader()).addParams("token", token)
				.url(finalURL).build().execute(cb);
	}

	// 获取等级与经验值换算规则
	public void getRankRule(Context cts, HttpCallback cb) {
		// The app version becomes a path segment before the trailing question mark, so version
		// "1.0" gives "getExpRule/1.0?". SignedRequest then gets two null lists and true.
		String request = "getExpRule/" + AppUtil.getAppVersion(cts)
				+ "?";
		String finalURL = API_V1_URL
				+ SignedRequest.sendRequest(request, null, null, true);
		Logger.error(LOG_TAG, "getRankRule url = " + finalURL);
		OkHttpUtils.post()
				.addHeader("User-Device", buildDeviceHeader()).url(finalURL)
				.build().execute(cb);
	}

	/*
	 * 注册游客
	 */
	public void createOauth(Context ctx, String name,
			ThirdPartRegisterCallback cb) {
		List<Param> paramsList = new ArrayList<Param>();
		// Only the nickname is signed and posted; no token is involved.
		paramsList.add(new Param("nickname", name));

		String query = SignedRequest.sendRequest("create?", null, paramsList,
				false);
		String finalURL = API_V1_URL + query;
		Logger.info(LOG_TAG, "createOauth url:" + finalURL);

		OkHttpUtils.post()
				.addHeader("User-Device", buildDeviceHeader()).addParams("nickname", name)
				.url(finalURL).build().execute(cb);
	}

	public String getProtocolUrl() {
		// A fixed plain-http address that is not built from BASE_HOST.
		return "http://api.streaming.example/protocal/client";
	}

	public void getRoomApplyLevel(HttpCallback cb) {
		// Posted with no signature, token or parameters.
		String url = COMPANION_API_URL + "applivecompanion/getRoomApplyLevel";
		OkHttpUtils.post().url(url).build().execute(cb);

	}

	public void isInWhiteList(HttpCallback cb) {
		List<Param> matrixParameters = new ArrayList<Param>();
		List<Param> paramsList = new ArrayList<Param>();
		paramsList.add(new Param("token", token));
		String path = "applivecompanion/isOneWhiteList?";
		// The token list is the second argument and an empty list the third. The POST carries no
		// form fields, so the token reaches the server only through what SignedRequest builds from
		// it.
		String finalPath = COMPANION_API_URL
				+ SignedRequest.sendRequest(path, paramsList, matrixParameters,
						false);
		Logger.error(LOG_TAG, "requestForUserInWhiteList url = " + finalPath);

		OkHttpUtils.post().url(finalPath).build().execute(cb);

	}

}
