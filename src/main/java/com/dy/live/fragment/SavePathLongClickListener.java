/*
 * Long-pressing the save-path text opens ExFilePickerActivity for a single item, without
 * new-folder or sort buttons and with a cancel button; the fragment's onActivityResult stores the
 * chosen path.
 */
package com.dy.live.fragment;

import android.content.Intent;
import android.view.View;

import com.evmeto.lib.util.log.Logger;

import ru.bartwell.exfilepicker.ExFilePickerActivity;

class SavePathLongClickListener implements View.OnLongClickListener {
    final CameraSettingsFragment fragment;

    SavePathLongClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onLongClick(View view) {
        Logger.error("ZC_JAVA_SettingsCameraFragment", "click");
        Intent intent = new Intent(this.fragment.getActivity(), ExFilePickerActivity.class);
        intent.putExtra("DisableNewFolderButton", true);
        intent.putExtra("OnlyOneItem", true);
        intent.putExtra("DisableSortButton", true);
        intent.putExtra("EnableCancelButton", true);
        intent.putExtra("ViewType", 2);
        // Request code 0 must match the check in CameraSettingsFragment.onActivityResult.
        this.fragment.startActivityForResult(intent, 0);
        return false;
    }
}
