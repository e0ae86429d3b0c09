/*
 * Saves the screen-recording switch into the fragment's ConfigManager, shows or hides the storage
 * and save-path rows, and confirms the save with a toast.
 */
package com.dy.live.fragment;

import android.view.View;

import com.dy.live.R;
import com.dy.live.util.ToastUtil;
import com.sevenheaven.iosswitch.ShSwitchView;

class RecorderSwitchListener implements ShSwitchView.OnSwitchStateChangeListener {
    final SettingsScreenFragment fragment;

    RecorderSwitchListener(SettingsScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitchStateChange(boolean state) {
        // On stores 0 and off stores 1, the same values refreshViews reads back to set the switch.
        // The two rows are visible only while recording is on.
        if (state) {
            fragment.settings.setRecorderScreenVideoToggle(0);
            fragment.storageLayout.setVisibility(View.VISIBLE);
            fragment.savePathLayout.setVisibility(View.VISIBLE);
            ToastUtil.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.toast_settings_save_success));
        } else {
            fragment.settings.setRecorderScreenVideoToggle(1);
            ToastUtil.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.toast_settings_save_success));
            fragment.storageLayout.setVisibility(View.GONE);
            fragment.savePathLayout.setVisibility(View.GONE);
        }
    }

}
