/*
 * Holds the study page's top row with a recent-records button and a downloads button. Both buttons
 * check AppState.isLogin at tap time and open the login page when it is false. load forwards to
 * two other holders kept in CourseHolderCache under "tag_continue_study" and "tag_study_fun", in
 * that order, so loading this row drives their requests. bind and the unread-count callback do
 * nothing.
 */
package com.pritaren.postgraduate.coursenew.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.coursenew.activity.CourseRecordActivity;
import com.pritaren.postgraduate.coursenew.helper.CourseHolderCache;
import com.pritaren.postgraduate.coursenew.entity.CourseMainEntity;
import com.pritaren.postgraduate.hlsplayer.activity.DownloadVideoAndAudioActivity;
import com.pritaren.postgraduate.personal.helper.MyInfoHelper;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

/**
 * 功能：学习页TopView
 */
public class StudyTopHolder extends CourseViewHolder<CourseMainEntity> implements ConversationManagerKit.MessageUnreadWatcher {

    private final String tag = getClass().getSimpleName();

    private final LinearLayout topRootLayout;
    private final Context context;

    private TextView  downloadView;
     private TextView recentView;

    public StudyTopHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        topRootLayout = itemView.findViewById(R.id.top_root_ll);
        downloadView = itemView.findViewById(R.id.tv_top_download);
        recentView = itemView.findViewById(R.id.tv_top_recent);
        recentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both top buttons open their page only when AppState.isLogin is true.
                // Otherwise they send the user to the login page.
                boolean loggedIn = AppState.isLogin();
                if (loggedIn) {
                    context.startActivity(new Intent(context, CourseRecordActivity.class));
                } else {
                    MyInfoHelper.openLoginPage(context);
                }
            }
        });
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loggedIn = AppState.isLogin();
                if (loggedIn) {
                    //跳转下载页面
                    if (context instanceof Activity) {
                        context.startActivity(new Intent(context, DownloadVideoAndAudioActivity.class));
                    }
                } else {
                    //引导到登录页面
                    MyInfoHelper.openLoginPage(context);
                }
            }
        });
        
    }

    @Override
    public void load() {
        //继续学习
        CourseHolderCache.getInstance().getHolder("tag_continue_study").load();
        // Like the call above, this looks its holder up by key on each call, so both holders need
        // to be in CourseHolderCache before load runs.
        CourseHolderCache.getInstance().getHolder("tag_study_fun").load();
        
    }

    @Override
    public void bind(int position) {
        
    }

    @Override
    public void updateUnread(int count) {
    }
}
