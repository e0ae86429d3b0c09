/*
 * Forwards each message this Handler receives to its owning BaseActivity's handleMessage, which
 * subclasses override.
 */
package com.dy.live.base;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {

	final BaseActivity activity;

	ActivityHandler( BaseActivity activity ) {
		super();

		this.activity = activity;
	}

	@Override
	public void handleMessage( Message message ) {
		activity.handleMessage( message );
	}
}
