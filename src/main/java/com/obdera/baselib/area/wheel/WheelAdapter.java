package com.obdera.baselib.area.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter
 *
 */
public interface WheelAdapter {

  //Returns items count

  public int getItemsCount();

  //Returns view with item content at specified index

  public View getView(int index, View convertView, ViewGroup parent);

  //Returns view to be used as empty view

  public View getEmptyView(View convertView, ViewGroup parent);

  //Registers an observer that is called when changes happen to the data used by this adapter

  public void registerDataSetObserver(DataSetObserver observer);

  //Unregisters an observer that is called when changes happen to the data used by this adapter

  public void unregisterDataSetObserver(DataSetObserver observer);
}
