/*
 * Runs the room configuration request on its own thread, handing RoomCallback this thread so it
 * can reach the activity and the quiet flag.
 */
package com.dy.live;

class MainRoomThread extends Thread {
	final MainActivity activity;
	final boolean quiet;

	MainRoomThread(MainActivity activity, boolean quiet) {
		this.activity = activity;
		this.quiet = quiet;
	}

	@Override
	public void run() {
		activity.appConfigManager.request(new RoomCallback(this));
	}

}
