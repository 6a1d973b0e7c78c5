/*
 * Dialog that shows one medal's image, name, description, obtained count and a status line chosen
 * from the medal's give status and type. initContent sets the layout, and configureWindow sizes
 * the window and then calls bindViews. bindViews looks up views in that layout and fills them from
 * the MedalBean passed to the constructor. setTodoListener uses a view assigned in bindViews, so
 * it only works after binding.
 */
package com.pritaren.postgraduate.personal.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.faq.dialog.BaseDialog;
import com.pritaren.postgraduate.home.entity.MedalBean;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;

/**
 * 勋章说明的dialog
 */
public class MedalDialog extends BaseDialog {
    private ImageView medalImage, closeButton;
    private TextView nameView, describeView, statusView, todoView, countView;
    private RelativeLayout topLayout, backgroundLayout;
    private Context context;
    private MedalBean medal;

    /**
     * medal must be non-null; bindViews reads it without checks.
     */
    public MedalDialog(Context context, MedalBean medal) {
        super(context, R.style.MyDialogStyle);
        this.medal = medal;
        this.context = context;
    }

    @Override
    public void initContent() {
        setContentView(R.layout.activity_medal);
    }

    @Override
    public void configureWindow() {
        Window dialogWindow = getWindow();
        // The width is set to the full display width and the dialog is centred.
        int width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = width;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        bindViews();
        setCanceledOnTouchOutside(true);
    }

    public void setTodoListener(final OnTodoClickListener listener) {
        this.todoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTodoClick(medal);
            }
        });
    }


    public void bindViews() {
        medalImage = (ImageView) findViewById(R.id.iv_hastag);
        nameView = (TextView) findViewById(R.id.tv_medal_name);
        describeView = (TextView) findViewById(R.id.tv_medal_discribe);
        statusView = (TextView) findViewById(R.id.tv_status);
        todoView = (TextView) findViewById(R.id.tv_todo);
        countView = (TextView) findViewById(R.id.tv_hasNumber);
        topLayout = (RelativeLayout) findViewById(R.id.rl_madel_top);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_cic_bg);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Give status "1" selects the yellow header and first background. Any other value,
        // including null, selects gray, because TextUtils.equals accepts null.
        if (TextUtils.equals("1", medal.getGiveStatus())) { //已发放
            topLayout.setBackgroundResource(R.color.yellow_fbc33d);
            backgroundLayout.setBackgroundResource(R.drawable.wd_xz_xq_image_bg1);
        } else { //未发放
            topLayout.setBackgroundResource(R.color.gray_b7b7b7);
            backgroundLayout.setBackgroundResource(R.drawable.wd_xz_xq_image_bg2);
        }

        // An empty image URL, name or description leaves the layout's default content in place.
        if (!TextUtils.isEmpty(medal.getMedalImg())) {
            ImageLoadHelper.showImage(medalImage, medal.getMedalImg(), R.drawable.xunz_icon_moren);
        }

        if (!TextUtils.isEmpty(medal.getMedalName())) {
            nameView.setText(medal.getMedalName());
        }

        if (!TextUtils.isEmpty(medal.getMedalDesccrible())) {
            describeView.setText(medal.getMedalDesccrible());
        }

        // The branches are checked in order: issued, then under review, then unlocked by medal
        // type "1", else locked. For example, give status "0" with type "1" shows the to-do button
        // and hides the status text.
        if (TextUtils.equals("1", medal.getGiveStatus())) {//已发放,显示日期
            todoView.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(ResourceUtils.getStringWithArgs(R.string.my_medal_get_time, medal.getMedalTime()));
            statusView.setTextColor(context.getResources().getColor(R.color.text_black3_color));
        } else if (TextUtils.equals("2", medal.getGiveStatus())) {//审核中,显示审核中
            todoView.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.my_medal_under_review);
            statusView.setTextColor(context.getResources().getColor(R.color.button_bg_warn_color));
        } else if ("1".equals(medal.getMedalType())) {//未发放,已解锁,显示去领取
            todoView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
        } else {//未发放，未解锁
            todoView.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.my_medal_loss);
            statusView.setTextColor(context.getResources().getColor(R.color.text_black3_color));
        }

        // The obtained-count line is filled for every status.
        countView.setText(ResourceUtils.getStringWithArgs(R.string.my_medal_already_get, medal.getMedalNumber()));
    }

    public interface OnTodoClickListener {
        void onTodoClick(MedalBean medal);
    }
}
