package com.dy.live.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row picked in the spinner's list becomes its value, in the text form the list shows (a size as
 * "1280x720"), is reported, and closes the list.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final MySpinner spinner;

    ItemClickListener(MySpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        spinner.setTextValue(spinner.adapter.getItemAt(position));
        if (spinner.onItemSelectedListener != null) {
            spinner.onItemSelectedListener.onItemSelected(parent, view, position, id);
        }
        spinner.dialog.dismiss();
    }
}
