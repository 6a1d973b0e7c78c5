/*
 * Popup that offers a video or an audio link mic; a tap sends "1" or "0" to the
 * LiveLinkMickListener and closes the popup. Its content is measured once at construction so that
 * showLeft can place it beside the anchor.
 */
package com.obdera.dlliveuikit.pop.linkmic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bokecc.common.utils.ScreenUtil2;
import com.obdera.live.uikit.R;

public class DLLiveLinkMicPop extends PopupWindow {

    private Context mContext;
    private LiveLinkMickListener mLinkMicListener;
    private View mViewRTCVideo;
    private View mViewRTCAudio;
    /**
     * Both stay -1 only until measureRootView runs in the constructor.
     */
    private int measureWidth = -1;
    private int measureHeight = -1;

    public DLLiveLinkMicPop(Context context, LiveLinkMickListener linkMicListener) {
        super(context);
        mContext = context;
        mLinkMicListener = linkMicListener;
        initViews(context);
    }

    private void initViews(Context context) {

        View popView = LayoutInflater.from(context).inflate(R.layout.live_plus_dialog_link_mic, null);
        setContentView(popView);

        mViewRTCVideo = popView.findViewById(R.id.tv_rtc_type_video);
        mViewRTCAudio = popView.findViewById(R.id.tv_rtc_type_audio);

        mViewRTCVideo.setOnClickListener(v -> {
            if (mLinkMicListener != null) {
                mLinkMicListener.onApplyLinkMick("1");
            }
            dismiss();
        });
        mViewRTCAudio.setOnClickListener(v -> {
            if (mLinkMicListener != null) {
                mLinkMicListener.onApplyLinkMick("0");
            }
            dismiss();
        });
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        measureRootView();
    }

    public void showLeft(View anchor) {
        // showAsDropDown starts at the anchor's bottom-left corner. The x offset moves the popup
        // left by its own width plus a 5dp gap, and the y offset moves it up by half the anchor's
        // height and half its own to center it on the anchor. For a 200 x 120 px popup, a 40 px
        // anchor and 5dp = 10 px: xOff = -210, yOff = -80.
        int xOff = -measureWidth - ScreenUtil2.dip2px(mContext, 5);
        int yOff = -measureHeight / 2 - anchor.getHeight() / 2;
        showAsDropDown(anchor, xOff, yOff);
    }

    private void measureRootView() {
        final View root = getContentView();
        root.measure(makeDropDownMeasureSpec(getWidth()),
                makeDropDownMeasureSpec(getHeight()));
        measureWidth = root.getMeasuredWidth();
        measureHeight = root.getMeasuredHeight();
    }

    /**
     * WRAP_CONTENT becomes UNSPECIFIED so the content takes its natural size, while any other
     * value, such as 300 px, becomes EXACTLY 300.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }
}
