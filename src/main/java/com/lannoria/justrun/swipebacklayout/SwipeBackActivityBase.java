/*
 * Declares the calls a screen with swipe-back support exposes: layout access, toggling, closing.
 */
package com.lannoria.justrun.swipebacklayout;

public interface SwipeBackActivityBase {
    public SwipeBackLayout getSwipeBackLayout();
    
    public void setSwipeBackEnable(boolean enable);

    public void scrollToFinishActivity();

}
