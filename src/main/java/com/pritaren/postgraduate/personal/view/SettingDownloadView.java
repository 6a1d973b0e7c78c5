/*
 * Settings group for downloads: a toggle for allowing downloads off Wi-Fi, a link to more download
 * settings, and a row that deletes all download tasks after confirmation. Each constructor
 * inflates the layout into this view and, through initViews, binds the views, paints the toggle
 * from DownloadConfig and attaches listeners. The toggle shows "on" when downloads are not limited
 * to Wi-Fi. Turning it on goes through a confirmation dialog, while turning it off writes the
 * setting at once. refresh repaints from the stored setting, so callers can resync after it
 * changes elsewhere.
 */
package com.pritaren.postgraduate.personal.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dldownload.download.DownloadConfig;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.pritaren.postgraduate.course.ui.widget.CourseDialog;
import com.pritaren.postgraduate.personal.activity.SettingDownloadMore;

/**
 * 系统设置-下载设置
 */
public class SettingDownloadView extends LinearLayout {
    /**
     * Used for the delete dialog and its toast; the other paths call getContext().
     */
    private Context context;
    private ImageView checkImage;
    private RelativeLayout deleteLayout;
    private RelativeLayout moreLayout;

    public SettingDownloadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initViews();
    }

    public SettingDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews();
    }

    public SettingDownloadView(Context context) {
        super(context);
        this.context=context;
        initViews();
    }


    private void initViews() {
        // attachToRoot is true, so the layout's children become children of this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.setting_download_layout, this, true);
        // Views must be bound first, because refresh and the listener methods all use the fields
        // set here.
        bindViews(view);
        refresh();
        bindClickListeners();
        setToggleListener();
    }

    protected void bindViews(View rootView) {
        deleteLayout = (RelativeLayout) rootView.findViewById(R.id.download_delete);
        checkImage = (ImageView) rootView.findViewById(R.id.download_check);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.more_setting_download);
    }

    private void refreshSwitchState() {
        // The mapping is inverted: Wi-Fi-only true shows the "off" image, meaning mobile downloads
        // are off.
        if(DownloadConfig.getInstance().isWifiOnly()) {
            checkImage.setImageResource(R.drawable.toggle_off);
        }else {
            checkImage.setImageResource(R.drawable.toggle_on);
        }
    }
    /** 刷新数据 */
    public void refresh() {
        refreshSwitchState();
    }

    public void setToggleListener() {
        checkImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Wi-Fi-only is set, the tap asks before allowing mobile downloads; otherwise
                // it restricts downloads to Wi-Fi at once.
                boolean networkState = DownloadConfig.getInstance().isWifiOnly();
                if (networkState) {
                    showCloseCacheDialog();
                } else {
                    DownloadConfig.getInstance().setWifiOnly(true);
                    refreshSwitchState();
                }
            }

        });
    }

    private void showCloseCacheDialog() {
        // The dialog is shown first, and its view holder is fetched and labelled afterwards.
        final CourseDialog course = new CourseDialog(getContext());
        course.show();
        CourseDialog.CourseView popView = course.getCourseView();
        // 标题
        if (popView.titleView != null) {
            popView.titleView.setText(R.string.setting_download_dialog_title);
        }
        //内容
        TextView message = popView.messageView;
        message.setText(R.string.setting_download_dialog_msg);
        //取消
        TextView confirmText = popView.cancelButton;
        // The cancel button is labelled "cancel" and the confirm button "open anyway".
        confirmText.setText(R.string.cancel);
        //仍然打开
        TextView cancleText = popView.confirmButton;
        cancleText.setText(R.string.setting_download_dialog_open);
        popView.cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                course.cancel();
            }
        });
        popView.confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm: close the dialog, allow non-Wi-Fi downloads, tell the user, then
                // repaint the toggle.
                course.cancel();
                DownloadConfig.getInstance().setWifiOnly(false);
                ToastUtils.showToast(getContext(),R.string.setting_download_4g_open);
                refreshSwitchState();
            }
        });
    }

    public void bindClickListeners() {
        // 更多设置
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),
                        SettingDownloadMore.class);
                getContext().startActivity(intent);
            }
        });

        // 删除缓存数据
        deleteLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A failure from show is printed, and the dialog views are still configured.
                final ExitDialog exitDialog = new ExitDialog(context);
                try {
                    exitDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ExitDialog.ExitView exitView = exitDialog.getExitView();
                String sureDown = getContext().getString(R.string.setting_action_title);
                String descript = getContext().getString(R.string.setting_action_clear_cache_data);
                // Two-line message: the title, then the description. The spans make the title 18dp
                // and the rest 12dp, and the +1 skips the newline. For example, a title of length
                // 4 gives spans [0,4) and [5,end).
                String cancleDesc = sureDown+"\n"+descript;

                SpannableString ss = new SpannableString(cancleDesc);
                ss.setSpan(new AbsoluteSizeSpan(18,true),0,sureDown.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);//size
                ss.setSpan(new AbsoluteSizeSpan(12,true),sureDown.length()+1,cancleDesc.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);//size
                exitView.messageText.setText(ss);
                exitView.confirmText.setText(R.string.dialog_ok);
                exitView.cancelText.setText(R.string.cancel);
                exitDialog.setExitClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            exitDialog.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        /** 删除所有已下载课程资源 */
                        post(new Runnable() {
                            @Override
                            public void run() {
                                DownloadManager2.instance.deleteAllTasks();

                            }
                        });
                        ToastUtils.showTip(context, R.string.setting_cache_data_clear_success);
                    }
                });
            }
        });
    }
}
