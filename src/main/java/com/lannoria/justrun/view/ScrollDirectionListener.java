/*
 * Callback pair for reporting upward versus downward scroll direction.
 */
package com.lannoria.justrun.view;

public interface ScrollDirectionListener {

    void onScrollUp();
    void onScrollDown();
}
