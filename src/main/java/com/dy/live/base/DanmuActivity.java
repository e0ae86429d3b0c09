/*
 * Base screen for danmu handling. It builds gift lookup tables from the room held by
 * SoraApplication, configures the shared ImageLoader, and turns DanmuCallback events into typed
 * calls that subclasses implement. BaseActivity.onCreate runs initViews first, which creates the
 * maps and the ImageLoader, and then loadGifts, which fills the gift list and giftMap and derives
 * prices, types, icon bitmaps and level icons from them. Incoming danmu beans are marked as
 * self-sent and dispatched by danmu type; connection, room-close and keep-live codes are turned
 * into display strings before they reach the abstract hooks.
 */
package com.dy.live.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evmeto.lib.util.log.Logger;
import com.dy.admin.DanmuCallback;
import com.dy.live.R;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.bean.GiftBean;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.bean.RoomBean;
import com.dy.live.manager.UserSession;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DanmuActivity extends BaseActivity implements DanmuCallback {
	private static final String TAG = "ZC_JAVA_DanmuActivity";

	/**
	 * These are values returned by GiftBean.getType. Types 1 and 2 are the only ones given prices,
	 * and type 1 is the only one isGiftPlayable rejects.
	 */
	private static final int GIFT_TYPE_NORMAL = 1;
	private static final int GIFT_TYPE_LUXURY = 2;


	protected ArrayList<GiftBean> gifts = new ArrayList<GiftBean>();
	protected HashMap<Integer, Bitmap> iconBitmaps;         // 礼物图标缓存
	protected HashMap<Integer, Integer> giftTypes;        // 礼物类型
	protected HashMap<Integer, Integer> giftPrices;
	protected HashMap<Integer, Bitmap> levelBitmaps;

	/**
	 * Static, and replaced by each initViews call, so it holds the gifts loaded by the screen that
	 * last ran initViews and loadGifts.
	 */
	public static HashMap<Integer, GiftBean> giftMap;

	protected ImageLoader imageLoader;

	/**
	 * Three extra IDs that are not taken from the room gift list; initGiftTypes, initGiftPrices
	 * and initBitmapCache2 each add fixed entries for them.
	 */
	public final static int DESERVE_PRIMARY_ID = 10001;
	public final static int DESERVE_MIDDLE_ID = 10002;
	public final static int DESERVE_ADVANCED_ID = 10003;

	@Override
	protected void onCreate( Bundle savedState ) {
		super.onCreate( savedState );
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void  initViews() {

		// A subclass that overrides initViews must call this one, because loadRoomGifts writes
		// into giftMap and the later loaders fill these maps.
		giftPrices = new HashMap<Integer, Integer>();
		iconBitmaps = new HashMap<Integer, Bitmap>();
		giftTypes = new HashMap<Integer, Integer>();
		levelBitmaps = new HashMap<Integer, Bitmap>();
		giftMap = new HashMap<Integer, GiftBean>();

		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
						.showImageForEmptyUri( R.drawable.image_avatar_round )
						.showImageOnLoading( R.drawable.image_avatar_round )
						.cacheInMemory( true )
						.build();
		// 2 * 1024 * 1024 bytes is 2 MiB, used both as the LRU cache limit and as the memory cache
		// size; at most three threads load images at once.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( this )
						.threadPoolSize( 3 )
						.defaultDisplayImageOptions( defaultOptions )
						.memoryCache( new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache( 2 * 1024 * 1024 ) )
						.memoryCacheSize( 2 * 1024 * 1024 )
						.imageDownloader( new BaseImageDownloader( this, 5000, 30000 ) ) // connectTimeout (5 s), readTimeout (30 s)超时时间
						.build();
		imageLoader.init( config );
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void loadGifts() {
		// The room gift list must load first, since every later step reads gifts; if it fails, the
		// screen finishes instead.
		boolean loadSuccess = loadRoomGifts();
		if ( loadSuccess ) {

			initGiftPrices();
			initGiftTypes();
			initBitmapCache2();
			// Level icons arrive asynchronously, so levelBitmaps keeps filling after loadGifts
			// returns.
			loadLevelIcons();
		} else {
			showToast( getString( R.string.gift_info_error ) );
			finish();
		}
	}

	private void initGiftTypes() {
		// load gifttypes
		for ( int i = 0; i < gifts.size(); i++ ) {
			GiftBean g = gifts.get( i );
			if ( g != null ) {
				int giftId = g.getId();
				int type = g.getType();

				giftTypes.put( giftId, type );
			}
		}

		// These are put after the loop, so they overwrite any room gift with the same ID; type 2
		// makes isGiftPlayable return true for them.
		giftTypes.put( DESERVE_PRIMARY_ID, 2 );
		giftTypes.put( DESERVE_MIDDLE_ID, 2 );
		giftTypes.put( DESERVE_ADVANCED_ID, 2 );
	}

	private void initGiftPrices() {
		for ( int i = 0; i < gifts.size(); i++ ) {
			GiftBean g = gifts.get( i );
			if ( g != null ) {
				int giftId = g.getId();
				int type = g.getType();
				int price = Integer.parseInt( g.getPc() );// 数鱼价

				// Gifts of any type other than 1 or 2 have their price parsed but get no entry in
				// giftPrices.
				if ( type == GIFT_TYPE_LUXURY ) {            // 礼物类型 1普通 2豪华
					giftPrices.put( giftId, price );
				} else if ( type == GIFT_TYPE_NORMAL ) {
					giftPrices.put( giftId, price );
				}
			}
		}

		// As with types, these fixed prices of 1500, 3000 and 5000 overwrite any room gift that
		// uses the same ID.
		giftPrices.put( DESERVE_PRIMARY_ID, 1500 );
		giftPrices.put( DESERVE_MIDDLE_ID, 3000 );
		giftPrices.put( DESERVE_ADVANCED_ID, 5000 );
	}


	/**
	 * Succeeds only when a room exists and has at least one gift; each gift is then indexed in
	 * giftMap by ID, and a later duplicate ID replaces an earlier one.
	 */
	private boolean loadRoomGifts() {
		boolean loadSuccess = false;
		RoomBean r = SoraApplication.getInstance().getRoom();

		if ( r != null ) {
			gifts = r.getGiftBeans();
			if ( gifts != null && gifts.size() > 0 ) {
				loadSuccess = true;
				for ( int i = 0; i < gifts.size(); i++ ) {
					giftMap.put( gifts.get( i ).getId(), gifts.get( i ) );
				}
			} else {
				showToast( getString( R.string.gift_info_error ) );
			}
		} else {
			// Without a room, gifts becomes null, which getGiftName and getGiftImageUrl check for.
			gifts = null;
			showToast( getString( R.string.toast_getAttachRoomURL_error ) );
		}

		return loadSuccess;
	}

	private void initBitmapCache2() {
		Logger.debug( TAG, "initBitmapCache()" );
		if ( gifts == null || gifts.size() <= 0 ) {
			return;
		}
		for ( int i = 0; i < gifts.size(); i++ ) {
			int id = gifts.get( i ).getId();
			// Each icon loads asynchronously, and GiftIconLoadListener receives that gift's ID and
			// URL.
			String url = getGiftImageUrl( id );

			imageLoader.loadImage( url, new GiftIconLoadListener( this, id, url ) );
		}

		// The three extra icons are decoded synchronously from bundled drawables. If one throws,
		// the stack trace is printed and the icons after it are skipped.
		try {
			Bitmap bitmapDeservePrimary = BitmapFactory.decodeResource( getResources(), R.drawable.deserve_primary );
			iconBitmaps.put( DESERVE_PRIMARY_ID, bitmapDeservePrimary );
			Bitmap bitmapDeserveMiddle = BitmapFactory.decodeResource( getResources(), R.drawable.deserve_middle );
			iconBitmaps.put( DESERVE_MIDDLE_ID, bitmapDeserveMiddle );
			Bitmap bitmapDeserveAdvanced = BitmapFactory.decodeResource( getResources(), R.drawable.deserve_advanced );
			iconBitmaps.put( DESERVE_ADVANCED_ID, bitmapDeserveAdvanced );
		} catch ( Exception e ) {
			e.printStackTrace();
		}

	}

	/**
	 * Linear scan by ID; returns an empty string when gifts is null or no gift matches.
	 */
	protected String getGiftName( int giftId ) {

		if ( gifts != null ) {
			for ( int i = 0; i < gifts.size(); i++ ) {
				GiftBean g = gifts.get( i );
				if ( g.getId() == giftId ) {
					return g.getName();
				}
			}
		}
		return "";
	}

	protected Boolean isGiftPlayable( int giftId ) {
		// Type 1 gives false; type 2 and any other stored type give true.
		int giftType = giftTypes.get( giftId );

		if ( giftType == GIFT_TYPE_NORMAL ) {
			return false;
		} else if ( giftType == GIFT_TYPE_LUXURY ) {
			return true;
		} else {
			return true;
		}
	}


	public boolean isSelfDanmu( LiveToolDanmuBean d ) {
		// A danmu counts as the user's own when its sender name equals the session nickname.
		return ( d != null && UserSession.getInstance().getNickname().equals( d.getFromName() ) );
	}

	private String getGiftImageUrl( int giftId ) {
		if ( gifts != null ) {
			for ( int i = 0; i < gifts.size(); i++ ) {
				GiftBean g = gifts.get( i );
				if ( g.getId() == giftId ) {
					// Prefers getNewMimg and falls back to getMimg when it is empty; the method
					// returns null when no gift has this ID.
					return TextUtils.isEmpty( g.getNewMimg() ) ? g.getMimg() : g.getNewMimg();
				}
			}
		}
		return null;
	}

	public boolean isAdminDanmu( LiveToolDanmuBean d ) {
		if ( d != null ) {
			// 5 admin
			return d.getRg().equals( "5" );
		}
		return false;
	}

	public boolean isVipDanmu( LiveToolDanmuBean d ) {
		if ( d != null ) {
			// Compares the pg field, whereas isAdminDanmu compares rg.
			return d.getPg().equals( "5" );
		}
		return false;
	}

	protected boolean isNobleDanmu( LiveToolDanmuBean d ) {
		if ( d != null ) {
			// A switch on a String compares with equals, so only rg values "2" and "4" return
			// true.
			switch ( d.getRg() ) {
				case "2":
					return true;
				case "4":
					return true;
				default:
					break;
			}
		}
		return false;
	}

	@Override
	public void onDanmuConnect( int code, int connected, Object obj ) {
		String status = "";
		// Only -100 with connected equal to 1 gives the success string. Other -100 cases and any
		// unlisted code pass an empty status, but onDanmuStatus is still called.
		switch ( code ) {
			case -100: // 鉴权返回
				if ( connected == 1 ) {
					status = getResources().getString( R.string.toast_danmu_connect_success );
				}
				break;
			case -1: // 连接异常
				status = getResources().getString( R.string.toast_danmu_connect_error );
				break;
			case -500:
				status = getResources().getString( R.string.toast_danmu_connect_much );
				break;
			default:
				break;
		}
		onDanmuStatus( code, status );
	}


	/**
	 * 关播回调
	 *
	 * @param code
	 * @param roomid
	 */
	@Override
	public void onRoomCloseNotice( int code, double roomid ) {
		Logger.debug( TAG, "[notifyRoomClose] status:" + code );

		String infos = "";
		// Codes -200 to -203 each pick a message; any other code passes an empty string.
		switch ( code ) {
			case -200:
				infos = getResources().getString( R.string.room_close_by_owner );
				break;
			case -201:
				infos = getResources().getString( R.string.room_close_by_system );
				break;
			case -202:
				infos = getResources().getString( R.string.room_close_by_super );
				break;
			case -203:
				infos = getResources().getString( R.string.room_close_default );
				break;
			default:
				break;
		}

		// Subclasses receive the close message first and only then onDanmuStop.
		onRoomClosed( code, infos );
		onDanmuStop();
	}



	@Override
	public void onDanmakuReceived( String dmtype, Object obj ) {
		// A null obj casts to null and is ignored by the check below.
		LiveToolDanmuBean n = (LiveToolDanmuBean) obj;

		Logger.debug( TAG, "onDanmakuReceived" );

		if ( n != null ) {

			// fromSelf is set before dispatch so every handler below can read it.
			n.setFromSelf( isSelfDanmu( n ) );
			// Type 1 and any unlisted type are dropped without a callback.
			switch ( n.getDanmuType() ) {
				case 0:// 普通弹幕

					onNormalDanmu( n );
					break;
				case 2:// 礼物
					onGiftDanmu( n );
					break;
				case 3:
					onChatDanmu( n );
					break;
				case 4:// 粉丝广播
					onBroadcastDanmu( n );
					break;
				case 5:// 等级
					onLevelUpDanmu( n );
					break;
				case 6:// 系统
					onSystemDanmu( n );
					break;
				default:
					break;
			}
		}
	}


	@Override
	public void onKeepLive(int code, int count, Object obj) {
		// Only code 1 reports a count; other codes are ignored.
		if ( code == 1 ) {
			String nodeTxt = count + "";

			Log.e(TAG, "notifyKeepLive txt = " + nodeTxt);

			// Counts above 10000 are shown in units of 10000 with two decimals and a W suffix. For
			// example, 123456 becomes 12.35W, while exactly 10000 stays "10000".
			if ( count > 10000 ) {
				nodeTxt = String.format( "%.2fW", (float) count / 10000 );
			}

			Log.e(TAG, "notifyKeepLive countString = " + nodeTxt);

			// Subclasses get both the raw count and the formatted text.
			onKeepLiveCount( count, nodeTxt );
		}


	}

	@Override
	public void onSocketChanged(int status) {
		onConnectChanged(status);
	}

	@Override
	public void onSpecialDanmu( Object obj ) {
		LiveToolDanmuBean n = (LiveToolDanmuBean) obj;

		// Types 7, 8, 9 and -7 are routed; anything else is ignored.
		switch ( n.getDanmuType() ) {
			case 7:// 中奖弹幕
				onAwardDanmu( n );
				break;
			case 8:// 房间提示
				onRoomNotice( n );
				break;
			case 9:// 粉丝回执
				onFansDanmu( n );
				break;
			case -7:// pm
				onPrivateDanmu( n );
				break;
			default:
				break;
		}
	}

	// // // // // // 给子类实现的回调

	protected abstract void onPrivateDanmu( LiveToolDanmuBean d );

	protected abstract void onRoomNotice( LiveToolDanmuBean n );

	protected abstract void onAwardDanmu( LiveToolDanmuBean d );

	protected abstract void onFansDanmu( LiveToolDanmuBean d );

	protected abstract void onSystemDanmu( LiveToolDanmuBean d );

	protected abstract void onLevelUpDanmu( LiveToolDanmuBean d );

	protected abstract void onBroadcastDanmu( LiveToolDanmuBean d );

	protected abstract void onChatDanmu( LiveToolDanmuBean d );

	protected abstract void onGiftDanmu( LiveToolDanmuBean d );

	protected abstract void onNormalDanmu( LiveToolDanmuBean d );

	protected abstract void onDanmuStatus( int status, String infos );

	protected abstract void onRoomClosed( int status, String infos );

	protected abstract void onDanmuStop();

	protected abstract void onConnectChanged( int status );

	protected abstract void onKeepLiveCount( int count, String infos );

	private void loadLevelIcons() {
		// The rule response is handled by LevelIconLoader, which starts one image load for each
		// level it finds.
		LiveHttpApi.getInstance().getExpRule( new LevelIconLoader( this ) );
	}
}
