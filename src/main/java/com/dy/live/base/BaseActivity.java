/*
 * Base screen for the app. onCreate registers the activity with ActivityStack and then runs
 * initViews, initData and loadGifts in that order, unless the screen is already finishing. While
 * resumed, it listens for connectivity broadcasts through NetworkChangeReceiver. That receiver
 * updates the shared network type in SoraApplication and AppInfo, keeps networkAvailable current,
 * and calls onNetworkConnected or onNetworkDisconnected. Toast and dialog helpers delegate to
 * SoraApplication, and checkLogin sends the user to LoginActivity when StreamUrlManager is not
 * ready.
 */
package com.dy.live.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.evmeto.lib.stat.StatAgent;
import com.evmeto.lib.util.activity.ActivityStack;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.LoginActivity;
import com.dy.live.R;
import com.dy.live.manager.StreamUrlManager;
import com.dy.live.util.ToastUtil;
import live.AppInfo;

public abstract class BaseActivity extends ActionBarActivity implements View.OnClickListener {
	private static final String TAG = "ZC_BaseActivity";

	/**
	 * Starts true, so onNetworkConnected fires only after a disconnect broadcast has first set
	 * this to false.
	 */
	protected boolean networkAvailable = true;

	/**
	 * Messages sent to this handler reach handleMessage below through ActivityHandler; subclasses
	 * override that method to react.
	 */
	public Handler handler = new ActivityHandler( this );

	@Override
	@TargetApi( Build.VERSION_CODES.KITKAT )
	protected void onCreate( Bundle savedState ) {
		super.onCreate( savedState );

		// The activity is added before the finishing check, so even a screen that returns early
		// has an entry, which onDestroy removes.
		ActivityStack.getInstance().addActivity( this );
		// A screen that checkLogin already finished sets nothing up.
		if ( isFinishing() ) {
			return;
		}

		// Binding happens before the three hooks, so subclass hooks already see their bound views.
		ButterKnife.bind( this );
		initViews();
		initData();
		loadGifts();
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void loadGifts();

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering on resume and unregistering on pause means network callbacks only arrive
		// while the screen is in the foreground.
		registerNetworkReceiver();
		// Page statistics are keyed by the simple class name, so this start and the end in onPause
		// are paired per screen class.
		StatAgent.onPageStart( this, this.getClass().getSimpleName() );
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterNetworkReceiver();
		StatAgent.onPageEnd( this, this.getClass().getSimpleName() );
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ActivityStack.getInstance().removeActivity( this );
	}

	@Override
	public void onClick( View view ) {}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {

		// The action bar home button behaves like the back key; every other item goes to the
		// superclass.
		switch ( item.getItemId() ) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected( item );
	}

	public void showToast( String text ) {
		SoraApplication.getInstance().showToast( text );
	}

	public void showLongToast( String text ) {
		SoraApplication.getInstance().showLongToast( text );
	}

	public void showAlert( Activity activity, String title, String content ) {
		SoraApplication.getInstance().showAlert( activity, title, content );
	}

	public void showConfirm( Activity activity, String title, String content ) {
		SoraApplication.getInstance().showConfirm( activity, title, content );
	}

	public void showNotice( Activity activity, String title, String infos ) {
		SoraApplication.getInstance().showNotice( activity, title, infos );
	}

	public void showPopup( Activity activity, int where, String title, String content, String positiveText, String negativeText,
						   ToastUtil.ActionListener listener ) {
		SoraApplication.getInstance().showPopup( activity, where, title, content, positiveText, negativeText, listener );
	}

	public void dismissAll() {
		SoraApplication.getInstance().dismissAll();
	}

	public void launch( Intent intent ) {
		startActivity( intent );
	}

	/**
	 * When StreamUrlManager is not ready, this shows a toast, starts LoginActivity, finishes this
	 * screen and returns false; otherwise it returns true and does nothing.
	 */
	public boolean checkLogin() {
		if ( !StreamUrlManager.getInstance().isReady() ) {
			showToast( getResources().getString( R.string.toast_login_invalid ) );
			gotoLogin();
			finish();
			return false;
		}
		return true;
	}

	/**
	 * onLoginInvalid
	 */
	public void gotoLogin() {
		startActivity( new Intent( this, LoginActivity.class ) );
	}

