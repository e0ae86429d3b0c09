/*
 * Application object that, at startup, sets up logging, the cache directory, library managers, the
 * danmaku manager, a watermark and a default avatar, and starts the config and avatar requests. It
 * keeps process-wide state in static fields and in instance fields reached through getInstance,
 * which returns null until onCreate has set sInstance. The toast and dialog helpers call ToastUtil
 * directly on the main thread and otherwise post a task through mHandler. releaseResources frees
 * the watermark and the danmaku manager and exits the activity stack.
 */
package com.dy.live.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evmeto.lib.util.activity.ActivityStack;
import com.evmeto.lib.util.config.LibConfig;
import com.evmeto.lib.util.log.Logger;
import com.evmeto.lib.xdanmuku.manager.DanmakuManager;
import com.dy.dot.Dot;
import com.dy.dot.DotManager;
import com.dy.lib.core.LibManager;
import com.dy.live.R;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.bean.RoomBean;
import com.dy.live.bean.UserBean;
import com.dy.live.manager.AvatarUrlManager;
import com.dy.live.manager.ConfigManager;
import com.dy.live.util.AppConstants;
import com.dy.live.util.FileUtils;
import com.dy.live.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SoraApplication extends Application {
	private static final String TAG = "ZC_SoraApplication";

	public static final boolean DEBUG = false;

	public static final int ONE = 1;
	public static final int TWO = 2;

	public static final float SCALE_A = 0.81f;
	public static final float SCALE_B = 0.59f;
	public static final float SCALE_C = 0.56f;
	public static final float SCALE_D = 0.16f;

	public static boolean enableDebugLog = false;

	private static SoraApplication sInstance;

	public static int sState;

	public static long sStartTime;
	public static long sEndTime;

	public static File sSaveDir;

	public UserBean mUser;
	public Bitmap mAvatar;

	public static boolean sStatusFlag = false;
	public static boolean sModeFlag = false;
	public static boolean sRoomLoadFailed = false;
	boolean mStateFlag = false;
	public static int sNetworkType = 0; // 0:未知 1:wifi 2:移动网络

	/**
	 * Created once in onCreate and shared statically; getDanmuText reads it.
	 */
	private static DanmakuManager sDanmakuManager = null;

	public com.dy.live.bean.RoomBean mRoom;

	/**
	 * Receives the posted tasks from the show and dismiss helpers when they are called off the
	 * main thread.
	 */
	private Handler mHandler = new AppMessageHandler(this);

	public Bitmap mWatermark;

	/**
	 * A CopyOnWriteArrayList, so iteration works on a snapshot while other threads add or remove
	 * dots.
	 */
	public List<Dot> mDots;

	public static String ROCKET_GIF = "rocket.gif";
	public static String PLANE_GIF = "plane.gif";

	public Timer mTimer;


	public Bitmap getAvatar() {
		return mAvatar;
	}

	public void setAvatar( Bitmap avatar ) {
		this.mAvatar = avatar;
	}

	public UserBean getUserBean() {
		return this.mUser;
	}

	public void setUser( UserBean user ) {
		this.mUser = user;
	}

	public void setState( int state ) {
		SoraApplication.sState = state;
	}

	public int getState() {
		return SoraApplication.sState;
	}

	public com.dy.live.bean.RoomBean getRoom() {
		return this.mRoom;
	}

	public void setRoom( com.dy.live.bean.RoomBean room ) {
		this.mRoom = room;
	}

	public static DanmakuManager getDanmakuManager() {
		return sDanmakuManager;
	}

	public long getStartTime() {
		return sStartTime;
	}

	public void setStartTime( long startTime ) {
		SoraApplication.sStartTime = startTime;
	}

	public long getEndTime() {
		return sEndTime;
	}

	public void setEndTime( long time ) {
		SoraApplication.sEndTime = time;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.init( this );

		String appDir = FileUtils.getAppCacheDirFor( this );
		// The cache directory path gets a trailing separator before it becomes sSaveDir.
		sSaveDir = new File( appDir + File.separator );

		LibConfig.getInstance().init( this );

		if ( sDanmakuManager == null ) {
			sDanmakuManager = DanmakuManager.getInstance( this );
		}

		LibManager.getInstance().init( getApplicationContext() );

		// sInstance must be set before the watermark line, because that line calls getInstance();
		// set any later, the call would return null.
		sInstance = this;

		mWatermark = BitmapFactory.decodeResource( getInstance().getResources(), R.drawable.l_watermark2 );
		mTimer = new Timer();
		DotManager.startTimer( this );

		mDots = new CopyOnWriteArrayList<Dot>();

		mAvatar = BitmapFactory.decodeResource( getResources(), R.drawable.image_avatar_round );

		// Requests the rank rule; the result is handled by AppDataCallback.
		loadConfig();

		AvatarUrlManager.getInstance( this ).requestAvatarUrl();
	}

	final void loadConfig() {
		LiveHttpApi.getInstance().getRankRule( this, new AppDataCallback( this ) );
	}

	public static SoraApplication getInstance() {
		return sInstance;
	}

	/**
	 * Depends on onCreate having created sDanmakuManager.
	 */
	public String getDanmuText( int dmtype ) {
		return sDanmakuManager.getText( dmtype );
	}

	// use this when leave SoraApplication
	public static void releaseResources( Context context ) {
		Logger.close();

		// The watermark is recycled only once; a second call sees isRecycled and skips it.
		if ( getInstance().mWatermark != null && !getInstance().mWatermark.isRecycled() ) {
			getInstance().mWatermark.recycle();
		}

		DanmakuManager.getInstance( sInstance ).release();

		ActivityStack.getInstance().exit( context, enableDebugLog );
	}

	public static void unregister( Class<?> aClz ) {
		ActivityStack.getInstance().finishActivity( aClz );
	}

	/**
	 * Generated once as a random UUID and stored through ConfigManager, so later calls return the
	 * stored value; an empty stored value also causes a new one to be generated.
	 */
	public String getDeviceUuid() {
		String deviceuuid = ConfigManager.getInstance().getDeviceUuid();
		if ( TextUtils.isEmpty( deviceuuid ) ) {
			deviceuuid = UUID.randomUUID().toString();
			ConfigManager.getInstance().setDeviceUuid( deviceuuid );
		}
		return deviceuuid;
	}

	public void showToast( String text ) {
		// Comparing loopers tells whether the caller is on the main thread; only then is ToastUtil
		// called directly.
		if ( getMainLooper() == Looper.myLooper() ) {// UI thread
			ToastUtil.showToast( getBaseContext(), text );
		} else {// other thread
			// Off the main thread, the text is wrapped in a task and posted to mHandler to be
			// shown later.
			mHandler.post( new ContextStringTaskA( this, text ) );
		}
	}

	public void showLongToast( String text ) {
		if ( getMainLooper() == Looper.myLooper() ) {// UI thread
			ToastUtil.showLongToast( getBaseContext(), text );
		} else {// other thread
			mHandler.post( new ContextStringTaskB( this, text ) );
		}
	}

	public void showAlert( Activity activity, String title, String content ) {
		if ( getMainLooper() == Looper.myLooper() ) {// UI thread
			ToastUtil.showAlert( activity, title, content );
		} else {// other thread
			mHandler.post( new ActivityTaskA( this, activity, title, content ) );
		}
	}

	public void showConfirm( Activity activity, String title, String content ) {
		if ( getMainLooper() == Looper.myLooper() ) {// UI thread
			ToastUtil.showConfirm( activity, title, content );
		} else {// other thread
			mHandler.post( new ActivityTaskB( this, activity, title, content ) );
		}
	}

	public void showNotice( Activity activity, String title, String infos ) {
		if ( getMainLooper() == Looper.myLooper() ) {// UI thread
			ToastUtil.showNotice( activity, title, infos );
		} else {// other thread
			mHandler.post( new ActivityTaskC( this, activity, title, infos ) );
		}
	}

	public void showPopup( Activity activity, int where, String title, String content, String positiveText, String negativeText,
						   ToastUtil.ActionListener listener ) {
		if ( getMainLooper() == Looper.myLooper() ) {// UI thread
			ToastUtil.showPopup( activity, where, title, content, positiveText, negativeText, listener );
		} else {// other thread
			mHandler.post( new ActivityShareTask( this, activity, where, title, content, positiveText, negativeText, listener ) );
		}
	}

	public void dismissAll() {
		if ( getMainLooper() == Looper.myLooper() ) {// UI thread
			ToastUtil.dismissAll();
		} else {// other thread
			// Off the main thread, dismissal is posted as an AppInitTask.
			mHandler.post( new AppInitTask( this ) );
		}
	}

	private void fetchGiftList() {
		// The face package result is handled by FacePackageCallback.
		LiveHttpApi.getFacePackage( new FacePackageCallback( this ) );
	}

	final void downloadImage( final String url ) {
		// The file name is everything after the last slash: a URL ending in /faces/smile.png gives
		// smile.png, and a URL without a slash is used whole.
		String fileName = url.substring( url.lastIndexOf( "/" ) + 1, url.length() );
		// oldimg is the full local path the file would have in the face directory; it is passed to
		// FaceDownloadCallback together with the directory and the file name.
		String oldimg = AppConstants.getFaceDir() + fileName;

		OkHttpUtils.get().url( url ).build().execute( new FaceDownloadCallback( this, AppConstants.getFaceDir(), fileName, oldimg ) );
	}

	public void resetTimes() {
		// Zeroes the shared start and end times kept by setStartTime and setEndTime.
		sStartTime = 0;
		sEndTime = 0;
	}
}
