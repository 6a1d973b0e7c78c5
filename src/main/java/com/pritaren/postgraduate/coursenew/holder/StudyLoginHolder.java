/*
 * Holds the study page's login prompt. Its button reports the tap through a router-provided
 * analytics provider when one is found, records "学习" as the login source and opens the login
 * screen. load and bind do nothing, so the row has no data of its own.
 */
package com.pritaren.postgraduate.coursenew.holder;

import android.view.View;
import android.widget.TextView;

import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginAnalysisProvider;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.login.logout.LogoutHelper;

/**
 * 功能：学习页立即登录
 */
public class StudyLoginHolder extends CourseViewHolder {
    
    private TextView loginButton;
    
    public StudyLoginHolder(@androidx.annotation.NonNull View itemView) {
        super(itemView);
        loginButton = itemView.findViewById(R.id.tv_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ILoginAnalysisProvider analysisProvider =
                        (ILoginAnalysisProvider) Router.Companion.getInstance().build("/loginProvider/LoginAnalysisProvider").navigation();
                // The provider is looked up by route path on each tap and may be null. In that
                // case tracking is skipped but the login screen still opens.
                if (analysisProvider != null) {
                    analysisProvider.trackLogin("学习-立即登录");
                }
                AppLifecycle.getInstance().setLoginSource("学习");
                LogoutHelper.startLoginActivity(itemView.getContext());
            }
        });
    }
    
    @Override
    public void load() {

    }

    @Override
    public void bind(int position) {

    }
}
