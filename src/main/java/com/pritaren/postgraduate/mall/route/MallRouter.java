/*
 * Turns a type code plus positional string parameters into navigation: H5 pages, native screens
 * picked by a page code, mall pages through MallH5Jumper, or WeChat mini programs. The three
 * public routeBy dispatchers read the same positions differently, so one type code can mean
 * different targets in each; routeLegacyWithDefaults and routeByTypeExtended only adapt arguments
 * before delegating. Page codes go through routeOrWarn, which rejects an empty code, then through
 * routeByPageName, which also consults the tutorship stored in AppState.
 */
package com.pritaren.postgraduate.mall.route;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.share.model.MiniProgramLaunchData;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.app.webbridge.StringUtils;
import com.pritaren.postgraduate.app.webbridge.WxQqLogin;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.home.activities.MarketAllFunctionsActivity;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.home.entity.TutorshipDbBean;
import com.pritaren.postgraduate.jpush.NewJMessageListActivity;
import com.pritaren.postgraduate.liveclass.enter.LiveClassEnterManager;
import com.pritaren.postgraduate.mall.jump.MallH5Jumper;
import com.pritaren.postgraduate.message.ui.activities.NewMessageActivity;
import com.pritaren.postgraduate.personal.helper.MyInfoHelper;
import com.pritaren.postgraduate.shopping.activities.MyOrderListActivity;

public class MallRouter {
    public static void routeLegacyWithDefaults(Context context, String type, String param1,String param2, String param3, String param4, String param5, String param6,String param7, String param8, String title){
        // Fills param10 and param11 with empty strings, so legacy callers need not supply a source
        // page name or code.
        routeByTypeLegacy(context,type,param1,param2,param3,param4,param5,param6,param7,param8,title,"","");
    }

    public static void routeByType(Context context, String type, String param1,
                                   String param2, String param3, String param4,
                                   String param5, String param6, String param7, String param8,
                                   String param9,String param10,String param11) {
        // An empty or null type routes nowhere; codes with no case are ignored in the same way.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Here "3" routes by the page code in param1 and "5" opens a mini program from param7 and
        // param8; the legacy variant uses "2" and "3" for these.
        switch (type) {
            case "1":
                // 跳转网页

                openH5Page(context,param2, param3, param4,param9);

                break;
            case "3":

                routeOrWarn(context,param1,param2,param5,param6,param10,param11);

                break;
            case "4":

                MallH5Jumper.openDetailByClass(context,param6,param5,0,param9,param10);
                break;
            case "5":
                // 直接跳转小程序
                openMiniProgram(context,param7, param8);
                break;
            default:
                break;

        }

    }


