/*
 * Opens a screen class from an activity, either plainly or for a result. Both paths build their
 * intent in intent(), and launchForResult's requestCode comes back with the reply to that
 * activity's onActivityResult.
 */
package com.dy.live.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Opens a screen with optional extras, or for a result. */
public class ActivityLauncher {

    public static void launch(Activity activity, Class<?> screen, Bundle extras) {
        activity.startActivity(intent(activity, screen, extras));
    }

    public static void launchForResult(Activity activity, Class<?> screen, Bundle extras, int requestCode) {
        activity.startActivityForResult(intent(activity, screen, extras), requestCode);
    }

    private static Intent intent(Activity activity, Class<?> screen, Bundle extras) {
        Intent intent = new Intent(activity, screen);
        // A null bundle means no extras, and the intent goes out bare.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
