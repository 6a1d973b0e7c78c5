/*
 * Builds and controls a bottom-sheet dialog with two tabbed RankListView pages for one room and
 * activity. It reuses the draw dialog layout and its view ids. The constructor makes the dialog,
 * fills the page and title lists, attaches them to the ViewPager and tab layout through the
 * adapter, and registers the handlers for show, dismiss, cancel, outside tap and the close icon.
 * After that, callers call show, call getListNetData so each page runs getDataList, close the
 * dialog through onDismiss or the close icon, and call release at the end. The animation is
 * cleared when the dialog appears and set again before any close. The close is posted to a
 * main-looper dispatcher.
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
import com.obdera.seckillprize.adapter.RanListViewPagerAdapter;
import com.obdera.seckillprize.interfacei.ISeckillCourseListener;
import com.obdera.seckillprize.view.RankListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播 底部弹出 排行榜弹窗
 *
 */
public class RankListUtil implements ISeckillCourseListener {
    private final String DIALOG_TYPE = "bottom";
    private Context mContext;
    private BottomDialog dialogCustom;
    private XTabLayout mTabLayout;
    private ViewPager mVp;
    private List<RankListView> mViewList;
    private List<String> mTitleList;
    private RanListViewPagerAdapter mAdapter;
    private String roomId;
    private String mActId;
    /**
     * Posts the deferred dismissal on the main looper. release clears whatever it still holds.
     */
    private MessageDispatcher handler;
    private OnDismissListener onDialogDismissListener;


    public RankListUtil(Context context, String roomId, String actId) {
        this.mContext = context;
        this.roomId = roomId;
        this.mActId = actId;
        handler = new MessageDispatcher(Looper.getMainLooper());
        configViews();
    }

    private void configViews() {
        // A null context leaves dialogCustom null, and every later dialog call then returns
        // without effect.
        if (mContext == null) {
            return;
        }
        dialogCustom = new BottomDialog(mContext, R.layout.lucky_draw_living, DIALOG_TYPE);
        dialogCustom.setHeight(ViewUtil.dpToPx(315));
        // Outside touches go through the custom hook to dismissPopup, not straight to cancel, so
        // the animation is reset first.
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setOutsideClickListener(new BottomDialog.OutsideClickListener() {
            @Override
            public void myDialogClick() {
                dismissPopup();
            }
        });
        // Applies the animation before the first show. The show listener removes it again.
        openPopupAnimation();
        // The lists have to exist before configViews(dialog) builds the adapter from them. Calling
        // them in the other order would give it null lists.
        initData();
        configViews(dialogCustom);
        dialogCustom.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // No window animation while the dialog is visible. Each close path sets it again.
                closePopupAnimation();
            }
        });
        dialogCustom.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Puts the animation back for the next show, then calls the optional listener.
                // This runs however the dialog was closed.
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
        // The close icon closes the dialog through the same posted path as an outside tap.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }


    /**
     * Resets the animation and posts the dismissal to the main thread instead of dismissing
     * inline. A dialog that was never built is ignored.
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
        // Showing again while already visible is skipped.
        if (dialogCustom != null && !dialogCustom.isShowing()) {
            DialogUtil.showDialog(dialogCustom);
        }
    }

    public void closePopupAnimation() {
        // Animation id 0 turns the window animation off.
        if (dialogCustom != null) {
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
            //内容
            mAdapter = new RanListViewPagerAdapter(mViewList, mTitleList);
            mVp.setAdapter(mAdapter);
            mTabLayout.setupWithViewPager(mVp);

        }
    }

    /**
     * Two pages, each matched by index with its tab title: "lucky_prize_sign" with the rank-list
     * prize title first, then "lucky_name_sign" with the rank-list name title.
     */
    private void initData() {
        mViewList = new ArrayList<>();
        mTitleList = new ArrayList<>();
        //内容
        mViewList.add(new RankListView(mContext, roomId, mActId, "lucky_prize_sign"));
        mTitleList.add(mContext.getString(R.string.current_rank_list_lucky_draw_prize_title));
        mViewList.add(new RankListView(mContext, roomId, mActId, "lucky_name_sign"));
        mTitleList.add(mContext.getString(R.string.current_rank_list_lucky_draw_name_title));
    }


    public void getListNetData() {

        // Every non-null page runs its getDataList. This relies on initData having filled the
        // list.
        if (!ListUtil.isEmpty(mViewList)) {
            for (RankListView entry : mViewList) {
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
        // Clears posted tasks so a pending dismissal cannot fire later, releases every page and
        // nulls both lists. The dialog is left as it is.
        if (handler != null) {
            handler.clearTasks(null);
        }
        if (!ListUtil.isEmpty(mViewList)) {
            for (RankListView entry : mViewList) {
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
     * Closing via the interface uses the same deferred path as the close icon.
     */
    @Override
    public void onDismiss() {
        dismissPopup();
    }


    public void setOnDialogDismissListener(OnDismissListener dialogDismissListener) {
        this.onDialogDismissListener = dialogDismissListener;
    }

    /**
     * Called from the dialog's dismiss callback once the animation has been set back.
     */
    public interface OnDismissListener {
        void OnDismissListener();
    }
}
