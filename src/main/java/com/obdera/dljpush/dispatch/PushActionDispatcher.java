/*
 * Turns a push-SDK broadcast bundle into a PushMessage, stores it, and, when the broadcast is a
 * notification-opened intent, routes the message's action string to one method of an
 * app-registered PushActionHandler. PushMessageParser does the parsing, MessageDao the saving and
 * LaunchHelper the plain launch. The handler sits in one static field that dispatch and both
 * notify methods read, so setHandler must run before pushes arrive or opened messages fall back to
 * a launch. Other intent actions are only parsed and, unless their source is excluded, saved.
 */
package com.obdera.dljpush.dispatch;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushMessage;

import com.obdera.dljpush.db.MessageDao;
import com.obdera.dljpush.model.PushMessage;

/**
 * Description : 推送action分发
 */
public class PushActionDispatcher {

    /**
     * Shared by every dispatch and notify call; null until setHandler runs, and each later call
     * replaces it rather than adding another.
     */
    private static PushActionHandler handler;

    /** The app's handler of opened messages' actions; without one an opened message only launches the app. */
    public static void setHandler(PushActionHandler actionHandler) {
        // Passing null restores the launch-only behaviour for opened messages.
        handler = actionHandler;
    }

    /**
     * Precondition: intentAction must be non-null, since it is dereferenced with equals after
     * parsing and saving have already happened.
     */
    public static void dispatch(String intentAction, Context context, Bundle bundle) {

        // Without a bundle there is nothing to parse and without a context no handler or launch
        // can run, so either one missing logs and stops.
        if (bundle == null || context == null) {
            PushLogger.error("JpushActionTools", "distictAction context:" + context + "   bundle:" + bundle);
            return;
        }

        PushMessage pushMessage = PushMessageParser.parse(bundle);

        //save to local database
        if (!"wk_bigdata".equals(pushMessage.getPushSource())) {
            // Messages whose data carried pushSource "wk_bigdata" are not stored; the constant
            // sits on the left of equals, so a null source is saved instead of throwing.
            MessageDao.save(pushMessage);
        }

        // The parser substitutes "command_action_short" when the extra JSON lacks an action, and
        // leaves the action unset when the extras are absent or malformed.
        String action = pushMessage.getAction();

        // Only a tap on the notification is routed; every other broadcast ends here after the
        // save.
        if (intentAction.equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
            //没有action或回调时，走默认的处理
            if (action == null || handler == null) {
                PushLogger.info("JpushActionTools", "launch app");
                // LaunchHelper itself skips the launch when preferences say the app is already
                // running.
                LaunchHelper.launchApp(context);
                return;
            }

            // Runs before every routed action, including the launch-only cases and unknown actions
            // that go to openCommonActivity.
            notifyActionStart(context, pushMessage);
            // String switch matching uses equals and is case-sensitive, e.g. "command_action_web"
            // reaches openWeb but "COMMAND_ACTION_WEB" falls to default.
            switch (action) {
                case "command_action_web":
                    PushLogger.info("JpushActionTools", "startWebActivity");
                    handler.openWeb(context, pushMessage);
                    break;
                case "command_action_text":
                    PushLogger.info("JpushActionTools", "startMessageActivity");
                    handler.openText(context, pushMessage);
                    break;
                case "command_action_use":
                    handler.openUse(context, pushMessage);
                    break;
                case "command_action_chat":
                    handler.openChat(context, pushMessage);
                    break;
                case "command_action_live":
                    handler.openLive(context, pushMessage);
                    break;
                case "command_action_homepage":
                    handler.openHomepage(context, pushMessage);
                    break;
                case "command_action_book_self_home":
                    handler.openBookSelfHome(context, pushMessage);
                    break;
                case "command_action_faq_home":
                    handler.openFaqHome(context, pushMessage);
                    break;
                case "command_action_faq_detail":
                    handler.openFaqDetail(context, pushMessage);
                    break;
                case "command_action_live_pay":
                    handler.openLivePay(context, pushMessage);
                    break;
                case "command_action_sign":
                    handler.openSign(context, pushMessage);
                    break;
                case "command_action_study":
                    handler.openStudy(context, pushMessage);
                    break;
                case "CAU_MSB":
                    PushLogger.info("JpushActionTools", "startSchoolActivity");
                    // Only the context is passed for this action, not the message.
                    handler.openSchool(context);
                    break;
                case "CAU_MSB_CLASS_REMIND":
                    PushLogger.info("JpushActionTools", "startSchoolScheduleActivity");
                    handler.openSchoolSchedule(context, pushMessage);
                    break;
                case "CAU_MSB_NO_SIGN_IN":
                    PushLogger.info("JpushActionTools", "startSchoolMakeUpLessonActivity");
                    handler.openSchoolMakeUpLesson(context, pushMessage);
                    break;
                case "CAU_MSB_NOTICE":
                    PushLogger.info("JpushActionTools", "startSchoolMsgDetailActivity");
                    handler.openSchoolMsgDetail(context, pushMessage);
                    break;
                case "fiscal_questions_answers":
                    PushLogger.info("JpushActionTools", "startFiscalActivity");
                    handler.openFiscal(context, pushMessage);
                    break;
                case "command_action_edu_home":
                    handler.openEduHome(context, pushMessage);
                    break;
                case "command_action_qaa_topiclist":
                    handler.openQaaTopicList(context, pushMessage);
                    break;
                // The parser's fallback action lands here, so a push whose extras name no action
                // only launches the app, after onActionStart has already run.
                case "command_action_short":
                case "command_action_open_app":
                    PushLogger.info("JpushActionTools", "launch app");
                    LaunchHelper.launchApp(context);
                    break;
                case "command_action_performance":
                    handler.openPerformance(context, pushMessage);
                    break;
                //收费题库
                case "command_action_Charging_QuestionBank":
                    handler.openChargingQuestionBank(context, pushMessage);
                    break;
                case "command_action_shopcart":
                    handler.openShopCart(context, pushMessage);
                    break;
                case "command_action_confirmorder":
                    handler.openConfirmOrder(context, pushMessage);
                    break;
                case "command_action_thesis":
                    handler.openThesis(context, pushMessage);
                    break;
                case "command_action_daytest":
                    handler.openDayTest(context, pushMessage);
                    break;
                case "command_action_refundAudit_message":
                    handler.openRefundAudit(context, pushMessage);
                    break;
                case "command_action_update":
                    PushLogger.info("JpushActionTools", "actionUpdateApp");
                    // Like openSchool, this callback receives no message.
                    handler.updateApp(context);
                    break;
                case "command_action_live_list":
                    handler.openLiveList(context, pushMessage);
                    break;
                case "command_action_live_my":
                    handler.openLiveMy(context, pushMessage);
                    break;
                case "command_action_mall_class":
                    handler.openMallClass(context, pushMessage);
                    break;
                case "command_action_mall_course":
                    handler.openMallCourse(context, pushMessage);
                    break;
                case "command_action_free_data":
                    handler.openFreeData(context, pushMessage);
                    break;
                case "command_action_mall_list_edu":
                    handler.openMallListEdu(context, pushMessage);
                    break;
                case
                        "command_action_mall_list":
                    handler.openMallList(context, pushMessage);
                    break;
                // Any action string not listed above goes to the generic handler.
                default:
                    PushLogger.info("JpushActionTools", "startCommonActivity");
                    handler.openCommonActivity(context, pushMessage);
                    break;
            }

        }
    }

    /**
     * Does nothing without a handler, so callers need not check for one.
     */
    public static void notifyActionStart(Context context, PushMessage pushMessage) {
        if (handler != null) {
            handler.onActionStart(context, pushMessage);
        }
    }

    /**
     * Forwards the SDK's own JPushMessage, not a parsed PushMessage, and is a no-op until
     * setHandler has run.
     */
    public static void notifyPushMessage(JPushMessage pushMessage) {
        if (handler != null) {
            handler.onPushMessage(pushMessage);
        }
    }
}
