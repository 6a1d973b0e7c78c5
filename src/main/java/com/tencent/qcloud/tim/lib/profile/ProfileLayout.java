/*
 * Renders the signed-in user's profile screen: account name and avatar from the IM SDK, a button
 * that asks the host app to change the avatar, and a check-in entry. While attached, it registers
 * callBack with ImUtilManger so that updateUI reloads the avatar. loadClassInfo fetches the user's
 * class list into groupList and posts message 291. The handler for 291 derives unVipGroup, the
 * classes whose type is not "10", and reveals the check-in entry if any remain. Tapping that entry
 * opens the punch-in list for a single class directly, or shows a dialog listing the classes.
 */
package com.tencent.qcloud.tim.lib.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cdel.com.imcommonuilib.navigation.ActivityLauncher;

import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.NetworkUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.api.ImCallBack;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.lib.contact.bean.GroupBean;
import com.tencent.qcloud.tim.lib.contact.bean.GroupListParse;
import com.tencent.qcloud.tim.lib.net.NetClient;
import com.tencent.qcloud.tim.lib.profile.adapter.PunchinClassListAdapter;
import com.tencent.qcloud.tim.lib.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ProfileLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = ProfileLayout.class.getSimpleName();

    /**
     * Registered with ImUtilManger in init and onAttachedToWindow and cleared on detach. On
     * updateUI it fetches the self profile again and loads the face URL without the circle crop
     * used in init; errors from that fetch are ignored.
     */
    private ImCallBack callBack = new ImCallBack() {
        @Override
        public void updateUI() {
            TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(TIMUserProfile timUserProfile) {
                    Log.e(TAG, timUserProfile.getFaceUrl());
                    GlideEngine.loadImage(mUserIcon, Uri.parse(timUserProfile.getFaceUrl()));
                }
            });
        }
    };
    private ImageView mUserIcon;
    private TextView mAccountView;
    private TitleBarLayout mTitleBar;
    private String mIconUrl;
    private TextView mModifyUserIconView;
    private RelativeLayout mDlCheckIn;
    private AlertDialog alertDialog;
    private ImageView dialogClose;
    private LRecyclerView recycle;
    private PunchinClassListAdapter adapter;
    private DLLinearLayoutManager linearLayoutManager;
    /**
     * Null until message 291 is handled; onClick treats null like any count other than one.
     */
    private List<GroupBean> unVipGroup;
    /**
     * Starts empty so getUnVipGroup has a list even when nothing was parsed; a parsed result
     * replaces it rather than adding to it.
     */
    private List<GroupBean> groupList = new ArrayList<>();
    private LRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Handles only message 291, posted from loadClassInfo; other message codes fall through
     * untouched.
     */
    private MessageDispatcher mHandler = new MessageDispatcher(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 291) {
                //筛选出不是保持在线的班级
                unVipGroup = getUnVipGroup();
                // The entry is only ever made visible here, never hidden, so a later result with
                // no qualifying class leaves it as it was.
                if (unVipGroup.size() > 0) {
                    mDlCheckIn.setVisibility(VISIBLE);
                }

            }
            return false;
        }
    });

    public ProfileLayout(Context context) {
        super(context);
        init();
    }

    public ProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates into this layout itself, so the findViewById calls below search the inflated
        // children.
        inflate(getContext(), R.layout.profile_layout, this);
        // Registers callBack here as well as on attach.
        ImUtilManger.getInstance().setImCallBack(callBack);
        mUserIcon = findViewById(R.id.self_icon);
        mAccountView = findViewById(R.id.self_account);
        mTitleBar = findViewById(R.id.self_info_title_bar);
        mTitleBar.getRightGroup().setVisibility(View.INVISIBLE);
        mTitleBar.setLeftIcon(R.drawable.title_btn_back_selector);
        // The back button finishes the host, which requires the view's Context to be an Activity.
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        mTitleBar.setTitle(getResources().getString(R.string.profile),
                ITitleBarLayout.POSITION.MIDDLE);
        mModifyUserIconView = findViewById(R.id.self_modify_user_icon);
        mModifyUserIconView.setOnClickListener(this);
        mDlCheckIn = findViewById(R.id.dlim_check_in);
        mDlCheckIn.setOnClickListener(this);

        // The login user id is shown at once and replaced when the profile arrives.
        mAccountView.setText(TIMManager.getInstance().getLoginUser());
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String desc) {
                DemoLog.e(TAG, "initSelfProfile err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                DemoLog.i(TAG, "initSelfProfile success, timUserProfile = " + timUserProfile.toString());
                // Shows the nickname, or the identifier when the nickname is empty.
                mAccountView.setText(TextUtils.isEmpty(timUserProfile.getNickName()) ? timUserProfile.getIdentifier() : timUserProfile.getNickName());
                if (timUserProfile != null) {
                    // An empty face URL leaves the icon unchanged.
                    if (!TextUtils.isEmpty(timUserProfile.getFaceUrl())) {
                        GlideEngine.loadCircleImage(mUserIcon, Uri.parse(timUserProfile.getFaceUrl()));
                    }
                } else {
                    // When no profile object arrives, the avatar falls back to the icon_url cached
                    // in the "userInfo" preferences.
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    String iconUrl = sharedPreferences.getString("icon_url", "");
                    if (!TextUtils.isEmpty(iconUrl)) {
                        GlideEngine.loadCircleImage(mUserIcon, Uri.parse(iconUrl));
                    }
                }
            }
        });

        // Runs after mDlCheckIn is assigned, since handling message 291 touches that view.
        loadClassInfo();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ImUtilManger.getInstance().setImCallBack(callBack);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the callback before detaching stops updateUI from reaching this view once it
        // leaves the window.
        ImUtilManger.getInstance().setImCallBack(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.self_modify_user_icon) {
            // Avatar changes are handed to the host app's listener; without one the tap does
            // nothing.
            if (ImUtilManger.getInstance().getImApiListener() != null) {
                ImUtilManger.getInstance().getImApiListener().updateHeadImage();
            }
        } else if (v.getId() == R.id.dlim_check_in) {
            // Exactly one class opens its punch-in list directly with its class id. Zero, several,
            // or a list not yet derived show the dialog instead.
            if (unVipGroup != null && unVipGroup.size() == 1) {
                ActivityLauncher.openPunchInList(getContext(), ImUtilManger.getInstance().getUID(), unVipGroup.get(0).getClassID());
            } else {
                showPunchInDialog();
            }
        }
    }

    /**
     * The class list is only requested with a connection. Otherwise 291 is posted at once, so the
     * check-in entry is still evaluated. Request errors and empty bodies post nothing and leave
     * the entry as it is.
     */
    private void loadClassInfo() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            NetClient.getInstance().getGroupListPostRawRequest(ImUtilManger.getInstance().getUID(), new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(String value) {
                    try {
                        GroupListParse parse = null;
                        if (!TextUtils.isEmpty(value)) {
                            parse = JsonParser2.getInstance().parse(GroupListParse.class, value);
                            if (parse != null && parse.getResult() != null) {
                                // A result is kept only when parsing yields one; otherwise
                                // groupList keeps its previous value, which the 291 handler then
                                // evaluates.
                                groupList = parse.getResult();
                            }
                            // Posted for every non-empty body, even one that parsed to nothing; a
                            // parser exception skips the post.
                            mHandler.sendEmptyMessage(291);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        } else {

            mHandler.sendEmptyMessage(291);
        }
    }

    private List<GroupBean> getUnVipGroup() {
        // Filters a copy so that groupList itself stays intact for later evaluations.
        List<GroupBean> unVipGroup = new ArrayList<>(groupList);
        for (int i = 0; i < unVipGroup.size(); i++) {
            if (unVipGroup.get(i).getType().equals("10")) {
                // Decrementing i after a removal rechecks the element that shifted into this
                // index. For types "10","10","5": index 0 is removed, the new index 0 is rechecked
                // and removed, then "5" is kept.
                unVipGroup.remove(i--);
            }
        }
        return unVipGroup;
    }

    /**
     * Builds a fresh dialog and list on each call, replacing the previous fields. The dialog is
     * shown before its views are looked up. The list is filled from unVipGroup with pull refresh
     * turned off.
     */
    public void showPunchInDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.dlim_punch_in_dialog, null);
        alertDialog = builder.create();
        alertDialog.setView(view);
        alertDialog.show();

        recycle = view.findViewById(R.id.dlim_punchin_dialog_recycle);
        dialogClose = view.findViewById(R.id.dlim_punchin_dialog_close);
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        recycle.setPullRefreshEnabled(false);
        recycle.setHasFixedSize(false);
        linearLayoutManager = new DLLinearLayoutManager(getContext());
        recycle.setLayoutManager(linearLayoutManager);
        adapter = new PunchinClassListAdapter(getContext());
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setListData(unVipGroup);
        recycle.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.d();
    }
}
