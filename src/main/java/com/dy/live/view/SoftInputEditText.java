/*
 * EditText that keeps its own flag for whether the soft keyboard is believed to be showing and
 * tells an OnToggleListener about changes. A touch-down raises the flag and reports onShow.
 * Finishing composition through its wrapped input connection clears the flag and reports onHide.
 * showSoftInput and hideSoftInput set the flag directly and call KeyboardUtil without notifying
 * the listener.
 */
package com.dy.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.evmeto.lib.util.KeyboardUtil;

public class SoftInputEditText extends EditText {

    public interface OnToggleListener {
        public void onShow(EditText ed);

        public void onHide(EditText ed);
    }

    /**
     * Null until setOnToggleListener is called; every callback site checks for null.
     */
    private OnToggleListener toggleListener = null;

    /**
     * Reflects the last call or event seen here, not a query of the input method.
     */
    private boolean softInputShown = false;

    public SoftInputEditText(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void hideSoftInput() {
        softInputShown = false;
        KeyboardUtil.hideSoftInput(this);
    }

    public void showSoftInput() {
        softInputShown = true;
        KeyboardUtil.showSoftInput(this);
    }

    public boolean isSoftInputShown() {
        return softInputShown;
    }

    private class ComposingInputConnection extends InputConnectionWrapper {
        public ComposingInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() {
            // When composition finishes while the flag is set, the flag is cleared and onHide is
            // reported once.
            if (softInputShown) {
                softInputShown = false;
                if (toggleListener != null) {
                    toggleListener.onHide(SoftInputEditText.this);
                }
            }
            return super.finishComposingText();
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo ei) {
        // Wraps the connection EditText creates, so the keyboard's finishComposingText calls pass
        // through the hook above; the wrapper is created with mutable false.
        return new ComposingInputConnection(super.onCreateInputConnection(ei), false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch-down while the flag is clear sets it and reports onShow. Further touches do
            // not notify again until the flag is cleared.
            if (!softInputShown) {
                softInputShown = true;
                if (toggleListener != null) {
                    toggleListener.onShow(this);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnToggleListener(OnToggleListener listener) {
        toggleListener = listener;
    }
}
