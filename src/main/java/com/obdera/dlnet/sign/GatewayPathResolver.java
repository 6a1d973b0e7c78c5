/*
 * Maps a request URL to the gateway resource path that VolleyClient sends to the doorman endpoint.
 * resolveGatewayPath strips the scheme and matches the host-and-path prefix against a fixed list.
 * Most prefixes go to buildGatewayPath, which turns the rest of the path into "+/<path>Gateway".
 * The study prefix goes to buildOpenApiPath, which maps the last path segment to an openapi
 * sub-path; two names there are kept off the gateway. resolve falls back to the input when nothing
 * maps, and getLastPathSegment is a separate helper that uses java.net.URL.
 */
package com.obdera.dlnet.sign;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class GatewayPathResolver {
    /** The gateway operation of url when the gateway maps it, else url itself. */
    public static String resolve(String url) {
        String path = resolveGatewayPath(url);
        return TextUtils.isEmpty(path) ? url : path;
    }

    /**
     * 根据Url地址获取对应网关URL地址
     *
     * @param url 需要请求网关对应的URL
     * @return 网关URL地址，没有对应关系返回null
     */
    public static String resolveGatewayPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        //获取 http[s]:// 后的字符串
        url = url.substring(url.indexOf("//") + 2);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String resourcePath = null;
        // The first matching prefix wins, but no prefix in this chain is a prefix of another
        // ("mapi/" and "mapiqb/" differ right after "mapi"), so reordering the branches would not
        // change any result. With no match, resourcePath stays null.
        if (url.startsWith("member.alpha.example/mapi/")) {
            resourcePath = buildGatewayPath(url, "member.alpha.example/mapi/");
        } else if (url.startsWith("managemobile.beta.example/mapi/")) {
            resourcePath = buildGatewayPath(url, "managemobile.beta.example/mapi/");
        } else if (url.startsWith("member.alpha.example/mapiqb/")) {
            resourcePath = buildGatewayPath(url, "member.alpha.example/mapiqb/");
        } else if (url.startsWith("member.alpha.example/mobile/")) {
            resourcePath = buildGatewayPath(url, "member.alpha.example/mobile/");
        } else if (url.startsWith("managemobile.beta.example/school/")) {
            resourcePath = buildGatewayPath(url, "managemobile.beta.example/school/");
        } else if (url.startsWith("manage.mobile.beta.example/school/")) {
            resourcePath = buildGatewayPath(url, "manage.mobile.beta.example/school/");
        } else if (url.startsWith("managemobile.beta.example/analysisApi/")) {
            resourcePath = buildGatewayPath(url, "managemobile.beta.example/analysisApi/");
        } else if (url.startsWith("manage.mobile.beta.example/analysisApi/")) {
            resourcePath = buildGatewayPath(url, "manage.mobile.beta.example/analysisApi/");
        } else if (url.startsWith("member.gamma.example/mapi/")) {
            resourcePath = buildGatewayPath(url, "member.gamma.example/mapi/");
        } else if (url.startsWith("member.delta.example/mapi/")) {
            resourcePath = buildGatewayPath(url, "member.delta.example/mapi/");
        } else if (url.startsWith("member.gamma.example/newApi/")) {
            resourcePath = buildGatewayPath(url, "member.gamma.example/newApi/");
        } else if (url.startsWith("member.delta.example/newApi/")) {
            resourcePath = buildGatewayPath(url, "member.delta.example/newApi/");
        } else if (url.startsWith("sale.epsilon.example/mapi/")) {
            resourcePath = buildGatewayPath(url, "sale.epsilon.example/mapi/");
        } else if (url.startsWith("sale.epsilon.example/newApi/")) {
            resourcePath = buildGatewayPath(url, "sale.epsilon.example/newApi/");
        } else if (url.startsWith("study.alpha.example/")) {
            // buildOpenApiPath always returns a string starting with "+/a-wx/d-accjxjy/openapi/",
            // so it contains "/" and lastName is the text after the final slash, e.g.
            // "getLoginType" for the mapped "area/getLoginType".
            String openApiName = buildOpenApiPath(url, "study.alpha.example/");
            String lastName = null;
            if (openApiName.contains("/")) {
                lastName = openApiName.substring(openApiName.lastIndexOf("/") + 1);
            }
            //两个接口不走网关
            if (lastName == null || (!"LoginForManyAccounts".toLowerCase().equals(lastName.toLowerCase())
                    && !"CheckSec.aspx".toLowerCase().equals(lastName.toLowerCase()))) {
                resourcePath = openApiName;
            }
        }
        return resourcePath;
    }

    /**
     * Example: "study.alpha.example/api/GetLoginType.shtm?u=1" gives "api/GetLoginType.shtm", then
     * "api/GetLoginType", then "GetLoginType", then "area/getLoginType", and returns
     * "+/a-wx/d-accjxjy/openapi/area/getLoginType". Names missing from the table keep their
     * original spelling after the openapi prefix.
     */
    private static String buildOpenApiPath(String url, String root) {
        String name = url.substring(root.length());
        int index = -1;
        if (name.contains("?")) {
            index = name.indexOf("?");
        }
        // Only index > 0 cuts, so a query that starts right at the root, such as "?a=1", stays
        // part of the name.
        if (index > 0) {
            name = name.substring(0, index);
        }
        if (name.endsWith(".shtm")) {
            // replace removes every ".shtm" in the name, not only the suffix that the endsWith
            // check tested.
            name = name.replace(".shtm", "");
        }
        // Only the last segment is kept, so "a/b/GetUserState" and "GetUserState" map to the same
        // path.
        name = name.substring(name.lastIndexOf("/") + 1);

        //接口名映射为开放接口路径
        if ("GetLoginType".toLowerCase().equals(name.toLowerCase())) {
            name = "area/getLoginType";
        } else if ("CheckUploadUserTime".toLowerCase().equals(name.toLowerCase())) {
            name = "checkUploadUserTime";
        } else if ("GetPermissions".toLowerCase().equals(name.toLowerCase())) {
            name = "area/getPermissions";
        } else if ("GetUserState".toLowerCase().equals(name.toLowerCase())) {
            name = "user/getUserProcessState";
        } else if ("GetFaceStatusAndNum".toLowerCase().equals(name.toLowerCase())) {
            name = "face/getFaceStatusAndNum";
        } else if ("UpdateFaceUpload".toLowerCase().equals(name.toLowerCase())) {
            name = "face/updateFaceUpload";
        } else if ("CheckFaceUpload".toLowerCase().equals(name.toLowerCase())) {
            name = "face/checkFaceUpload";
        } else if ("SetFaceTimeout".toLowerCase().equals(name.toLowerCase())) {
            name = "face/setFaceTimeout";
        } else if ("GetAreaTrainInfo".toLowerCase().equals(name.toLowerCase())) {
            name = "area/getAreaTrainInfo";
        } else if ("GetFreeLearning".toLowerCase().equals(name.toLowerCase())) {
            name = "course/getFreeLearning";
        } else if ("GetUserStopCoursePrompt".toLowerCase().equals(name.toLowerCase())) {
            name = "course/getUserStopCoursePrompt";
        } else if ("SetStopCourseKnow".toLowerCase().equals(name.toLowerCase())) {
            name = "course/setStopCourseKnow";
        } else if ("UserCourseStopContinue".toLowerCase().equals(name.toLowerCase())) {
            name = "course/userCourseStopContinue";
        } else if ("GetUserProcessTestList".toLowerCase().equals(name.toLowerCase())) {
            name = "studyUser/getUserProcessTestList";
        } else if ("GetCourseProcessTest".toLowerCase().equals(name.toLowerCase())) {
            name = "studyUser/getCourseProcessTest";
        } else if ("GetUserPhoneCode".toLowerCase().equals(name.toLowerCase())) {
            name = "getUserPhoneCode";
        } else if ("BindingUserPhone".toLowerCase().equals(name.toLowerCase())) {
            name = "bindingUserPhone";
        } else if ("GetUserStudyPrompt".toLowerCase().equals(name.toLowerCase())) {
            name = "studyUser/getUserStudyPinfo";
        } else if ("getuserdata".toLowerCase().equals(name.toLowerCase())) {
            name = "getUserData";
        } else if ("GetUserStudyCourseRecord".toLowerCase().equals(name.toLowerCase())) {
            name = "getUserStudyCourseRecord";
        } else if ("GetStudySectionLength".toLowerCase().equals(name.toLowerCase())) {
            name = "getStudySectionLength";
        }
        return "+/a-wx/d-accjxjy/openapi/" + name;
    }

    /**
     * Unlike buildOpenApiPath, this keeps every segment after the root and applies no name table.
     * The query cut and ".shtm" removal follow the same rules.
     */
    private static String buildGatewayPath(String url, String root) {
        String name = url.substring(root.length());
        int index = -1;
        if (name.contains("?")) {
            index = name.indexOf("?");
        }
        if (index > 0) {
            name = name.substring(0, index);
        }
        if (name.endsWith(".shtm")) {
            name = name.replace(".shtm", "");
        }
        // Example: the remainder "user/info.shtm?id=1" becomes "user/info" and then
        // "+/user/infoGateway".
        name = "+/" + name + "Gateway";
        return name;
    }

    /**
     * 获取url路径的最后一段，地址无效时返回空字符串
     */
    public static String getLastPathSegment(String url) {
        // A malformed URL leaves objUrl null. The exception is printed, not thrown, and "" is
        // returned.
        URL objUrl = null;
        try {
            objUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (objUrl == null) {
            return "";
        }
        String path = objUrl.getPath();
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf("/") + 1);
    }
}
