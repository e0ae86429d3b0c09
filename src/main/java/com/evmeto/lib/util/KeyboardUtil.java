/*
 * Wraps the InputMethodManager, found through a view's context, to show or hide the soft keyboard
 * for that view's window.
 */
package com.evmeto.lib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard. */
public class KeyboardUtil {

    /** Hides the keyboard from whatever has the focus in the activity. */
    public static void hide(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused the decor view stands in, since hiding only needs a window token of
        // the activity.
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        inputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view) {
        // The keyboard is shown for the focused view, so focus is asked for first; SHOW_IMPLICIT
        // lets the system decline when the user didn't ask directly.
        view.requestFocus();
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
