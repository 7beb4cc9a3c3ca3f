/*
 * Callback that receives the wheel and its old and new values.
 */
package com.lannoria.justrun.time;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
