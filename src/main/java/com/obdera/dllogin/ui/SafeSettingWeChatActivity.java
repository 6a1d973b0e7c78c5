/*
 * Shows whether the account is linked to WeChat and lets the user unlink or link it from one row.
 * The row's label starts from the name cached in LoginConfig. It is then replaced by the value
 * LoginController.loadWechatBinding reports, and an empty value shows the unbound text. Tapping
 * the row branches on LoginConfig.isBindWeChat: when bound it asks for confirmation in a lazily
 * built dialog, otherwise it starts the WeChat login with the "bind" flag. A bind attempt refused
 * with code "-3" opens a tip dialog, and from there the user can open an image dialog with
 * unbinding guidance.
 */
package com.obdera.dllogin.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.businesscommonui.common.manager.UiRefreshManager;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.analytics.MobileEventUtil;
import com.obdera.dllogin.attention.LoginResultListener;
import com.obdera.dllogin.attention.MessageListener;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.dialog.CommonDialog;
import com.obdera.dllogin.dialog.ImageTipDialog;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dllogin.presenter.LoginController;

import io.reactivex.disposables.Disposable;

/**
 * 微信绑定
 */
public class SafeSettingWeChatActivity extends BaseModelFragmentActivity {
    private LinearLayout safeWechatLayout;
    private TextView bindStateText;
    private LoginController wechatPresenter;
    /**
     * The three dialogs are created on first use and then reused, so listeners attached at
     * creation stay in force for later showings.
     */
    private CommonDialog unbindDialog;
    private CommonDialog boundTipDialog;
    private ImageTipDialog strategyDialog;
    /**
     * Both CommonDialog instances are created with this same tag.
     */
    private String boundTipsDialogTag = "mBoundTipsDialogTag";

    @Override
    protected void preInit() {
        setContentView(R2.layout.activity_safe_setting_wechat);
    }

    @Override
    protected void initParams() {
        titleWidget.getTitleView().setText(R2.string.safe_wechat_bind);
        // initData and both click paths use this controller, so it must exist before any of them
        // runs.
        wechatPresenter = new LoginController(context);
    }

    @Override
    protected void initViews() {
        safeWechatLayout = (LinearLayout) findViewById(R2.id.ll_safe_wechat);
        bindStateText = (TextView) findViewById(R2.id.tv_bind_state);
    }

