/*
 * Turns login-related server replies (JSON, plus one XML form) into a List<S>. The list holds User
 * objects, SubmitResponseEntity objects or plain Strings, added through unchecked casts, so the
 * caller's S must match what each method adds. Several parsers also write sid, uid and sometimes
 * the refresh token into AppPreferences and construct a LoginReportRequest, so parsing has lasting
 * side effects. Malformed JSON or XML is caught and logged and gives an empty list rather than a
 * thrown exception.
 */
package com.obdera.dllogin.model;

import android.content.ContentValues;
import android.util.Xml;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dllogin.attention.LoginHelper;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dlnet.core.request.report.LoginReportRequest;
import com.obdera.log.Logger;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * @des: 实现登录相关解析接口的解析类
 */
public class LoginResponseParser<S> {
    private static final String logTag = "LoginResponseParser";

    /**
     * 解析登录的Json
     */
    public List<S> parseLogin(String s) {
        // optString turns missing keys into empty strings, and those are still written to
        // AppPreferences. A reply without sid therefore replaces the stored sid with an empty one.
        // Valid JSON yields exactly one User.
        List<S> resultList = new ArrayList<>();
        User entity = new User();
        JSONObject object;
        try {
            object = new JSONObject(s);
            String code = object.optString("code");
            String ssoUserId = object.optString("ssouid");
            String sid = object.optString("sid");
            String msg = object.optString("msg");
            entity.setMsg(msg);
            entity.setCode(code);
            String userName = object.optString("username");
            entity.setUserName(userName);
            entity.setNickName(object.optString("nickName"));
            entity.setSex(object.optString("sex"));
            entity.setUid(ssoUserId);
            entity.setSid(sid);
            AppPreferences.getInstance().putString("sid", sid);
            AppPreferences.getInstance().setUid(ssoUserId);
            // The cast is unchecked because of erasure; a caller whose S is not User fails only
            // when it reads the element.
            resultList.add((S) entity);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(logTag, "解析异常:" + e.getMessage());
        }
        return resultList;
    }

    public List<S> parseBindResult(String s) {
        // Returns three Strings in a fixed order: code, msg, bindFlag. For example,
        // {"code":"1","msg":"ok"} yields ["1","ok",""]. S must be String or a supertype.
        List<S> resultList = new ArrayList<>();
        JSONObject object;
        try {
            object = new JSONObject(s);
            String resultCode = object.optString("code");
            String resultMsg = object.optString("msg");
            String result = object.optString("bindFlag");
            resultList.add((S) resultCode);
            resultList.add((S) resultMsg);
            resultList.add((S) result);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(logTag, "解析异常:" + e.toString());
        }
        return resultList;
    }

