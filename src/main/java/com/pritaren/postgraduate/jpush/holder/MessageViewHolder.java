/*
 * Plain holder of public view references for one message row. MessageAdapter.createHolder fills it
 * and bindData reads it; it has no behavior of its own.
 */
package com.pritaren.postgraduate.jpush.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.message.widget.ExpandableTextView;

public class MessageViewHolder {
    public TextView titleView;
    public TextView contentView;
    public TextView dateView;
    public ImageView remindIcon;
    public LinearLayout goLayout;
    public RelativeLayout seeContentLayout;
    /**
     * 富文本
     */
    public ExpandableTextView expandableText;
    public TextView expandTextView;
    public LinearLayout rootLayout;

    /**
     * 一张图片的放置
     */
    public ImageView imageView;
}
