/*
 * Persists the save-video switch. On stores 0 and off stores 1 as the recorder-video toggle, the
 * codes refreshSettingsView reads back. Either way it shows the saved toast and shows or hides the
 * storage and save-path rows. A "toggle_saveVideo" event is recorded first, only when a room is
 * known.
 */
package com.dy.live.fragment;

import android.view.View;

import com.dy.dot.DotManager;
import com.dy.live.R;
import com.dy.live.util.ToastUtil;
import com.sevenheaven.iosswitch.ShSwitchView;

class SaveVideoToggleListener implements ShSwitchView.OnSwitchStateChangeListener {
    final CameraSettingsFragment fragment;

    SaveVideoToggleListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onSwitchStateChange(boolean isOn) {
        // Refreshed here so the recorded event carries the time of this change rather than an
        // earlier one.
        fragment.eventTime = System.currentTimeMillis();
        if (this.fragment.roomBean != null) {
            DotManager.trackEvent((this.fragment.eventTime + ""), (this.fragment.createTime + ""),
                    "toggle_saveVideo", "ac_main", this.fragment.roomBean.getId(), "");


        }
        if (isOn) {
            this.fragment.cameraConfig.setRecorderCameraVideoToggle(0);
            ToastUtil.showToast(this.fragment.getActivity(), this.fragment.getResources()
                    .getString(R.string.toast_settings_save_success));
            this.fragment.storageLayout.setVisibility(View.VISIBLE);
            this.fragment.savePathLayout.setVisibility(View.VISIBLE);
        } else {
            this.fragment.cameraConfig.setRecorderCameraVideoToggle(1);
            ToastUtil.showToast(this.fragment.getActivity(), this.fragment.getResources()
                    .getString(R.string.toast_settings_save_success));
            this.fragment.storageLayout.setVisibility(View.GONE);
            this.fragment.savePathLayout.setVisibility(View.GONE);
        }
    }
}
