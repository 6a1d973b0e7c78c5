/*
 * Builds and shows a configurable alert with a title, content, a close icon and either a
 * cancel/confirm pair or one single button. Setters only store values in fields. initDialog, run
 * by show() or setupView, gives the dialog builder three things: a click callback, a bind callback
 * that applies those fields to the login_dialog_default views, and a dismiss listener.
 * onDialogCreated, called from BaseDialog's showDialog, applies the cancelable flag.
 */
package com.obdera.dllogin.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dllogin.R;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.base.util.TouchAreaUtil;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.a.a_2;
import com.timmy.tdialog.a.b_2;
import com.timmy.tdialog.base.BindViewHolder;

public class CommonDialog extends BaseDialog{
    private DialogInterface.OnDismissListener dismissListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    private View.OnClickListener onlyOneListener;
    private View.OnClickListener closeListener;

    private CharSequence content;
    private String title;
    private String cancelText;
    private String confirmText;
    private String onlyOneText;

    /**
     * Used only for the single button; 0 means unset and falls back to the black_222222 color
     * resource.
     */
    private int textColor;
    private int textSize;
    private int closeIconRes;
    private boolean titleVisible = true;
    private boolean closeVisible = true;
    private boolean dimBackground = false;
    /**
     * Checked after the button-mode branch in the bind callback, so it covers both the two-button
     * row and the single button, whatever onlyOneMode says.
     */
    private boolean buttonsHidden;
    /**
     * Set only by setOnlyOneMode, which cannot clear it; true gives ll_dialog View.GONE and
     * tv_dialog_only_one View.VISIBLE.
     */
    private boolean onlyOneMode;
    /**
     * Not used at build time; onDialogCreated applies it to the underlying Dialog after
     * showDialog.
     */
    private boolean cancelable = true;
    /**
     * CENTER doubles as unset: the content's gravity is only changed when this differs from it.
     */
    private int gravity = Gravity.CENTER;
    private int maxHeight;
    /**
     * When non-null, takes the place of the text content, so content and its height, gravity and
     * size settings are ignored.
     */
    private View customView;

    private boolean buttonLineHidden;
    private boolean titleLeftIconVisible;

    /**
     * tag and fm go to BaseDialog; an empty tag becomes "TDialog" when show() runs.
     */
    public CommonDialog(String tag, FragmentManager fm){
        super(tag,fm);
    }

    public void setCancelable(boolean cancel){
        cancelable = cancel;
    }


