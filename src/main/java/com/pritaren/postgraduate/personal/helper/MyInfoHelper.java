/*
 * Static entry points for the personal info area. They open MyInfoMainActivity when the network is
 * available, forward to the login screen through LogoutHelper, and show or hide a badge count read
 * from AppConfig.
 */
package com.pritaren.postgraduate.personal.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.personal.activity.MyInfoMainActivity;
import com.pritaren.postgraduate.personal.bean.MyHomeInfo;

/**
 * 帮助类
 * 用于处理我的信息相关的功能
 */
public class MyInfoHelper {

    /**
     * 打开我的信息页面
     * <p>
     * 检查网络状态，如果网络可用则启动我的信息页面
     * 同时传递用户ID和主页信息
     *
     * @param context 上下文
     * @param uid 用户ID
     */
    public static void openMyInfo(Context context, String uid, MyHomeInfo myHomeInfo) {
        //检查网络状态
        if (AppCrash.isNetworkAvailable(context)) {
            // Passes uid and homeInfo as extras under those keys; without a network connection a
            // toast is shown and nothing starts.
            Intent intent = new Intent(context, MyInfoMainActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("homeInfo", myHomeInfo);
            context.startActivity(intent);
        } else {
            AppSync.show(context, "请连接网络");
        }
    }

    /**
     * 打开登录页面
     * 
     * @param context 上下文
     */
    public static void openLoginPage(Context context) {
         LogoutHelper.startLoginActivity(context);
    }
    /**
     * 绑定数量
     * <p>
     * 从应用配置中获取数量，
     * 为空或为0时隐藏，否则显示并设置到TextView上
     * </p>
     *
     * @param myinfoCount 显示数量的TextView
     */
    public static void bindCountView(TextView myinfoCount) {
        // A null view is ignored.
        if (myinfoCount == null) {
            return;
        }
        
        // 获取数量字符串
        String myinfoNum = AppConfig.getInstance().getBadgeCount();

        // Only an empty value or exactly "0" hides the badge, and any other text is shown as is;
        // for example "5" shows 5 and "00" is still shown.
        if (AppPermission.isNotEmpty(myinfoNum)) {
            if ("0".equals(myinfoNum)) {
                myinfoCount.setVisibility(View.GONE);
            } else {
                myinfoCount.setVisibility(View.VISIBLE);
                myinfoCount.setText(myinfoNum);
            }
        } else {
            myinfoCount.setVisibility(View.GONE);
        }
    }
}