    @Override
    protected void initWidgets() {
        titleWidget.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        safeWechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound state is read from LoginConfig on every tap, so the action follows the
                // stored state rather than the text on screen.
                if (LoginConfig.getInstance().isBindWeChat()) {
                    // The unbind dialog and its listeners are built only on the first tap while
                    // bound; later taps only show it again.
                    if (unbindDialog == null) {
                        unbindDialog = new CommonDialog(boundTipsDialogTag, getSupportFragmentManager());
                        unbindDialog.setTitleAndCloseVisible(true, true);
                        unbindDialog.setTitle(getString(R2.string.wechat_unbind_dialog_title));
                        unbindDialog.setContent(getString(R2.string.wechat_unbind_dialog_content));
                        unbindDialog.setCancelText(getString(R2.string.wechat_unbind_dialog_left_text));
                        unbindDialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (unbindDialog != null) {
                                    unbindDialog.dismissDialog();
                                }
                            }
                        });
                        unbindDialog.setConfirmText(getString(R2.string.wechat_unbind_dialog_right_text));
                        unbindDialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (unbindDialog != null) {
                                    // The analytics event is recorded first, then the dialog
                                    // closes and the unbind request is sent. unbindCallback then
                                    // updates the label.
                                    MobileEventUtil.trackEventWithSource("", LoginConfig.getInstance().getWeChatBindFromId(), LoginConfig.getInstance().getWeChatBindFromTag());
                                    unbindDialog.dismissDialog();
                                    wechatPresenter.unbindWechat(unbindCallback);
                                }
                            }
                        });
                    }
                    unbindDialog.showDialog();
                } else {
                    // When not bound, starts WeChat authorization with the "bind" flag; results
                    // arrive in bindCallback.
                    wechatPresenter.startWechatLogin(context, "bind", bindCallback);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Shows the locally stored WeChat name at once, so the row has text while the server
        // lookup runs.
        showBindState(LoginConfig.getInstance().getWeChatName());
        wechatPresenter.loadWechatBinding(new LoginResultListener() {
            @Override
            public void onResult(boolean isLogin, String bindMobile) {
                showBindState(bindMobile);
            }
        });
    }

    /**
     * Falls back to the unbind_string resource when the value is null or empty. Otherwise it shows
     * the value itself, for example a name received from the lookup.
     */
    private void showBindState(String bindMobile) {
        String bindState = TextUtils.isEmpty(bindMobile) ? context.getResources().getText(R2.string.unbind_string).toString() : bindMobile;
        bindStateText.setText(bindState);
    }

    private MessageListener unbindCallback = new MessageListener() {
        @Override
        public void onMessage(String phone) {
            // The value the controller passes back is displayed as is; an empty value switches the
            // row to the unbound text.
            showBindState(phone);
            ToastUtils.showShort(context, R2.string.wechat_unbind_success);
        }
    };

    private UserLoginCallback bindCallback = new UserLoginCallback() {
        @Override
        public void onSuccess(User user) {
            // Only code "0" is treated as bound. It shows a toast, asks UiRefreshManager to
            // refresh this screen and re-queries the binding to update the label. Any other code
            // reaching onSuccess is ignored.
            if ("0".equals(user.getCode())) {
                ToastUtils.showShort(context, R2.string.wechat_bind_success);
                UiRefreshManager.getInstance().refresh(SafeSettingWeChatActivity.this);
                wechatPresenter.loadWechatBinding(new LoginResultListener() {
                    @Override
                    public void onResult(boolean isLogin, String bindMobile) {
                        showBindState(bindMobile);
                    }
                });
            }
        }

        @Override
        public void onUserFail(User user) {
            // Code "-3" opens the already-bound tip dialog instead of a toast. Other failures show
            // the server message, and a null user shows nothing.
            if (user != null && "-3".equals(user.getCode())) {
                showBoundTipDialog();
            } else {
                if (user != null) {
                    ToastUtils.showShort(context, user.getMsg());
                }
            }
        }

        @Override
        public void onWarning(String msg) {
        }

        @Override
        public void onError(String msg) {
            // Error text from the controller is shown exactly as given.
            ToastUtils.showShort(context, msg);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onSubscribe(Disposable d) {
        }
    };

    /**
     * Builds the single-button dialog with an inflated custom view on the first call; later calls
     * reuse it. The close icon and the single button only dismiss it. The unbind text also opens
     * the strategy dialog after dismissing.
     */
    private void showBoundTipDialog() {
        if (boundTipDialog == null) {
            boundTipDialog = new CommonDialog(boundTipsDialogTag, getSupportFragmentManager());
            boundTipDialog.setOnlyOneMode();
            boundTipDialog.setTitleAndCloseVisible(false, false);
            // Inflated with a null parent because the view is handed to the dialog through
            // setCustomView rather than attached here.
            View view = LayoutInflater.from(context).inflate(R2.layout.dialog_bound_tip, null);
            TextView tvContent = (TextView) view.findViewById(R2.id.tv_dialog_content);
            TextView tvUnbind = (TextView) view.findViewById(R2.id.tv_dialog_unbind);
            ImageView ivClose = (ImageView) view.findViewById(R2.id.iv_dialog_close);
            tvContent.setText(getString(R2.string.wechat_dialog_content));

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (boundTipDialog != null) {
                        boundTipDialog.dismissDialog();
                    }
                }
            });
            tvUnbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (boundTipDialog != null){
                        boundTipDialog.dismissDialog();
                    }
                    showStrategyDialog();
                }
            });
            boundTipDialog.setCustomView(view);
            boundTipDialog.setOnlyOneText(getString(R2.string.wechat_unbind_close));
            boundTipDialog.setTextColor(ResUtils.getColor(R2.color.black_222222));
            boundTipDialog.setOnlyOneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (boundTipDialog != null) {
                        boundTipDialog.dismissDialog();
                    }
                }
            });
        }
        boundTipDialog.showDialog();
    }

    /**
     * The image dialog is built once with its image address and title, then reused on later calls.
     */
    private void showStrategyDialog() {
        if (strategyDialog == null) {
            strategyDialog = new ImageTipDialog(context, getSupportFragmentManager());
            strategyDialog.setImageUrl("https://www.learning.example/images/zhuanti/jiebang/appImg.png")
                    .setTitle(getString(R2.string.wechat_unbind_strategy_title));
        }
        strategyDialog.show();
    }
}
