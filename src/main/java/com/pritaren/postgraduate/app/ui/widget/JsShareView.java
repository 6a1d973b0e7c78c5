/*
 * Share panel for web pages that inflates view_share_dlg into itself and fills the share row with
 * one tappable item per entry of iconRes and labels. The items are built in a Runnable posted to
 * the row, so they are not present when the constructor returns. A tap reports the item's index to
 * the ItemClickListener. The cancel text and the background layout are exposed through getters so
 * the caller can attach its own behaviour to them.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.framework.helper.AppActivity;
import com.pritaren.postgraduate.R;

/**
 * 描述: <web分享view>.
 */
public class JsShareView extends RelativeLayout {

    /**
     * iconRes and labels are read with the same index, so they must stay the same length and in
     * matching order; position 0 is the first pair.
     */
    private int[] iconRes = {R.drawable.btn_share_wx, R.drawable.btn_share_pyq};
    private String[] labels = {"微信好友", "微信朋友圈"};
    private LinearLayout shareContainer;
    private TextView cancelView;
    private RelativeLayout backgroundLayout;
    private ItemClickListener itemClickListener;


    public JsShareView(Context context) {
        super(context);
        initViews();
    }

    public JsShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JsShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.view_share_dlg, this);
        shareContainer =  rootView.findViewById(R.id.rl_share);
        cancelView =  rootView.findViewById(R.id.tv_share_cancel);
        backgroundLayout =rootView.findViewById(R.id.rl_share_bg);
        // Posting defers building the items until the row's queue runs the Runnable, after the
        // constructor has returned.
        shareContainer.post(new Runnable() {
            @Override
            public void run() {
                addShareItems();
            }
        });

    }

    private void addShareItems() {
        for (int i = 0; i < iconRes.length; i++) {
            final int position = i;
            View view = View.inflate(this.getContext(), R.layout.view_share_item, null);
            ImageView iconView = view.findViewById(R.id.iv_share);
            TextView textView = view.findViewById(R.id.tv_share_name);
            iconView.setImageResource(iconRes[i]);
            textView.setText(labels[i]);
            // Each item is 135 dp tall with weight 1. If the row is a horizontal LinearLayout,
            // this splits its width equally, so with two items each takes half.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppActivity.dpToPx(135));
            layoutParams.weight = 1;
            // Ids start at 1, so the second item gets id 2, one more than its position.
            view.setId(i + 1);
            view.setLayoutParams(layoutParams);
            shareContainer.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setItemClick has to be
                    // called before any item can be tapped.
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }
    /**
     * The listener receives the zero-based index into iconRes and labels.
     */
    public void setItemClick(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public TextView getTv_cancel(){
        return  cancelView;
    }

    public RelativeLayout getRl_background(){
        return backgroundLayout;
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }

}
