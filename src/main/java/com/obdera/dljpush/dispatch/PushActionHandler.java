/*
 * Callback contract the app implements and registers through PushActionDispatcher.setHandler. For
 * a tapped notification the dispatcher calls onActionStart first and then at most one open or
 * update method chosen by the message's action string. Each of those methods receives the
 * broadcast's context, and all of them except openSchool and updateApp also receive the parsed
 * message. onPushMessage is separate and receives the SDK's own message type through
 * notifyPushMessage.
 */
package com.obdera.dljpush.dispatch;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.obdera.dljpush.model.PushMessage;

/**
 * Description : 业务相关回调
 */
public interface PushActionHandler {
    /**
     * 分发action前回调
     */
    void onActionStart(Context context, PushMessage pushMessage);

    /**
     * 应用升级
     */
    void updateApp(Context context);

    /**
     * Called for action "command_action_text".
     */
    void openText(Context context, PushMessage pushMessage);

    /**
     * Called for action "command_action_chat".
     */
    void openChat(Context context, PushMessage pushMessage);

    /**
     * Called for action "command_action_use".
     */
    void openUse(Context context, PushMessage pushMessage);

    /**
     * 签到
     */
    void openSign(Context context, PushMessage pushMessage);

    /**
     * 在线直播
     */
    void openLive(Context context, PushMessage pushMessage);

    /**
     * 首页
     */
    void openHomepage(Context context, PushMessage pushMessage);


    /**
     * 在线直播付款
     */
    void openLivePay(Context context, PushMessage pushMessage);

    /**
     * Called for action "command_action_study".
     */
    void openStudy(Context context, PushMessage pushMessage);

    /**
     * 网页
     */
    void openWeb(Context context, PushMessage pushMessage);

    /**
     * 继教网
     */
    void openEduHome(Context context, PushMessage pushMessage);

    /**
     * 答疑我提交的主題
     */
    void openQaaTopicList(Context context, PushMessage pushMessage);

    /**
     * 学校
     */
    void openSchool(Context context);

    /**
     * 课表
     */
    void openSchoolSchedule(Context context, PushMessage pushMessage);

    /**
     * 点名记录
     */
    void openSchoolMakeUpLesson(Context context, PushMessage pushMessage);

    /**
     * 校内通知详情
     */
    void openSchoolMsgDetail(Context context, PushMessage pushMessage);

    /**
     * 财会
     */
    void openFiscal(Context context, PushMessage pushMessage);

    /**
     * 购物车
     */
    void openShopCart(Context context, PushMessage pushMessage);

    /**
     * 确认订单
     */
    void openConfirmOrder(Context context, PushMessage pushMessage);

    /**
     * 电子教材目录
     */
    void openBookSelfHome(Context context, PushMessage pushMessage);

    /**
     * FAQ首页
     */
    void openFaqHome(Context context, PushMessage pushMessage);


    /**
     * FAQ详情
     */
    void openFaqDetail(Context context, PushMessage pushMessage);

    /**
     * Called for action "command_action_performance".
     */
    void openPerformance(Context context, PushMessage pushMessage);

    /**
     * Called for action "command_action_daytest".
     */
    void openDayTest(Context context, PushMessage pushMessage);

    /**
     * 论文详情
     */
    void openThesis(Context context, PushMessage pushMessage);

    /**
     * 收费题库
     */
    void openChargingQuestionBank(Context context, PushMessage pushMessage);

    /**
     * 退款
     */
    void openRefundAudit(Context context, PushMessage pushMessage);

    /**
     * 通用链接
     */
    void openCommonActivity(Context context, PushMessage pushMessage);

    /**
     * 在线直播 直播列表
     */
    void openLiveList(Context context, PushMessage pushMessage);

    /**
     * 在线直播 我的直播
     */
    void openLiveMy(Context context, PushMessage pushMessage);

    /**
     * 商城-课程
     */
    void openMallCourse(Context context, PushMessage pushMessage);

    /**
     * 商城-班级
     */
    void openMallClass(Context context, PushMessage pushMessage);

    /**
     * 免费资料
     */
    void openFreeData(Context context, PushMessage pushMessage);

    /**
     * 继续教育
     */
    void openMallListEdu(Context context, PushMessage pushMessage);

    /**
     * Called for "command_action_mall_list"; "command_action_mall_list_edu" goes to
     * openMallListEdu instead.
     */
    void openMallList(Context context, PushMessage pushMessage);

    /**
     * Gets the SDK's JPushMessage from notifyPushMessage, without a context or a parsed
     * PushMessage.
     */
    void onPushMessage(JPushMessage pushMessage);

}
