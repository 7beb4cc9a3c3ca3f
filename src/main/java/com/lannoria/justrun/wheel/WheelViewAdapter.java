package com.lannoria.justrun.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View-based wheel data. When convertView is given, reuse it but rebind it fully, since it may
 * still show another item. Observers registered here should be unregistered once the adapter is
 * dropped, or the adapter keeps them reachable.
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     * 
     * @return the count of wheel items
     * */
    int getItemsCount();
    
    /**
     * Get a View that displays an item for current WheelView widget
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will be attached to
     * @return a View for the wheel item
     * */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * Get a View that displays the empty wheel item
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will be attached to
     * @return the empty View for the wheel
     * */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when data set changes.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
