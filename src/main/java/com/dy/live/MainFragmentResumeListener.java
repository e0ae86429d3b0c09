/*
 * When the camera settings fragment reports it has resumed, logs the event and shows
 * MainActivity's guide layer if the user manager's isMainActivity returns true; otherwise the
 * layer's visibility is left unchanged.
 */
package com.dy.live;

import android.util.Log;
import android.widget.ImageView;

import com.dy.live.fragment.CameraSettingsFragment.ResumeListener;

class MainFragmentResumeListener implements ResumeListener {
	final MainActivity activity;

	MainFragmentResumeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResumed() {
		Log.e("xxxZC_JAVA_MainActivity", "onFragmentResume");
		if (activity.userManager.isMainActivity())
			activity.layoutGuideLayer.setVisibility(ImageView.VISIBLE);

	}

}
