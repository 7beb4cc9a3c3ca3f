/*
 * Single callback that reports a boolean change flag to its listener.
 */
package com.lannoria.justrun.wheel;

public interface OnChangedListener {
    void OnChanged(boolean isChange);
}
