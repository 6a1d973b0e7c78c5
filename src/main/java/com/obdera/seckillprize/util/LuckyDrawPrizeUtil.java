/*
 * Builds and controls a bottom-sheet dialog with two tabbed PrizeView pages for one room and
 * activity. The constructor does all setup once: it creates the dialog, builds the page and title
 * lists, wires the ViewPager to the tab layout, and registers the show, dismiss, cancel and
 * close-icon handlers. Callers then call show, call getListNetData to run getDataList on each
 * page, close the dialog through onDismiss or the close icon, and call release when finished. The
 * window animation is turned off once the dialog is shown and turned back on before each close.
 * The close itself is posted to a main-looper dispatcher.
 */
package com.obdera.seckillprize.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.obdera.baselib.dialog.BottomDialog;
import com.obdera.baselib.xtablayout.XTabLayout;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.dlconfig.base.util.DialogUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.adapter.LuckyDrawViewPagerAdapter;
import com.obdera.seckillprize.interfacei.ISeckillCourseListener;
import com.obdera.seckillprize.view.PrizeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播 底部弹出 抽奖奖品弹窗
 *
 */
public class LuckyDrawPrizeUtil implements ISeckillCourseListener {
    private final String DIALOG_TYPE = "bottom";
    private Context mContext;
    private BottomDialog dialogCustom;
    private XTabLayout mTabLayout;
    private ViewPager mVp;
    private List<PrizeView> mViewList;
    private List<String> mTitleList;
    private LuckyDrawViewPagerAdapter mAdapter;
    private String roomId;
    private String mActId;
    /**
     * Main-looper dispatcher that defers the dismissal. Its pending tasks are cleared in release.
     */
    private MessageDispatcher handler;
    private OnDismissListener onDialogDismissListener;


    public LuckyDrawPrizeUtil(Context context, String roomId, String actId) {
        this.mContext = context;
        this.roomId = roomId;
        this.mActId = actId;
        handler = new MessageDispatcher(Looper.getMainLooper());
        configViews();
    }

    private void configViews() {
        // With no context nothing is built. dialogCustom stays null, so show, dismissPopup and the
        // animation toggles do nothing.
        if (mContext == null) {
            return;
        }
        dialogCustom = new BottomDialog(mContext, R.layout.lucky_draw_living, DIALOG_TYPE);
        dialogCustom.setHeight(ViewUtil.dpToPx(315));
        // Outside touches do not cancel the dialog. The outside-click hook sends them through
        // dismissPopup, so the animation is restored before closing.
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setOutsideClickListener(new BottomDialog.OutsideClickListener() {
            @Override
            public void myDialogClick() {
                dismissPopup();
            }
        });
        // The enter animation is set before the first show, and onShow clears it afterwards.
        openPopupAnimation();
        // Must run before configViews(dialog), which builds the adapter from mViewList and
        // mTitleList. Reversing the order would hand the adapter null lists.
        initData();
        configViews(dialogCustom);
        dialogCustom.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Clears the window animation once the dialog is on screen. The dismiss, cancel
                // and dismissPopup paths turn it back on.
                closePopupAnimation();
            }
        });
        dialogCustom.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Restores the animation for the next show, then notifies the optional external
                // listener. This runs on every path that closes the dialog.
                openPopupAnimation();
                if (onDialogDismissListener != null) {
                    onDialogDismissListener.OnDismissListener();
                }
            }
        });
        dialogCustom.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                openPopupAnimation();
            }
        });
        ImageView ivClose = dialogCustom.findViewById(R.id.iv_lucky_draw_dialog_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon takes the same deferred path as an outside tap.
                dismissPopup();
            }
        });
    }


    /**
     * Turns the animation back on, then posts the dismissal to the main looper, so it runs on the
     * main thread after the current work. It does nothing if the dialog was never built.
     */
    private void dismissPopup() {
        if (dialogCustom != null) {
            openPopupAnimation();
            if (handler != null) {
                handler.postTask(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissDialog(dialogCustom);
                    }
                });
            }
        }
    }

    public void show() {
        // The guard stops a second show while the dialog is already visible.
        if (dialogCustom != null && !dialogCustom.isShowing()) {
            DialogUtil.showDialog(dialogCustom);
        }
    }

    public void closePopupAnimation() {
        if (dialogCustom != null) {
            // An animation id of 0 means the window uses no animation.
            dialogCustom.window.setWindowAnimations(0);
        }
    }

    public void openPopupAnimation() {
        if (dialogCustom != null) {
            dialogCustom.window.setWindowAnimations(R.style.main_menu_animStyle);
        }
    }

    private void configViews(BottomDialog dialogCustom) {
        if (dialogCustom != null) {
            mTabLayout = (XTabLayout) dialogCustom.findViewById(R.id.lucky_draw_tabLayout);
            mVp = (ViewPager) dialogCustom.findViewById(R.id.vp_lucky_draw);
            mAdapter = new LuckyDrawViewPagerAdapter(mViewList, mTitleList);
            mVp.setAdapter(mAdapter);
            mTabLayout.setupWithViewPager(mVp);
        }
    }

    /**
     * Adds two pages in a fixed order, each matched by index with its tab title: the page with the
     * "lucky_prize_sign" tag and the prize title first, then the "lucky_name_sign" page and the
     * name title.
     */
    private void initData() {
        mViewList = new ArrayList<>();
        mTitleList = new ArrayList<>();
        //内容
        mViewList.add(new PrizeView(mContext, roomId, mActId, "lucky_prize_sign"));
        mTitleList.add(mContext.getString(R.string.lucky_draw_prize_title));
        mViewList.add(new PrizeView(mContext, roomId, mActId, "lucky_name_sign"));
        mTitleList.add(mContext.getString(R.string.lucky_draw_name_title));
    }


    /**
     * Calls getDataList on every non-null page. It is meant to run after construction, once the
     * lists exist.
     */
    public void getListNetData() {
        if (!ListUtil.isEmpty(mViewList)) {
            for (PrizeView entry : mViewList) {
                if (entry != null) {
                    entry.getDataList();
                }
            }
        }

    }

    /**
     * 释放资源
     */
    public void release() {
        // Drops posted dismiss tasks so none run after release, releases each page and nulls both
        // lists. The dialog is not dismissed here.
        if (handler != null) {
            handler.clearTasks(null);
        }
        if (!ListUtil.isEmpty(mViewList)) {
            for (PrizeView entry : mViewList) {
                if (entry != null) {
                    entry.release();
                }
            }
            mViewList.clear();
            mViewList = null;
        }
        if (!ListUtil.isEmpty(mTitleList)) {
            mTitleList.clear();
            mTitleList = null;
        }
    }

    /**
     * Interface entry point for closing, taking the same path as the close icon.
     */
    @Override
    public void onDismiss() {
        dismissPopup();
    }


    public void setOnDialogDismissListener(OnDismissListener dialogDismissListener) {
        this.onDialogDismissListener = dialogDismissListener;
    }

    /**
     * Notified from the dialog's dismiss callback, after the animation has been restored.
     */
    public interface OnDismissListener {
        void OnDismissListener();
    }
}
