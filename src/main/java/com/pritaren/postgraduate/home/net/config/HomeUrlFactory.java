/*
 * Turns a HomeRequest into a full request URL: getUrl picks a base address property (courseapi or
 * mobileapi) and an endpoint path property for the request kind, then appends the query map built
 * by getParams. getParams starts from app-wide values such as user id, site id, version, token and
 * formatted time. It then pulls per-request values out of the constant's own parameter map and
 * hashes a case-specific concatenation into pkey. The properties come from the config field that
 * getInstance loads, so callers go through getInstance before getUrl. Each call produces a new
 * time and random value, so two URLs for the same request differ.
 */
package com.pritaren.postgraduate.home.net.config;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.log.Logger;
import com.obdera.framework.common.SiteConfig;
import com.obdera.framework.config.BaseConfig;
import com.obdera.framework.config.RequestType;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppStore;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

public class HomeUrlFactory extends BaseConfig {

    /**
     * Loaded only inside getInstance when it creates the singleton; getUrl and several pkey cases
     * read it directly.
     */
    private static Properties config;
    private static HomeUrlFactory instance;

    public HomeUrlFactory() {
        instance = this;
    }

    /**
     * Synchronized so two threads cannot both see a null instance and build two factories.
     */
    public synchronized static HomeUrlFactory getInstance() {
        if (instance == null) {
            instance = new HomeUrlFactory();
            config = AppManager.getInstance().getProperties();
        }
        return instance;
    }

    public String getUrl(RequestType type) {
        // Any RequestType that is not a HomeRequest fails this cast with ClassCastException.
        HomeRequest request = (HomeRequest) type;
        // DUIBALOGIN and STUDY_PLAN_CHAPTER_ANALYSIS have no case below, so this empty base is
        // what gets passed to appendParams for them.
        String url = "";
        switch (request) {
            case GET_NEWSCONTENT:
                // Properties.getProperty returns null for a missing key, and string concatenation
                // renders that as the text null inside the URL.
                url = config.getProperty("courseapi") + config.getProperty("GET_NEWSCONTENT_INTERFACE");
                break;
            case GET_DISPLAYITEM:
                url = config.getProperty("mobileapi") + config.getProperty("GET_DISPLAYITEM_INTERFACE");
                break;
            case GET_COUNTDOWN_INTERFACE:
                url = config.getProperty("courseapi") + config.getProperty("GET_COUNTDOWN_INTERFACE");
                break;
            case SIGN_DATA:
                // The path for the two sign-in kinds is read from the inherited settings
                // properties rather than config, while the base address still comes from config.
                url = config.getProperty("mobileapi") + settings.getProperty("GET_SIGNED_DATE");
                break;
            case SIGN_IN:
                url = config.getProperty("mobileapi") + settings.getProperty("GET_SIGN_IN");
                break;
            case JIKAO_JIANJIE:
                url = config.getProperty("courseapi") + config.getProperty("JIKAO_JIANJIE");
                break;
            case JIKAO_LOGIN:
                url = config.getProperty("courseapi") + config.getProperty("JIKAO_LOGIN");
                break;
            case QUANZHEN_MONI:
                url = config.getProperty("courseapi") + config.getProperty("QUANZHEN_MONI");
                break;

            case MEDAL_LIST:
                url = config.getProperty("mobileapi") + config.getProperty("MEDAL_LIST");
                break;
            case MEDAL_STATE_CHANGE:
                url = config.getProperty("mobileapi") + config.getProperty("MEDAL_STATE_CHANGE");
                break;


            case GET_START_TEACHER:
                url = config.getProperty("courseapi") + config.getProperty("GET_START_TEACHER");
                break;

            // For these kinds the properties key for the path is the enum constant's own name; for
            // example GET_HOTVIDEO reads mobileapi plus the value stored under the key
            // GET_HOTVIDEO.
            case GET_FIRST_COLUMN:
            case GET_SECOND_COLUMN:
            case GET_THIRD_COLUMN:
            case GET_FORTH_COLUMN:
            case GET_SPEC_MESSAGE:
            case GET_RANDOM_MESSAGE:
            case GET_ESSEL_DISPLAY_ITEM:
            case GET_COLUMN_BREAK:
            case INSERT_RECORD_GLANCE:
            case GET_IS_COLLECTION_NEWS:
            case ADD_COLLECTION_NEWS:
            case CANCEL_COLLECTION_NEWS:
            case GET_WECHAT_LIVE_LIST:
            case HOME_GET_BACKGROUND_FUNCTION:
            case GET_HOTVIDEO:
                url = config.getProperty("mobileapi") + config.getProperty(request.name());
                break;
            case GET_DIS_MESSAGE_LIST:
            case HOME_GET_TEACHER_LIST:
            case HOME_GET_MAJOR_ID_LIST:
                url = config.getProperty("courseapi") + config.getProperty(request.name());
                break;
            case GET_HOME_ACTIVITY:
                url = config.getProperty("mobileapi") + config.getProperty(request.name());
                break;
        }
        // getParams runs here, so every call stamps a new time, random value and pkey into the
        // URL.
        url = AppPermission.appendParams(url, getParams(type));
        Logger.info("HomeUrlFactory", request.name() + " COURSEURL = " + url);
        return url;
    }

