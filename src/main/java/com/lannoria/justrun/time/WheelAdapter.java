/*
 * Supplies a wheel's item text by index, its item count, and maximum length.
 */
package com.lannoria.justrun.time;

public interface WheelAdapter {

    public String getItem(int index);

    public int getItemsCount();

    public int getMaximumLength();
}
