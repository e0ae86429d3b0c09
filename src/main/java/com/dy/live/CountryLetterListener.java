/*
 * Keeps the country list in step with a slide bar. The touched letter appears in a floating label,
 * and the list jumps to that letter's group.
 */
package com.dy.live;

import android.view.View;

import com.dy.live.view.SlideBar;

class CountryLetterListener implements SlideBar.OnLetterChangeListener {
    final CountryChooseActivity activity;

    CountryLetterListener(CountryChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(boolean flag, String letter) {
        activity.floatLetter.setText(letter);
        // While the touch is held, the label stays visible. When it ends, FloatLetterHideTask
        // hides the label after 100 ms instead of at once.
        if (flag) {
            activity.floatLetter.setVisibility(View.VISIBLE);
        } else {
            activity.floatLetter.postDelayed(new FloatLetterHideTask(this), 100);
        }
        // If groupNames has no such letter, indexOf gives -1, and that value goes to
        // setSelectedGroup unchanged.
        activity.listview.setSelectedGroup(activity.groupNames.indexOf(letter));
    }
}
