/*
 * Centered modal dialog that shows a message beside a loading image and a "done/total" counter.
 * The caller creates it with a total, then feeds setProgress the number of items still remaining.
 */
package com.pritaren.postgraduate.hlsplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.AnimationHelper;

/**
 * DESCRIPTION:模拟卷下载dialog
 */

public class PaperDownloadDialog extends Dialog {

    private LinearLayout loadingLayout;
    private ImageView loadingImage;
    /**
     * 显示信息
     */
    private TextView msgView, loadingMsgView;

    private int total;
    // 当前的父activity
    private Context context;
    private int progress = -1;// -1 表示尚未设置进度

    public PaperDownloadDialog(int total, String msg, Context context) {
        super(context, R.style.ask_loading);
        // A negative total is clamped to 0.
        if (total < 0) {
            total = 0;
        }
        this.context = context;
        this.total = total;
        initViews();
        loadingMsgView.setText(msg);
    }

    private void initViews() {
        setContentView(R.layout.paper_download_dailog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        loadingImage = (ImageView) findViewById(R.id.tv_loadingImageView);
        msgView = (TextView) findViewById(R.id.tvMsg);
        loadingMsgView = (TextView) findViewById(R.id.tv_loadingmsg);
        loadingLayout = (LinearLayout) findViewById(R.id.id_ll_loadingLinearLayout);
    }


    /**
     * Restarts the loading animation on every focus change, whether focus is gained or lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AnimationHelper.startLoadingAnimation(context, loadingImage);
    }

    /**
     * 更新进度
     *
     * @param progress 剩余数量
     */
    public void setProgress(int progress) {
        // Example with total 10: the first call, with 7, only stores 7, because -1 is replaced and
        // 7>7 fails, so nothing is shown. Calling with 5 then stores 5 and shows "5/10". A larger
        // value is ignored. A remaining count at or above total shows "0/10". After a stored 0,
        // the next call starts over.
        if(this.progress==-1||this.progress==0){
            this.progress=progress;
        }
        if(this.progress>progress){
            this.progress = progress;
            int tempProgress=progress;
            if(total<=progress){
                tempProgress=total;
            }
            msgView.setText((total-tempProgress)+"/"+total);
        }

    }

}
