/*
 * HTTP callback for the level rule request. On success it parses the response JSON and reads its
 * data object. For each key from "1" to "50" that is present, it starts an image load of that
 * level's mpic URL with a LevelIconListener.
 */
package com.dy.live.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;

import okhttp3.Call;

class LevelIconLoader extends HttpCallback {

	final DanmuActivity activity;

	LevelIconLoader( DanmuActivity activity ) {
		super();

		this.activity = activity;
	}

	@Override
	public void onSuccess( Object obj, String response ) {
		super.onSuccess( obj, response );
		try {
			JSONObject resultObj = JSON.parseObject( response );
			JSONObject dataObj = resultObj.getJSONObject( "data" );
			for ( int i = 1; i <= 50; i++ ) {
				String level = Integer.toString( i );
				// Levels missing from data are skipped, not treated as errors.
				if ( dataObj.containsKey( level ) ) {
					JSONObject lObj = dataObj.getJSONObject( level );
					String mpic = lObj.getString( "mpic" );
					activity.imageLoader.loadImage( mpic, new LevelIconListener( this, i ) );
				}
			}
		} catch ( Exception e ) {
			// Any parse error, including a missing data object, is reported through onFailure with
			// code -1, which shows a toast.
			Logger.error( "xxx", "e  " + e.toString() );
			this.onFailure( -1, "获取等级图标失败" );
		}
	}

	@Override
	public void onFailure( int errCode, String errMsg ) {
		super.onFailure( errCode, errMsg );
		activity.showToast( "获取等级图标失败" );
	}

	@Override
	public void onError( Call call, Exception e ) {
		super.onError( call, e );
		activity.showToast( "获取等级图标失败" );
	}
}
