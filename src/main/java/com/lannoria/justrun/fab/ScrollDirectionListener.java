/*
 * Callback pair reporting whether a scrolling view moved down or up.
 */
package com.lannoria.justrun.fab;

public interface ScrollDirectionListener {
    void onScrollDown();
    void onScrollUp();
}
