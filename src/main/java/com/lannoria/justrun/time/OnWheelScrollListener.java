/*
 * Callbacks fired when a wheel's scrolling starts and when it finishes.
 */
package com.lannoria.justrun.time;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
