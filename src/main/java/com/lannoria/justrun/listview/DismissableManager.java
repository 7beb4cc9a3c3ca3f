/*
 * Decides, from an item id and list position, whether a row may be dismissed.
 */
package com.lannoria.justrun.listview;

public interface DismissableManager {
    boolean isDismissable(long id, int position);
}
