/* Plain stand-in for the maker's upgrade check (com.dy.lib): it asks no server and finds no update. */
package com.dy.lib.upgrade;

import android.app.Activity;

public class UpgradeChecker {

    public UpgradeChecker(Activity activity) {
    }

    public void check() {
    }
}
