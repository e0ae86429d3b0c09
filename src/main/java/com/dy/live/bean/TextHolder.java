/*
 * Carries a styled title and subtitle as SpannableStringBuilder objects, plus a plain text string.
 * The getters return the very builders that were set, so edits made through them change this
 * holder's content.
 */
package com.dy.live.bean;

import android.text.SpannableStringBuilder;

public class TextHolder {
    private SpannableStringBuilder title;
    private SpannableStringBuilder subtitle;
    private String text;
    public SpannableStringBuilder getTitle() {
        return title;
    }
    public void setTitle(SpannableStringBuilder title) {
        this.title = title;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public SpannableStringBuilder getSubtitle() {
        return subtitle;
    }
    public void setSubtitle(SpannableStringBuilder subtitle) {
        this.subtitle = subtitle;
    }
}