    public List<S> parseFullUser(String s) {
        // Unlike the other JSON parsers, this one catches every Exception, so failures from
        // preferences or LoginHelper also end up in the log. The User is added before those side
        // effects, so such a failure still returns it.
        List<S> resultList = new ArrayList<>();
        JSONObject object;
        try {
            User entity = new User();
            object = new JSONObject(s);
            String code = object.optString("code");
            String ssouid = object.optString("ssouid");
            String sid = object.optString("sid");
            String refreshToken = object.optString("refresh_token");
            entity.setBindCode(object.optString("bindCode"));
            entity.setMsg(object.optString("msg"));
            entity.setCode(code);
            entity.setUid(ssouid);
            entity.setUserName(object.optString("username"));
            entity.setProtalUserName(object.optString("protalUserName"));
            entity.setSid(sid);
            entity.setFullName(object.optString("fullname"));
            entity.setImgurl(object.optString("iconUrl"));
            entity.setSchoolID(object.optString("schoolID"));
            entity.setNickName(object.optString("nickName"));
            entity.setSex(object.optString("sex"));
            entity.setMobilePhone(object.optString("mobilePhone"));
            entity.setEmail(object.optString("email"));
            entity.setIsBindGzh(object.optString("isBindGzh"));
            entity.setIsNewUser(object.optString("isNewUser"));
            entity.setNotify(object.optString("notify"));

            resultList.add((S) entity);
            // Stores sid, refresh token and uid; empty values overwrite stored ones.
            AppPreferences.getInstance().putString("sid", sid);
            AppPreferences.getInstance().putString(
                    "REFRESH_TOKEN", refreshToken);
            AppPreferences.getInstance().setUid(ssouid);
            // A failure while building the login report is swallowed, so the parsed user is still
            // returned.
            try {
                new LoginReportRequest(ssouid, "1", DLBaseApplication
                        .appContext);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Code "-12" also calls LoginHelper.reportLoginInfo with the uid, the username and an
            // empty third argument.
            if ("-12".equals(code)) {
                LoginHelper.reportLoginInfo(object.optString("ssouid"),
                        object.optString("username"), "");
            }


        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(logTag, "解析异常:" + e.toString());
        }
        return resultList;
    }

    /**
     * 提交状态的解析
     */
    public List<S> parseSubmitResponse(String xml) {
        // Walks the XML with a pull parser and collects the code, msg, count and domainlist texts
        // into one ContentValues, matching tag names case-insensitively. A repeated tag keeps its
        // last value, and only code and msg reach the entity. For
        // <r><code>1</code><msg>ok</msg></r> the list holds one entity with code 1 and msg "ok".
        List<S> submitList = new ArrayList<>();
        ContentValues values = null;
        String tagName;
        try {
            ByteArrayInputStream infoCon = new ByteArrayInputStream(xml
                    .getBytes("UTF-8"));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(infoCon, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // A fresh parser reports START_DOCUMENT first, so the map exists before
                        // any START_TAG is handled.
                        values = new ContentValues();
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("code")) {
                            // nextText consumes the element's text and stops on its end tag, so
                            // the next() that follows continues after it.
                            values.put("code", parser.nextText());
                        } else if (tagName.equalsIgnoreCase("msg")) {
                            values.put("msg", parser.nextText());
                        } else if (tagName.equalsIgnoreCase("count")) {
                            values.put("count", parser.nextText());
                        } else if (tagName.equalsIgnoreCase("domainlist")) {
                            values.put("domainlist", parser.nextText());
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }

            if (values != null) {
                SubmitResponseEntity ser = new SubmitResponseEntity();
                // getAsInteger yields null when code is absent or not numeric; an exception raised
                // here ends in the catch with an empty list.
                ser.setCode(values.getAsInteger("code"));
                ser.setMsg(values.getAsString("msg"));
                submitList.add((S) ser);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(logTag, "解析异常:" + e.toString());
        }

        return submitList;
    }

    /**
     * 解析离线使用时长
     */
    public List<S> parseOfflineTime(String json) {
        // Used only for its side effect; the returned list is always empty. Code "1" stores result
        // under offline_use_time, and optLong gives 0 if result is missing or not numeric. Any
        // other code stores 480, so {"code":"0"} leaves 480. Invalid JSON stores nothing.
        List<S> list = new ArrayList<>();
        JSONObject object;
        try {
            object = new JSONObject(json);
            String resultCode = object.optString("code");
            if ("1".equals(resultCode)) {
                long limetime = object.optLong("result");
                AppPreferences.getInstance().putLong(
                        "offline_use_time", limetime);
            } else {
                // 默认值480
                AppPreferences.getInstance().putLong(
                        "offline_use_time", 480L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(logTag, "解析异常:" + e.toString());
        }

        return list;
    }


    public List<S> parseUserDetail(String s) {
        // Fills the same User fields as parseFullUser except isBindGzh and isNewUser, and stores
        // no refresh token. Only JSONException is caught at this level; the uid write and the
        // report have their own catch.
        List<S> resultList = new ArrayList<>();
        JSONObject object;
        User entity = new User();
        try {
            object = new JSONObject(s);
            String code = object.optString("code");
            String msg = object.optString("msg");
            String ssouid = object.optString("ssouid");
            String sid = object.optString("sid");
            String userName = object.optString("username");
            String fullName = object.optString("fullname");
            String schoolId = object.optString("schoolID");
            String imgUrl = object.optString("iconUrl");
            String nickName = object.optString("nickName");
            String protalUserName = object.optString("protalUserName");
            String mobilePhone = object.optString("mobilePhone");
            String email = object.optString("email");
            String notify = object.optString("notify");

            String sex = object.optString("sex");
            String bindCode = object.optString("bindCode");
            entity.setCode(code);
            entity.setMsg(msg);
            entity.setBindCode(bindCode);
            entity.setUid(ssouid);
            entity.setUserName(userName);
            entity.setSex(sex);
            entity.setSid(sid);
            entity.setFullName(fullName);
            entity.setSchoolID(schoolId);
            entity.setImgurl(imgUrl);
            entity.setNickName(nickName);
            entity.setMobilePhone(mobilePhone);
            entity.setEmail(email);
            entity.setNotify(notify);

            entity.setProtalUserName(protalUserName);
            // sid is written outside the inner try and uid inside it, so a failure writing uid
            // also skips the report.
            AppPreferences.getInstance().putString("sid", sid);
            try {
                AppPreferences.getInstance().setUid(ssouid);
                new LoginReportRequest(ssouid, "1", DLBaseApplication
                        .appContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("-12".equals(code)) {
                LoginHelper.reportLoginInfo(ssouid, userName, "");
            }
            // The user is added last; a runtime exception from reportLoginInfo is not caught here
            // and leaves the method.
            resultList.add((S) entity);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(logTag, "解析异常:" + e.toString());
        }
        return resultList;
    }


    /**
     * 解析微信登陆
     *
     * @param json 微信登陆返回的json数据
     */
    public List<S> parseWechatLogin(String json) {
        // Valid JSON always returns one User. Only code "1" fills the identity fields and writes
        // sid, refresh token and uid, so other codes yield just code and msg. Invalid JSON gives
        // an empty list with no Logger entry.
        List<S> result = new ArrayList<>();
        JSONObject object;
        User user = new User();
        try {
            object = new JSONObject(json);
            String code = object.optString("code");
            String msg = object.optString("msg");
            user.setMsg(msg);
            user.setCode(code);
            if ("1".equals(code)) {
                String ssouid = object.optString("ssouid");
                String username = object.optString("username");
                user.setUserName(username);

                user.setUid(ssouid);
                user.setIsBindGzh(object.optString("isBindGzh"));
                user.setIsNewUser(object.optString("isNewUser"));
                user.setNickName(object.optString("nickName"));
                user.setSex(object.optString("sex"));
                String sid = object.optString("sid");
                user.setSid(sid);
                AppPreferences.getInstance().putString("sid", sid);
                AppPreferences.getInstance().putString(
                        "REFRESH_TOKEN",
                        object.optString("refresh_token"));
                // Preference and report failures are ignored without any log.
                try {
                    AppPreferences.getInstance().setUid(ssouid);
                    new LoginReportRequest(ssouid, "1", DLBaseApplication
                            .appContext);
                } catch (Exception e) {
                }
            }
            result.add((S) user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
