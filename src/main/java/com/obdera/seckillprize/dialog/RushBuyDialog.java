/*
 * A DialogFragment that hosts a SeckillView listing rush-buy products, with a close icon. show()
 * attaches the dialog synchronously and sets its own isShow flag, which isShowing reports and
 * dismiss clears. After showing, getListNetData hands the parameters to the view and loads the
 * list; refresh reloads with those same parameters. onStart sizes the window from the screen
 * metrics, using different fractions for portrait and landscape.
 */
package com.obdera.seckillprize.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.baselib.dialog.BaseDailogFramgment;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.view.SeckillView;

public class RushBuyDialog extends BaseDailogFramgment {
    /**
     * Notified from dismiss() on every call.
     */
    private OnDismiss dismiss;
    private SeckillView mSeckillView;
    /**
     * Starts true and is re-read from the device in onStart whenever a context is available.
     */
    private boolean isPortrait;

    public RushBuyDialog() {
        this.isPortrait = true;
        this.isShow = false;
    }

    public void setDismiss(OnDismiss dismiss) {
        this.dismiss = dismiss;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog style is set in onCreate, before the fragment creates its dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rush_buy, null);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        mSeckillView = view.findViewById(R.id.seckill_view);
        ImageView mRusnClose = view.findViewById(R.id.img_rush_close);
        // Enlarges the close icon's touch area by 150 on every side.
        ViewUtil.expandTouchArea(mRusnClose, 150, 150, 150, 150);
        mRusnClose.setOnClickListener(v -> RushBuyDialog.this.dismiss());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Back press and outside touches are ignored, so closing goes through dismiss(), which
        // clears isShow and calls the listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams attributes = window.getAttributes();
                WindowManager windowManager = window.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                Display defaultDisplay = windowManager.getDefaultDisplay();
                defaultDisplay.getMetrics(outMetrics);
                int heightPixels = outMetrics.heightPixels;
                int widthPixels = outMetrics.widthPixels;
                // Example: a 1080×2340 portrait screen gives a width of 1080*17/20 = 918 and a
                // height of 2340*37/100 = 865. In landscape, 2340×1080 gives 2340*12/25 = 1123 and
                // 1080*67/100 = 723, with integer division truncating.
                int mainWidth = Math.min(heightPixels, widthPixels);
                if (getContext() != null) {
                    isPortrait = DeviceUtil.isPortrait(getContext());
                }
                int widthDimens = isPortrait ? mainWidth * 17 / 20 : Math.max(widthPixels, heightPixels) * 12 / 25;
                int heightDimens = isPortrait ? Math.max(mainWidth, heightPixels) * 37 / 100 : Math.min(mainWidth, heightPixels) * 67 / 100;
                attributes.width = widthDimens;
                attributes.height = heightDimens;
                attributes.dimAmount = 0.2F;
                window.setAttributes(attributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Backs isShowing and is tracked apart from the dialog's own state.
     */
    private boolean isShow;

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Shown at once: the caller loads the list right after, which needs the view.
        showNow(manager, tag);
        // Set only after showNow has returned.
        isShow = true;
    }

    /**
     * Does nothing before onCreateView has found the SeckillView; otherwise it stores the
     * parameters, then fetches the list.
     */
    public void getListNetData(String examId, String leaderContext, String tabComeFrom) {
        if (null != mSeckillView) {
            mSeckillView.setPopParamData(examId, leaderContext, tabComeFrom);
            mSeckillView.getRushBuyProductLists();
        }
    }

    /**
     * Fetches again with the parameters passed to the last getListNetData.
     */
    public void refresh() {
        if (null != mSeckillView) {
            mSeckillView.getRushBuyProductLists();
        }
    }

    @Override
    public boolean isShowing() {
        // Reports the flag that show and dismiss maintain, not whether the window is visible.
        return isShow;
    }


    @Override
    public void dismiss() {
        // The fragment is dismissed first; then the flag is cleared and the listener, if any, is
        // told.
        super.dismiss();
        isShow = false;
        if (dismiss != null) dismiss.onDismiss();
    }

    public interface OnDismiss {
        void onDismiss();
    }

}
