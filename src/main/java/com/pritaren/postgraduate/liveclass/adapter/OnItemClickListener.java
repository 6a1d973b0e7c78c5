package com.pritaren.postgraduate.liveclass.adapter;

/**
 * on item click listener
 *
 */
public interface OnItemClickListener<T> {
    /**
     * position is the adapter position passed by the caller when the click happened.
     */
    void onClick(T t, int position);
}
