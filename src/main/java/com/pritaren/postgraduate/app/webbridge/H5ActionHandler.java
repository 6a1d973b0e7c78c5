/*
 * Turns command strings sent from web pages into native screen launches, and finishes the hosting
 * activity when a page asks to close. Most commands start their screen directly. "open_cus" builds
 * an Intent that is started after the switch.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obdera.web.entity.WebEvent;
import com.obdera.web.listener.WebActionHandler;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;

/**
 * H5 Action处理器（webView 接受指令后，进行相关操作）
 * 根据这个指令，原生来做出一些相对的动作
 */
public class H5ActionHandler implements WebActionHandler {

    /**
     * 处理H5发送的指令
     *
     * @param activity 上下文
     * @param command  指令，由H5传递至原生，让原生做出相对的行为
     *                 {Online - 在线客服, register - 登录注册,
     *                 open_cus - 打开第三方的聊天网页, shopCart - 打开购物车, login - 登录}
     */
    @Override
    public void handleH5Action(Context activity, String command) {
        Intent intent = null;
        // A null command makes the String switch throw NullPointerException. Unknown commands fall
        // through and do nothing.
        switch (command) {
        case "Online":
            ChatWebActivity.start(activity);
            break;

        case "register":
        case "login":
            LogoutHelper.startLoginActivity(activity);
            break;

        case "open_cus":    // 打开第三方上传的网页，聊天网页
            // The Intent has no new-task flag, so the context passed in must be an Activity for
            // startActivity to work.
            intent = new Intent(activity, ChatWebActivity.class);
            break;

        case "shopCart":    // 打开购物车
            // The static source is set before the cart opens, so the cart code can see that it was
            // opened from a web page.
            ShopCartUtils.source = "H5";
            // CLEAR_TOP with SINGLE_TOP reuses an existing cart activity in the task and drops the
            // screens above it, instead of stacking a second cart.
            ShoppingCartActivity.startWithFlags(activity, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            break;

        default:
            break;
        }

        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * 用于处理webview关闭请求
     * @param context 上下文
     * @param event   事件
     */
    @Override
    public void onCloseRequested(Context context, WebEvent event) {
        if (context == null) {
            return;
        }
        // Only FragmentActivity contexts are finished. Any other context is left open.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).finish();
        }
    }
}
