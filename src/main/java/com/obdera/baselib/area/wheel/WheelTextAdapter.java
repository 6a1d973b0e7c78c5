/*
 * Turns a list of items into centred single-line TextViews for WheelView. WheelView calls getView
 * for each visible row and getEmptyView for the slots past either end. A TextView passed in is
 * reused, any other cached view is replaced by a new TextView, and text and styling are applied
 * again on every call. WheelView's observer is kept in a list, and notifyDataChangedEvent calls
 * each observer so the wheel rebuilds its rows after a subclass changes the data.
 */
package com.obdera.baselib.area.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter that shows each item as a line of text (the item's toString()); subclasses style the
 * rows in configureTextView. selectedIndex is the row a subclass highlights.
 */
public class WheelTextAdapter<T> implements WheelAdapter {
    protected final Context context;
    /**
     * Null means an empty wheel: getItemsCount returns 0 and every index is out of range.
     */
    protected List<T> items;
    protected int selectedIndex;
    private int textColor = 0xff585858;
    /**
     * Passed to TextView.setTextSize(float), which reads it as scaled pixels (sp).
     */
    private int textSize = 18;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected WheelTextAdapter(Context context) {
        this.context = context;
    }

    public WheelTextAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        T item = items.get(index);
        // A null entry shows as an empty row rather than the text "null".
        return item == null ? "" : String.valueOf(item);
    }

    /** Styles a row; text colour and size here, more in subclasses. */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setTextSize(textSize);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
    }

    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        return getItem(index, convertView, parent);
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new TextView(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        // Iterates over a copy, so an observer that unregisters itself inside onChanged does not
        // break the loop.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
