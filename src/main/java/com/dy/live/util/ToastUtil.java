/*
 * Gathers the app's user-facing messages: toasts, moved to the main thread when asked from
 * elsewhere, and SweetAlert dialogs built by showDialog, which puts each one in a static list that
 * its dismiss listener empties again. showPopup adds buttons and an ActionListener on top of
 * showDialog, and dismissAll closes whatever is still listed. Alongside these sit a repeat-click
 * guard, a duration formatter and two bitmap helpers.
 */
package com.dy.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.dy.live.base.SoraApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Toasts and SweetAlert dialogs for the whole app, plus small helpers the screens share. Every
 * dialog shown here is kept until dismissAll closes it.
 */
public class ToastUtil {

    /** What a popup's buttons report; the dialog is closed after each. */
    public interface ActionListener {
        void onConfirm(SweetAlertDialog dialog);

        void onCancel(SweetAlertDialog dialog);

        void onDismiss();
    }

    /** The popup type of a dialog with a text input, InputAlertDialog. */
    public static final int INPUT_TYPE = 6;

    /**
     * Window, in milliseconds of elapsed realtime, in which a second isFastClick call counts as a
     * repeat.
     */
    private static final long FAST_CLICK_MS = 1000;

    /**
     * Shared by every screen: showDialog adds each dialog and the dismiss listener takes it out
     * again, so it holds the dialogs still open.
     */
    private static final List<SweetAlertDialog> dialogs = new ArrayList<SweetAlertDialog>();
    /**
     * 0 until the first isFastClick call, which therefore never counts as fast.
     */
    private static long lastClickTime;

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    /** Shows the toast on the main thread, whichever thread asks. */
    public static void showToast(final Context context, final String text) {
        // A toast made on a thread without a looper throws, so off the main thread the work is
        // posted to the main looper instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showLongToast(Context context, String text) {
        // Unlike showToast this makes the toast on the calling thread, so it must be called from
        // the main thread.
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showAlert(Activity activity, String title, String content) {
        showDialog(activity, SweetAlertDialog.WARNING_TYPE, title, content);
    }

    public static void showConfirm(Activity activity, String title, String content) {
        showDialog(activity, SweetAlertDialog.SUCCESS_TYPE, title, content);
    }

    public static void showNotice(Activity activity, String title, String content) {
        showDialog(activity, SweetAlertDialog.NORMAL_TYPE, title, content);
    }

    private static SweetAlertDialog showDialog(Activity activity, int type, String title, String content) {
        // INPUT_TYPE is no SweetAlert type, so it alone yields an InputAlertDialog; any other type
        // is handed to SweetAlertDialog unchanged.
        final SweetAlertDialog dialog = type == INPUT_TYPE ? new InputAlertDialog(activity) : new SweetAlertDialog(activity, type);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        // Takes the dialog out of the list however it closes: button, back key or dismissAll.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialogs.remove(dialog);
            }
        });
        // Listed before show, so the dialog is in the list for its whole time on screen.
        dialogs.add(dialog);
        dialog.show();
        return dialog;
    }

    /**
     * A dialog of the given SweetAlert type with a confirm button (positiveText) and, when
     * negativeText is given, a cancel button.
     */
    public static void showPopup(Activity activity, int type, String title, String content, String positiveText,
                                 String negativeText, final ActionListener listener) {
        // The dialog is already showing, so the texts and listeners below change a dialog on
        // screen.
        final SweetAlertDialog dialog = showDialog(activity, type, title, content);
        if (positiveText != null) {
            dialog.setConfirmText(positiveText);
        }
        if (negativeText != null) {
            dialog.setCancelText(negativeText);
            dialog.showCancelButton(true);
        }
        // The listener runs before dismiss, so it still gets the open dialog.
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog d) {
                if (listener != null) listener.onConfirm(d);
                d.dismiss();
            }
        });
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog d) {
                if (listener != null) listener.onCancel(d);
                d.dismiss();
            }
        });
        // Replaces the listener showDialog set, so it must remove the dialog from the list itself;
        // onDismiss then also follows every onConfirm and onCancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialogs.remove(dialog);
                if (listener != null) listener.onDismiss();
            }
        });
    }

    public static void dismissAll() {
        // Loops over a copy because each dialog's dismiss listener removes entries from dialogs.
        for (SweetAlertDialog dialog : new ArrayList<SweetAlertDialog>(dialogs)) {
            dialog.dismiss();
        }
        // Emptied here at once instead of waiting for every dismiss listener to run.
        dialogs.clear();
    }

    /** True when called again within a second of the last call. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: last call at 5000 ms, now 5600 gives 600 < 1000, so true; now 6200 gives 1200,
        // so false. The time is stored even on fast calls, so taps every 900 ms stay fast.
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public static void onNetworkError() {
        SoraApplication.getInstance().showToast("网络连接失败，请检查网络");
    }

    /** "HH:mm:ss" from start to end, both in milliseconds. */
    public static String formatDuration(long start, long end) {
        // A negative span counts as 0 and leftover milliseconds drop. Example: 3,725,400 ms is
        // 3725 s, giving "01:02:05". Hours don't wrap, so 100 hours prints "100:00:00".
        long seconds = Math.max(0, end - start) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static InputStream toStream(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 has no effect; the image bytes exist twice, in the
        // output buffer and in the copy the stream reads.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // Filtering smooths the scaled pixels; factors 0.5f and 0.5f turn a 200x100 bitmap into
        // 100x50.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
