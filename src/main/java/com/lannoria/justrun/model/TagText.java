package com.lannoria.justrun.model;

import android.widget.TextView;

/**
 * Holds the text view of a label row (the row's view holder).
 */
public class TagText {
    private TextView textView;

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

}