	/**
	 * true adds the window's keep-screen-on flag and false clears it.
	 */
	public void setKeepScreenOn( boolean flag ) {
		if ( flag ) {
			getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		} else {
			getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		}
	}

	public boolean isMobileNetwork() {
		// Reads the shared network type that NetworkChangeReceiver writes; the receiver sets 2 for
		// a connected MOBILE network.
		return com.dy.live.base.SoraApplication.sNetworkType == 2;
	}

	public boolean isNetworkAvailable() {
		return networkAvailable;
	}

	public void onNetworkConnected() {}

	/**
	 * Shows a long toast on every disconnect broadcast; subclasses can override this to react
	 * differently.
	 */
	public void onNetworkDisconnected() {
		showLongToast( getString( R.string.toast_network_error ) );
	}

	public void handleMessage( Message message ) {}

	public void goBack() {
		finish();
	}

	/**
	 * The view is ignored; this only finishes the screen through goBack.
	 */
	public void goBack( View view ) {
		goBack();
	}

	public String getStringById( int resId ) {
		return this.getResources().getString( resId );
	}

	public int getColorById( int resId ) {
		return getResources().getColor( resId );
	}

	/**
	 * Makes registerNetworkReceiver and unregisterNetworkReceiver idempotent, so repeated calls
	 * register or unregister only once.
	 */
	private boolean receiverRegistered;
	private NetworkChangeReceiver networkReceiver;

	protected void registerNetworkReceiver() {
		if ( !receiverRegistered ) {
			IntentFilter filter = new IntentFilter();
			filter.addAction( ConnectivityManager.CONNECTIVITY_ACTION );
			networkReceiver = new NetworkChangeReceiver();
			// The receiver is registered on the application context, so it must be unregistered on
			// that same context, as unregisterNetworkReceiver does.
			getApplicationContext().registerReceiver( networkReceiver, filter );
			receiverRegistered = true;
		}
	}

	public void unregisterNetworkReceiver() {
		// Skips when nothing is registered, because Context.unregisterReceiver throws
		// IllegalArgumentException for an unknown receiver.
		if ( networkReceiver != null && receiverRegistered ) {
			getApplicationContext().unregisterReceiver( networkReceiver );
			receiverRegistered = false;
		}
	}

	/**
	 * An inner class, so it can read and write the outer activity's networkAvailable and call the
	 * activity's network callbacks.
	 */
	public class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive( Context context, Intent intent ) {
			String action = intent.getAction();
			if ( action.equals( ConnectivityManager.CONNECTIVITY_ACTION ) ) {
				// 获取手机的连接服务管理器，这里是连接管理器类
				ConnectivityManager cm = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
				// A null active network means no connection, so it falls into the disconnect
				// branch.
				NetworkInfo info = cm.getActiveNetworkInfo();
				if ( info != null && info.isConnected() ) {
					String typeName = info.getTypeName();
					Logger.debug( TAG, "[onReceive] type:" + typeName );
					// Type names other than WIFI and MOBILE leave sNetworkType and AppInfo
					// unchanged but still count as connected below.
					if ( typeName.equalsIgnoreCase( "WIFI" ) ) {
						com.dy.live.base.SoraApplication.sNetworkType = 1;
						AppInfo.netType = "WIFI";
						AppInfo.netSubtype = "";
					} else if ( typeName.equalsIgnoreCase( "MOBILE" ) ) {
						com.dy.live.base.SoraApplication.sNetworkType = 2;
						AppInfo.netType = "MOBILE";
						// The subtype is stored as the subtype name followed by a space and its
						// number.
						AppInfo.netSubtype = info.getSubtypeName() + " " + info.getSubtype();
					}
					Logger.debug( TAG, "[onReceive] connect " + AppInfo.netType + " " + AppInfo.netSubtype );
					// Only the change from unavailable to available triggers onNetworkConnected,
					// so repeated connect broadcasts call it once.
					if ( !networkAvailable ) {
						networkAvailable = true;
						Logger.debug( TAG, "[onReceive] network connect" );
						onNetworkConnected();
					}

				} else {
					Logger.debug( TAG, "[onReceive] network disconnect" );
					// Unlike the connect branch, this runs on every disconnect broadcast, so
					// onNetworkDisconnected can be called several times in a row.
					com.dy.live.base.SoraApplication.sNetworkType = 0;
					networkAvailable = false;
					onNetworkDisconnected();
				}
			}
		}
	}

}
