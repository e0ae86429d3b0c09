/*
 * Opens the file picker on a long press of the save-path text; the chosen path comes back through
 * SettingsScreenFragment.onActivityResult.
 */
package com.dy.live.fragment;

import android.content.Intent;
import android.view.View;

import com.evmeto.lib.util.log.Logger;

import ru.bartwell.exfilepicker.ExFilePickerActivity;

class SavePathLongClickListener2 implements View.OnLongClickListener {
    final SettingsScreenFragment fragment;

    SavePathLongClickListener2(SettingsScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        Logger.error("ZC_JAVA_SettingsScreenFragment", "click");
        Intent intent = new Intent(fragment.getActivity(), ExFilePickerActivity.class);
        // These extras set the picker's buttons, its single-item choice and its view type.
        intent.putExtra("DisableNewFolderButton", true);
        intent.putExtra("OnlyOneItem", true);
        intent.putExtra("DisableSortButton", true);
        intent.putExtra("EnableCancelButton", true);
        intent.putExtra("ViewType", 2);
        // Request code 0 must match the check in onActivityResult. Returning false reports the
        // long press as not consumed.
        fragment.startActivityForResult(intent, 0);
        return false;
    }
}
