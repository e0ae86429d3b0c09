/*
 * A posted task that opens the activity's image picker by calling its show2 method.
 */
package com.dy.live;

class RealNameStarter implements Runnable {
    private final RealNameActivity activity;

    RealNameStarter(RealNameActivity realNameActivity) {
        this.activity = realNameActivity;
    }

    public void run() {
        this.activity.imagePicker.show2();
    }
}
