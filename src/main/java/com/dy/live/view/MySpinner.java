/*
 * TextView that acts as a spinner by opening a Dialog holding a ListView when tapped. The dropdown
 * view and the dialog are built once in the constructor. setAdapter supplies the rows, and
 * setTextValue sets both the shown text and the selected value. Each open marks that value in the
 * adapter and scrolls the list near it. Item clicks, dismissal and taps on the dropdown background
 * go to separate listener classes that receive this spinner.
 */
package com.dy.live.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.adapter.ValueArrayAdapter;

public class MySpinner extends TextView implements View.OnClickListener {
    private View dropdownView;
    private ListView listView;
    private Object selectedValue;
    AdapterView.OnItemSelectedListener onItemSelectedListener;
    Dialog dialog;
    ValueArrayAdapter adapter;

    public MySpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MySpinner(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setOnClickListener(this);
        initDropdown();
    }

    @Override
    public void onClick(View v) {
        // The adapter is told the current value before showing, so the list reflects the latest
        // setTextValue.
        if (adapter != null) {
            adapter.setSelectedValue(selectedValue);
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        scrollToSelected();
    }

    private void initDropdown() {
        // The dropdown view must exist before initDialog sets it as content and before
        // bindDropdownClick attaches to it.
        dropdownView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_spinner_view, null);
        listView = (ListView) dropdownView.findViewById(R.id.list);
        listView.setOnItemClickListener(new ItemClickListener(this));
        initDialog();
        bindDropdownClick();
    }

    @SuppressLint("NewApi")
    private void initDialog() {
        dialog = new Dialog(getContext(), R.style.spinner_dialog);
        dialog.setContentView(dropdownView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new SpinnerDismissListener(this));
    }

    /**
     * 设置item被选中的监听器
     *
     * @param listener
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;

    }

    private void bindDropdownClick() {
        dropdownView.setOnClickListener(new SpinnerClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open dialog and consumes the key; otherwise the normal TextView handling
        // runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setTextValue(Object value) {
        selectedValue = value;
        // String.valueOf shows a null value as "null".
        setText(String.valueOf(value));

    }

    /**
     * 设置各个item的adapter
     *
     * @param adapter
     */
    public void setAdapter(ValueArrayAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /**
     * dialog显示时，滚动到之前选中的item附近
     */
    private void scrollToSelected() {
        if (adapter == null) {
            return;
        }
        int position = adapter.getPosition(selectedValue);
        // Leaves up to two rows above the selected one: position 5 scrolls to row 3, and positions
        // below 2 clamp to row 0.
        listView.setSelection(Math.max(position - 2, 0));

    }
}