    public static void routeByTypeLegacy(Context context, String type, String param1,
                                         String param2, String param3, String param4,
                                         String param5, String param6, String param7,
                                         String param8, String param9,String param10,String param11) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Legacy numbering: "2" is page-code routing, "3" the mini program, and "4" opens the mall
        // url through openMallUrlAuto with an empty last argument.
        switch (type) {
            case "1":
                // 跳转网页
                openH5Page(context,param2, param3, param4,param9);

                break;
            case "3":

                // 直接跳转小程序
                openMiniProgram(context,param7, param8);
                break;
            case "4":

                MallH5Jumper.openMallUrlAuto(context,param6,param5,0,"");
                break;
            case "2":
                routeOrWarn(context,param1,param2,param5,param6,param10,param11);
                break;

        }

    }

    public static void routeByTypeExtended(Context context, String type, String param1,
                                   String param2, String param3, String param4,
                                   String param5, String param6, String param7, String param8,
                                   String param9,String param10,String param11) {

        // Shifts positions into the UniApp dispatcher: param5 to param8 become courseEduId,
        // miniprogramId, urlparam2 and fCategoryId; sourcePageCode and urlparam3 are empty; param9
        // to param11 become the plugin id, method name and parameter json.
        routeByTypeUniApp(context, type, param1, param2, param3, param4, param5, param6,
                param7, param8, "","", param9, param10,  param11);
    }


    public static void routeByTypeUniApp(Context context, String type, String urlparam1,
                                         String url, String source, String bizJs,
                                         String courseEduId, String miniprogramId, String urlparam2,
                                         String fCategoryId, String sourcePageCode,String urlparam3,
                                         String pluginId, String methodName, String parameterJson) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Unlike the other dispatchers, this one returns on a null context before any branch uses
        // it.
        if (context ==null){
            return;
        }
        switch (type) {
            case "1":
                // 跳转网页
                if (!AppState.isLogin()){
                    AppLifecycle.getInstance().setLoginSource(fCategoryId);
                }
                // fCategoryId is passed as the page's fromName and source as its course id.
                openH5Page(context,url, fCategoryId, source,"");
                break;
            case "5":
                // 直接跳转小程序
                openMiniProgram(context,miniprogramId, urlparam2);
                break;
            case "2":
                //原生跳转方式
                if (!AppState.isLogin()){
                    AppLifecycle.getInstance().setLoginSource(fCategoryId);
                }
                // urlparam1 must be non-null here because equals is called on it; the value
                // "uniApp" is handled apart from page-code routing.
                if (urlparam1.equals("uniApp")){
                    noop(context, urlparam1, pluginId, methodName, parameterJson);
                }else {
                    routeOrWarn(context,urlparam1,url,bizJs,courseEduId,sourcePageCode,urlparam3);
                }

                break;
            default:
                break;
        }
    }

    private static void noop(Context context, String urlparam1, String pluginId, String methodName, String parameterJson) {
    }

    private static void routeOrWarn(Context context, String code, String courseEduID, String
            vipCategoryTag, String vipCategoryTagDescribe, String sourcePageName,String
            sourcePageCode) {
        // TextUtils.isEmpty also catches null, which would otherwise throw in routeByPageName's
        // switch on the code.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(context, context.getString(R.string.missing_param_tag_des));
        } else {
            routeByPageName(context, code, vipCategoryTag, vipCategoryTagDescribe, sourcePageName, sourcePageCode);
        }
    }

    public static void routeByPageName(Context context, String code, String courseEduID, String vipCategoryTag, String vipCategoryTagDescribe,String sourcePageName) {
        // Read once up front, since several page codes branch on whether a tutorship has been
        // chosen.
        TutorshipDbBean tutorship = AppState.getTutorship();
        switch (code) {
            case "selCourseIndex":
                // With no tutorship chosen, the main screen opens on tab index 1; otherwise the
                // course list opens with the course edu id parsed as an int, where a non-numeric
                // id such as abc falls back to 0.
                if (isTutorshipEmpty(tutorship)){
                    MainActivity.startMainActivity(context, 1);
                }else {
                    if (tutorship!=null){
                        MallH5Jumper.openListUrl(context,StringUtils.parseIntOrDefault(tutorship.getCourseEduID(), 0),tutorship.getSCategoryName(),1);
                    }
                }

                break;

            case "oldSelCourseIndex":
                if (isTutorshipEmpty(tutorship)){
                    MainActivity.startMainActivity(context, 1);
                }else {
                    if (tutorship!=null){
                        // Same selection check as above, but the course edu id is passed as text
                        // by appending an empty string.
                        MallH5Jumper.openListByEdu(context,tutorship.getSCategoryName(),tutorship.getFCategoryId(),tutorship.getSCategoryId(),tutorship.getCourseEduID()+"","");
                    }
                }

                break;
            case "hotGoShop": //
                MallH5Jumper.openDetailByClass(context,vipCategoryTag,courseEduID,0,"选课",vipCategoryTagDescribe);
                break;
            case "courseDetails": //     课程id：课程详情
                // Only a value DialogUtil2.isNumeric accepts is parsed and opened; anything else
                // does nothing.
                if (DialogUtil2.isNumeric(vipCategoryTagDescribe)){
                    MallH5Jumper.openByIds(context,Integer.parseInt(vipCategoryTagDescribe),false,"",-1,false,"");
                }
                break;
            case "myOrder": //     打开我的订单
                // Guests are sent to the login page instead of the order list.
                if (AppState.isLogin()){
                    MyOrderListActivity.start(context);
                }else {
                    MyInfoHelper.openLoginPage(context);
                }

                break;
            case "noticeList": //     打开消息列表
                NewMessageActivity.start(context);
                break;
            case "liveDetails": //     直播的详情
                LiveClassEnterManager.getInstance().startLiveClass(sourcePageName,"qita");
                break;
            case "homeMoreItem":
                // 首页更多
                MarketAllFunctionsActivity.start(context,!isTutorshipEmpty(tutorship) ? 1 : 0);
                break;
           case "studyCenter":
                MainActivity.startMainActivity(context, 2);
                break;
            case "freeAudition":
                // 普通H5跳转
                openH5Page(context,"http://m.course-site.example/demo/2/?gg=jsq", ResourceUtils.getString(R.string.mall_play_title_free), "","");
                break;

            case "noticeCenter":
                NewJMessageListActivity.start(context);
                break;

            // Unknown page codes do nothing.
            default:
                break;
        }
    }

    public static void openH5Page(Context context, String url, String fromName,
                                  String fistCourseId,String eduSubjectIdTag) {
        // The url reaches PubH5DetailAcitivty unchanged, together with the given title source,
        // course id and subject tag.
        if (!TextUtils.isEmpty(url) && url.contains("parameter=")){
            String[] split = url.split("parameter=");
            if (split==null || split.length!=2){
                PubH5DetailAcitivty.open(context, url, fromName, fistCourseId, eduSubjectIdTag, true,
                        false);
            }else {
                PubH5DetailAcitivty.open(context, url, fromName, fistCourseId, eduSubjectIdTag, true,
                        false);
            }
        }else {
            PubH5DetailAcitivty.open(context, url, fromName, fistCourseId, eduSubjectIdTag, true,
                    false);
        }
    }

    /**
     * 判断是否是未选择mTutorShipBean
     */
    public static  boolean isTutorshipEmpty(TutorshipDbBean tutorShipBean) {
        // A null bean, or one whose SCategoryId is the string "40", counts as no tutorship chosen;
        // calling equals on the literal keeps a null id from throwing.
        return tutorShipBean == null || "40".equals(tutorShipBean.getSCategoryId());
    }


    // 如果之一为空返回另外一个，两个都是空直接返回空,都有返回第一个
    public static String firstNonEmpty(String a, String b) {
        // For example (null, "b") gives "b", ("a", "b") gives "a", and (null, "") gives an empty
        // string, never null.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(a)){
            stringBuilder.append(a);
        }else if (!TextUtils.isEmpty(b)){
            stringBuilder.append(b);
        }
        return stringBuilder.toString();
    }

    public static void openMiniProgram(Context mContext,String miniprogramId, String urlparam2) {
        if (mContext==null){
            return;
        }
        // The mini-program id and the path must both be non-empty, otherwise the failure toast
        // shows.
        if (TextUtils.isEmpty(miniprogramId) || TextUtils.isEmpty(urlparam2)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.fail_goto_mini));
            return;
        }

        // Launch goes through WxQqLogin, which takes an Activity; any other context gets the same
        // failure toast.
        if (mContext instanceof Activity) {
            MiniProgramLaunchData miniProgramLaunchData = new MiniProgramLaunchData(0, miniprogramId, urlparam2);
            WxQqLogin.loginWithCallback((Activity) mContext, miniProgramLaunchData);
        }else {
            ToastUtils.showShort(mContext, mContext.getString(R.string.fail_goto_mini));
        }


    }
}
