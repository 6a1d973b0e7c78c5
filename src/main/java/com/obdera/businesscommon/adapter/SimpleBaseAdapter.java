/*
 * Abstract BaseAdapter subclass that adds no members of its own.
 */
package com.obdera.businesscommon.adapter;

import android.widget.BaseAdapter;

public abstract class SimpleBaseAdapter extends BaseAdapter{
}
