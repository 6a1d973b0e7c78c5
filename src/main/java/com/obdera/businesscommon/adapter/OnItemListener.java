/*
 * Empty interface; the adapter only stores an instance through setItemListener.
 */
package com.obdera.businesscommon.adapter;

public interface OnItemListener {
}
