package com.dy.live.util;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * A SweetAlert dialog with a one-line input under its content: ToastUtil's popup type 6, in which
 * the live screens ask for the phone number to verify.
 */
public class InputAlertDialog extends SweetAlertDialog {
    private EditText input;

    public InputAlertDialog(Context context) {
        super(context, NORMAL_TYPE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setSingleLine(true);
        View content = findViewById(cn.pedant.SweetAlert.R.id.content_text);
        ViewGroup parent = (ViewGroup) content.getParent();
        parent.addView(input, parent.indexOfChild(content) + 1,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** The text typed so far, trimmed; "" before the dialog shows. */
    public String getInput() {
        return input == null ? "" : input.getText().toString().trim();
    }
}