    /**
     * Builds the query map in three steps: shared defaults first, then a per-kind branch that
     * reads inputs from the constant's stored map and computes pkey, then a final block that
     * writes the common fields over whatever the branch left.
     */
    public Map<String, String> getParams(RequestType type) {
        HomeRequest request = (HomeRequest) type;
        Map<String, String> maps = new HashMap<>();
        String userID = AppState.getUid();
        // Current epoch time in milliseconds as decimal text; only STUDY_PLAN_CHAPTER_ANALYSIS
        // uses it, both in its digest and as its time parameter.
        String cuid = System.currentTimeMillis() + "";
        Date date = new Date();
        String time = AppStore.formatDate(date);
        String ltime = AppConfig.getInstance().getLtime();

        String appkey = AppChannel.getAppKey(BaseApplication.context);
        String version = AppChannel.getVersionName(BaseApplication.context);
        String token = AppConfig.getInstance().getToken();
        String secretKey = AppConfig.getInstance().getSecretKey();

        String pkey = "";

        String userName = AppState.getSchoolName();
        String siteID = SiteConfig.getSiteId();
        // These locals are reused for unrelated values per branch; myTime, for instance, holds
        // courseEduID, a column id, disID or updateTime depending on the case.
        String uid, myTime, startTime, endTime,flag,newsID,vip;
        // This entry is lost in every branch that swaps maps for the request's stored map, which
        // is why appFlag is put again after the switch.
        maps.put("appFlag", "1");
        switch (request) {
            case GET_NEWSCONTENT:
                // From here maps is the constant's own stored map when addParam has filled it.
                // Every put after the switch then writes pkey, time, random and the rest into that
                // shared map, where they remain for the next request of this kind.
                maps = request.getMap();
                // Each pkey is a digest over a fixed concatenation whose fields, order and key
                // property differ per case, and changing the order or a field changes the digest.
                // Missing request values concatenate as the text null.
                pkey = DigestUtil.hash(request.getMap().get("courseEduID") + request.getMap().get("disID") + "1" + version + time + token + config.getProperty("PERSONAL_KEY3"));
                break;
            case GET_DISPLAYITEM:
                // Only courseEduID is copied from the request map into the fresh map, so other
                // stored parameters of this kind are not sent.
                myTime = type.getMap().get("courseEduID");
                pkey = DigestUtil.hash("1" + version + time + token + config.getProperty("PERSONAL_KEY"));
                maps.put("courseEduID",myTime);
                break;
            case GET_COUNTDOWN_INTERFACE:
                myTime = type.getMap().get("courseEduID");
                // The same courseEduID goes into the digest and out as majorID, alongside the
                // channel appkey.
                pkey = DigestUtil.hash(myTime + version + "1" + time + token + config.getProperty("PERSONAL_KEY3"));
                maps.put("appkey",appkey);
                maps.put("majorID",myTime);
                break;

            case SIGN_DATA:
                // the request's uid also becomes the userID sent below
                userID = request.getMap().get("uid");
                startTime = request.getMap().get("startDate");
                endTime = request.getMap().get("endDate");
                // Signed with a fixed literal instead of the token or a configured key; the dates
                // are sent but are not part of the digest.
                pkey = DigestUtil.hash(userID + siteID + "1" + version + time + "YOUR_SIGN_SALT");
                maps.put("startDate",startTime);
                maps.put("endDate",endTime);
                maps.put("uid",userID);
                maps.put("username",AppState.getUserName());
                break;
            case SIGN_IN:
                userID = request.getMap().get("uid");
                // Overrides the school name read above with the name passed in the request, so the
                // digest and the username parameter use the request value.
                userName = request.getMap().get("userName");
                pkey = DigestUtil.hash(userID  +  userName + SiteConfig.getSiteId() + "1" + version + time + "YOUR_SIGN_SALT");
                maps.put("username",userName);
                maps.put("uid",userID);
                break;
            case JIKAO_JIANJIE:
                // The machine-exam kinds sign with the secret key from AppConfig rather than token
                // plus a configured key.
                pkey = DigestUtil.hash("1" + version + time + secretKey);
                break;
            case JIKAO_LOGIN:
                uid = request.getMap().get("userID");
                // Copied into userID so the userID parameter written after the switch matches the
                // id used in the digest.
                userID = uid;
                String subject = request.getMap().get("eduSubjectID");
                pkey = DigestUtil.hash(uid + subject + "1" + version + time + secretKey);
                maps.put("eduSubjectID",subject);
                break;
            case QUANZHEN_MONI:
                String courseID = request.getMap().get("majorID");
                pkey = DigestUtil.hash( courseID + "1" + version + time + secretKey);
                maps.put("majorID",courseID);
                break;

            case MEDAL_LIST:
                // userID here is still the value from AppState, since no request parameter
                // replaces it in this branch.
                pkey = DigestUtil.hash(siteID  +  userID + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                break;
            case MEDAL_STATE_CHANGE:
                String certificateUrl = request.getMap().get("certificateUrl");
                String medalID = request.getMap().get("medalID");
                String medalType = request.getMap().get("medalType");
                pkey = DigestUtil.hash(medalID + medalType + userID+certificateUrl + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                maps.put("certificateUrl",certificateUrl);
                maps.put("medalID",medalID);
                maps.put("medalType",medalType);
                break;

            case GET_START_TEACHER:
                // endIndex and startIndex are read and put back into the same map, so the stored
                // values are sent unchanged.
                maps = request.getMap();
                endTime = request.getMap().get("endIndex");
                startTime = request.getMap().get("startIndex");
                pkey = DigestUtil.hash("1" + version + time + token + secretKey);
                maps.put("endIndex",endTime);
                maps.put("startIndex",startTime);
                break;
            case GET_FIRST_COLUMN:
                // The column levels chain: each level after the first sends and signs the parent
                // level's id under its own key name.
                pkey = DigestUtil.hash(siteID + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                break;
            case GET_SECOND_COLUMN:
                myTime = request.getMap().get("firstColumnID");
                pkey = DigestUtil.hash( myTime + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                maps.put("firstColumnID",myTime);
                break;
            case GET_THIRD_COLUMN:
                myTime = request.getMap().get("secondColumnID");
                pkey = DigestUtil.hash( myTime + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                maps.put("secondColumnID",myTime);
                break;
            case GET_FORTH_COLUMN:
                myTime = request.getMap().get("thirdColumnID");
                pkey = DigestUtil.hash( myTime + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                maps.put("thirdColumnID",myTime);
                break;
            case GET_SPEC_MESSAGE:
                maps = request.getMap();
                pkey = DigestUtil.hash(request.getMap().get("disID") + request.getMap().get("pageNumStart") + request.getMap().get("pageNumEnd") + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                break;
            case GET_RANDOM_MESSAGE:
                maps = request.getMap();
                pkey = DigestUtil.hash(request.getMap().get("disID") + request.getMap().get("pageNumStart") + request.getMap().get("pageNumEnd") + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                break;
            case GET_ESSEL_DISPLAY_ITEM:
                maps = request.getMap();
                pkey = DigestUtil.hash( siteID  + "1" + version + time + token  + settings.getProperty("PERSONAL_KEY"));
                break;
            case GET_COLUMN_BREAK:
                maps = request.getMap();
                myTime = request.getMap().get("updateTime");
                pkey = DigestUtil.hash( siteID + myTime + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                break;
            case INSERT_RECORD_GLANCE:
                maps = request.getMap();
                newsID = request.getMap().get("newsID");
                flag = request.getMap().get("flag");
                // The browse record and the three collection kinds sign the same four fields
                // (userID, siteID, flag and newsID), each in a different order.
                pkey = DigestUtil.hash(userID+newsID + siteID+flag + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                break;
            case GET_IS_COLLECTION_NEWS:
                maps = request.getMap();
                flag = request.getMap().get("flag");
                newsID = request.getMap().get("newsID");
                pkey = DigestUtil.hash(userID + siteID + flag + newsID + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                break;
            case ADD_COLLECTION_NEWS:
                maps = request.getMap();
                flag = request.getMap().get("flag");
                newsID = request.getMap().get("newsID");
                pkey = DigestUtil.hash(flag+newsID + userID+siteID  + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                break;
            case CANCEL_COLLECTION_NEWS:
                maps = request.getMap();
                flag = request.getMap().get("flag");
                newsID = request.getMap().get("newsID");
                pkey = DigestUtil.hash(flag+userID+newsID  +siteID + "1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                break;
            case GET_WECHAT_LIVE_LIST:
                maps = request.getMap();
                startTime = request.getMap().get("startIndex");
                endTime = request.getMap().get("endIndex");
                pkey = DigestUtil.hash(startTime + endTime+siteID  +"1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                break;
            case HOME_GET_BACKGROUND_FUNCTION:
                maps = request.getMap();
                String module =  maps.get("module");
                pkey = DigestUtil.hash("1" + version + time + module+siteID  +token+settings.getProperty("PERSONAL_KEY"));
                break;
            case GET_HOTVIDEO:
                maps = request.getMap();
                newsID = request.getMap().get("disID");
                startTime = request.getMap().get("pageNumStart");
                endTime = request.getMap().get("pageNumEnd");
                pkey = DigestUtil.hash(newsID + startTime+endTime  +"1" + version + time + token + settings.getProperty("PERSONAL_KEY"));
                break;
            case GET_DIS_MESSAGE_LIST:
                maps = request.getMap();
                myTime = request.getMap().get("disID");
                startTime = request.getMap().get("pageNumStart");
                String end = request.getMap().get("pageNumEnd");
                // Uses the PERSONAL_KEY3 entry of settings, while the neighbouring branches use
                // PERSONAL_KEY.
                pkey = DigestUtil.hash(myTime + startTime+end  +  "1" + version + time + token + settings.getProperty("PERSONAL_KEY3"));
                break;
            case HOME_GET_TEACHER_LIST:
                maps = request.getMap();
                String num =  maps.get("tutorshipId");
                String subjectId = maps.get("subjectId");
                // version comes before the literal 1 here and in the next two branches, the
                // reverse of most other cases.
                pkey = DigestUtil.hash(num + subjectId + version+"1" + time+token  + settings.getProperty("PERSONAL_KEY"));
                break;
            case HOME_GET_MAJOR_ID_LIST:
                maps = request.getMap();
                pkey = DigestUtil.hash(version+"1" + time+token  +  settings.getProperty("PERSONAL_KEY"));
                break;
            case GET_HOME_ACTIVITY:
                maps = request.getMap();
                pkey = DigestUtil.hash(userID+siteID  +  version+"1" + time+token  +  settings.getProperty("PERSONAL_KEY"));
                break;
            case DUIBALOGIN:
                // userName from the request is sent as ssouid, and uid is sent as wwwuid and,
                // through userID, as the userID parameter. Time precedes version in this digest,
                // no token is used, and vip and redirect are sent without being signed.
                String ssouid = request.getMap().get("userName");
                userID = request.getMap().get("uid");
                vip = request.getMap().get("vip");
                pkey = DigestUtil.hash(ssouid+userID+"1"+time+version+ config.getProperty("PERSONAL_KEY3"));
                maps.put("redirect",request.getMap().get("redirect"));
                maps.put("ssouid",ssouid);
                maps.put("wwwuid",userID);
                maps.put("vip",vip);
                break;

            case STUDY_PLAN_CHAPTER_ANALYSIS:
                // Signing differs from every other kind: the key comes first, then the millisecond
                // cuid, userID and classID, with no version, formatted time or token.
                maps = request.getMap();
                // uid is written into the stored map from AppState, so a uid passed by the caller
                // is replaced.
                maps.put("uid",userID);
                pkey = DigestUtil.hash(settings.getProperty("PERSONAL_KEY")+cuid+userID+request.getMap().get("classID"));
                break;
        }
        // The common fields are written last so they replace same-named entries from the request
        // map; for example a caller's own time value never survives.
        maps.put("appFlag", "1");
        // A new Random per call; nextLong can be negative, so the random value may start with a
        // minus sign.
        Random rand = new Random();
        maps.put("random", String.valueOf(rand.nextLong()));
        maps.put("userID", userID);
        maps.put("siteID", siteID);
        maps.put("ltime", ltime);
        maps.put("pkey", pkey);
        maps.put("platformSource", "1");
        // Keeps the time parameter equal to the value in this kind's digest, the millisecond cuid
        // rather than the formatted date.
        if (request == HomeRequest.STUDY_PLAN_CHAPTER_ANALYSIS) {
            maps.put("time", cuid);
        } else {
            maps.put("time", time);
        }
        maps.put("version", version);
        return maps;
    }

}
