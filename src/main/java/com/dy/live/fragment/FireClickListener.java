/*
 * Opens RecorderScreenActivity when the settings fragment's fire button is clicked, using the
 * fragment's activity as the intent context and starting it through the fragment.
 */
package com.dy.live.fragment;

import android.content.Intent;
import android.view.View;

import com.dy.live.RecorderScreenActivity;

class FireClickListener implements View.OnClickListener {
    final SettingsScreenFragment fragment;

    FireClickListener(SettingsScreenFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), RecorderScreenActivity.class);
        fragment.startActivity(intent);
    }
}