    @Override
    protected void initDialog() {
        // wPix is 300 dp passed through DeviceUtil.dp2px and handed to the builder.
        int wPix = DeviceUtil.dp2px(DLBaseApplication.appContext, 300.0F);
        dialog = new TDialog.a_2(fragmentManager)
                .a(R.layout.login_dialog_default)
                .a(dimBackground)
                .a(R.id.tv_dialog_cancel, R.id.tv_dialog_confirm, R.id.iv_dialog_close, R.id.tv_dialog_only_one)
                .b(wPix)
                .a(tag)
                .a(new b_2() {
                    @Override
                    public void a(BindViewHolder holder, View v, TDialog dialog) {
                        // Routes by view id. A set listener replaces the default dismiss, so a
                        // listener that should close the dialog must call dismiss itself. Clicks
                        // on other ids are ignored.
                        int viewId = v.getId();
                        if (viewId == R.id.tv_dialog_cancel) {
                            if (cancelListener != null) {
                                cancelListener.onClick(v);
                            } else {
                                dialog.dismiss();
                            }
                        } else if (viewId == R.id.tv_dialog_confirm) {
                            if (confirmListener != null) {
                                confirmListener.onClick(v);
                            } else {
                                dialog.dismiss();
                            }
                        } else if (viewId == R.id.iv_dialog_close) {
                            if (closeListener != null) {
                                closeListener.onClick(v);
                            } else {
                                dialog.dismiss();
                            }
                        } else if (viewId == R.id.tv_dialog_only_one) {
                            if (onlyOneListener != null) {
                                onlyOneListener.onClick(v);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                })
                .a(new a_2() {
                    @Override
                    public void a(BindViewHolder viewHolder) {
                        //content
                        if (customView != null) {
                            ViewGroup parent;
                            // Detaches the view from any earlier parent first, because Android's
                            // addView throws when the child already has a parent; this lets the
                            // same view be shown again after a rebuild.
                            if ((parent = (ViewGroup) customView.getParent()) != null) {
                                parent.removeView(customView);
                            }
                            // dialog_container is cast to FrameLayout, so the layout must declare
                            // it as one.
                            FrameLayout frameLayout = (FrameLayout) viewHolder.a(R.id.dialog_container);
                            // Emptying the container first keeps only the custom view in it.
                            frameLayout.removeAllViews();
                            frameLayout.addView(customView);
                        } else {
                            TextView tvContent = (TextView) viewHolder.a(R.id.tv_dialog_content);
                            if (tvContent != null) {
                                // Empty content is skipped, leaving tv_dialog_content's text
                                // untouched.
                                if (!TextUtils.isEmpty(content)) {
                                    tvContent.setText(content);
                                }
                                // A maxHeight of zero and a textSize of zero or less count as
                                // unset and leave the view as laid out.
                                if (maxHeight != 0) {
                                    tvContent.setMaxHeight(maxHeight);
                                }
                                if (gravity != Gravity.CENTER) {
                                    tvContent.setGravity(gravity);
                                }
                                if (textSize > 0) {
                                    tvContent.setTextSize(textSize);
                                }
                            }
                        }

                        //title
                        if (titleVisible) {
                            // An empty title is skipped while titleVisible is true; when it is
                            // false, the title view is passed View.GONE.
                            if (!TextUtils.isEmpty(title)) {
                                viewHolder.a(R.id.tv_dialog_title, title);
                            }
                        } else {
                            viewHolder.b(R.id.tv_dialog_title, View.GONE);
                        }
                        //close
                        if (closeVisible) {
                            // enlarge the clickable area of the close icon
                            TouchAreaUtil.expandTouchArea(viewHolder.a(R.id.iv_dialog_close), 10, 10, 10, 10);
                            // A closeIconRes of 0 or less leaves the icon untouched.
                            if (closeIconRes > 0) {
                                viewHolder.a(R.id.iv_dialog_close, closeIconRes);
                            }
                        } else {
                            viewHolder.b(R.id.iv_dialog_close, View.GONE);
                        }
                        //buttons
                        if (onlyOneMode) {
                            viewHolder.b(R.id.ll_dialog, View.GONE);
                            viewHolder.b(R.id.tv_dialog_only_one, View.VISIBLE);
                            TextView tvOnlyOne = (TextView) viewHolder.a(R.id.tv_dialog_only_one);

                            // Text and color are applied only when onlyOneText is non-empty; empty
                            // text leaves both the button's text and its color as laid out.
                            if (!TextUtils.isEmpty(onlyOneText) && tvOnlyOne != null) {
                                tvOnlyOne.setText(onlyOneText);

                                if (textColor != 0) {
                                    tvOnlyOne.setTextColor(textColor);
                                } else {
                                    tvOnlyOne.setTextColor(tvOnlyOne.getResources().getColor(R.color.black_222222));
                                }
                            }

                        } else {
                            // Two-button mode: each label is replaced only when its text is
                            // non-empty.
                            if (!TextUtils.isEmpty(cancelText)) {
                                viewHolder.a(R.id.tv_dialog_cancel, cancelText);
                            }
                            if (!TextUtils.isEmpty(confirmText)) {
                                viewHolder.a(R.id.tv_dialog_confirm, confirmText);
                            }
                        }
                        // Runs after the mode branch and overrides it: both the row and the single
                        // button are passed View.GONE.
                        if (buttonsHidden) {
                            viewHolder.b(R.id.ll_dialog, View.GONE);
                            viewHolder.b(R.id.tv_dialog_only_one, View.GONE);
                        }
                        View buttonLine = viewHolder.a(R.id.button_line);
                        // Visibility is set in both branches, so the result follows the flag alone
                        // and not the layout's default.
                        if (buttonLineHidden) {
                            buttonLine.setVisibility(View.GONE);
                        } else {
                            buttonLine.setVisibility(View.VISIBLE);
                        }

                        ImageView imageView = (ImageView) viewHolder.a(R.id.title_left_iv);
                        if (titleLeftIconVisible) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }

                    }
                })
        .a(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Forwards only when a dismissListener exists and the callback received a
                        // non-null dialog.
                        if (dismissListener != null && dialog != null) {
                            dismissListener.onDismiss(dialog);
                        }
                    }
                })
                .a();
    }

    /**
     * Builds the dialog now from the settings made so far, as show does before showing it.
     */
    public void setupView() {
        // Unlike show(), it leaves shown false, so a later showDialog builds the dialog again
        // through show().
        initDialog();
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnlyOneListener(View.OnClickListener onlyOneListener) {
        this.onlyOneListener = onlyOneListener;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setOnlyOneText(String onlyOneText) {
        this.onlyOneText = onlyOneText;
    }

    /**
     * Sets both flags at once; there is no separate setter for either.
     */
    public void setTitleAndCloseVisible(boolean titleV,boolean closeV) {
        titleVisible = titleV;
        closeVisible = closeV;
    }

    public void setOnlyOneMode(){
        onlyOneMode = true;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setButtonsHidden(boolean buttonsHidden) {
        this.buttonsHidden = buttonsHidden;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    @Override
    public void onDialogCreated(TDialog dialog){
        // If getDialog() returns null here, cancelable is silently not applied for this showing.
        if(dialog.getDialog() != null ){
            dialog.getDialog().setCancelable(cancelable);
        }
    }

}
