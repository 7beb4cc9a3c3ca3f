/*
 * Receives the list and the dismissed item wrappers, which FlingDismissListener passes sorted by
 * ascending position.
 */
package com.lannoria.justrun.listview;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

public interface OnDismissCallback<ItemType> {
    void onDismiss(@NonNull ViewGroup listView, @NonNull FlingDismissListener.DeleteItemWrapper<ItemType>[] reverseSortedPositions);
}
