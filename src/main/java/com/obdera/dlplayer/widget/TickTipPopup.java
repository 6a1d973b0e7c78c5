/*
 * Shows a tick's label in a popup placed above an anchor view, and reports that tick when the
 * popup is tapped. setTick must be called before showAt so the label and the reported tick are
 * set. Tapping the content dismisses the popup and then calls the TickSelectListener.
 */
package com.obdera.dlplayer.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdera.dlplayer.ResourceIds.DimenIds;
import com.obdera.dlplayer.ResourceIds.LayoutIds;
import com.obdera.dlplayer.ResourceIds.ViewIds;
import com.obdera.dlplayer.util.PlayerUtil;

/**
 * 刻度点的提示弹窗
 */

public class TickTipPopup extends PopupWindow {

    private Context context;
    private TextView tipText;
    private TickSeekBar.Tick currentTick;
    private int verticalOffset;
    private TickSelectListener selectListener;

    public TickTipPopup(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public void initView(Context context){
        // Inflated with no parent, so the popup width is set on the window below rather than taken
        // from the layout.
        View popView = LayoutInflater.from(context).inflate(LayoutIds.dlplayer_tick_popup, null, false);
        setContentView(popView);
        tipText = (TextView) popView.findViewById(ViewIds.dlplayer_tips_tv);
        //设置宽度
        setWidth(context.getResources().getDimensionPixelOffset(DimenIds.dp_125));
        verticalOffset = PlayerUtil.dpToPx(context, 4);
        setFocusable(true);
        setOutsideTouchable(true);

        // A non-null background lets touches outside this outside-touchable popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(selectListener != null && currentTick != null){
                    selectListener.onTickSelected(currentTick);
                }
            }
        });
    }
    public void setTick(TickSeekBar.Tick tick){
        currentTick = tick;
        // tick must not be null, since its label is read at once.
        tipText.setText(tick.getLabel());
    }
    public void setSelectListener(TickSelectListener listener){
        selectListener = listener;
    }
    public void showAt(View anchor, int xPos){
        // Measured with no bounds because the content has not been laid out before it is shown.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int measuredWidth = getContentView().getMeasuredWidth();
        int measuredHeight = getContentView().getMeasuredHeight();
        // x centers the popup on xPos, shifted left by the offset; y puts the popup's bottom the
        // offset below the anchor's top on screen. E.g. xPos 300, width 250 and offset 8 give x
        // 167.
        showAtLocation(anchor, Gravity.NO_GRAVITY, xPos - measuredWidth / 2 - verticalOffset, location[1] - measuredHeight + verticalOffset);
    }

    public interface TickSelectListener {
        /**
         * 点击动作的处理
         */
        void onTickSelected(TickSeekBar.Tick tick);
    }
}
