/*
 * Runnable posted by CountryLetterListener that hides the activity's floating letter label after
 * the slide bar touch has ended.
 */
package com.dy.live;

import android.view.View;

class FloatLetterHideTask implements Runnable {
    final CountryLetterListener parent;

    FloatLetterHideTask(CountryLetterListener listener) {
        parent = listener;
    }

    @Override
    public void run() {
        parent.activity.floatLetter.setVisibility(View.GONE);
    }
}
