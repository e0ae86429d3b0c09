/*
 * Enables the activity's commit button while the watched compound button is checked and disables
 * it when unchecked, passing each state change straight through.
 */
package com.dy.live;

import android.widget.CompoundButton;

class ApplyLiveRoomCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ApplyLiveRoomActivity activity;

	ApplyLiveRoomCheckedListener(ApplyLiveRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.commit.setEnabled(isChecked);
	}
}
