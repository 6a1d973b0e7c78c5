/*
 * Part of the backend stand-in (see BackendServer): the home part's operations - the upgrade check and
 * report (+/upgrade/checkUpgradeGateway, upgradeSuccessGateway) over the table upgrades, the
 * favourites (+/cmsapi/app/collectionAdd, collectionCancel, collectionQuery) over the table collections (an article's
 * title and address from flows),
 * the home tab's rows of an exam category (secCategoryID): banners, icons, operateSlots, examDates, and its
 * news feed over the table flows (the recommended page; a hot tab's page by the rows' type), and a live course's
 * detail (+/app/freeLiveCourse/getDetail), play state, purchase and follow (the courseapi URLs /mobile/live/*) over the
 * tables liveCourses, livePurchases and liveFollows; the personal centre's account security (phone binding from users,
 * signed-in devices from devices, history devices from hisDevices, binding a phone with a code), the profile (个人资料: +/home/api/getUserDataNew from users and homeInfos), profile fields and the nickname, privacy rows (privacyItems), recommendation switches (recommendSets), medals (and their
 * light-up with an uploaded proof) and the "my" tab's home info (homeInfos, whose memImg the avatar upload sets).
 */
package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class HomeOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.op("+/upgrade/checkUpgradeGateway", HomeOps::checkUpgrade);
        server.op("+/upgrade/upgradeSuccessGateway", HomeOps::upgradeSuccess);
        server.op("+/cmsapi/app/collectionAdd", HomeOps::collectionAdd);
        server.op("+/cmsapi/app/collectionCancel", HomeOps::collectionCancel);
        server.op("+/cmsapi/app/collectionQuery", HomeOps::collectionQuery);
        server.op("+/a-wx/a-ai/imageLibrary/getImageLibraryApiKyw", call -> ofCategory(call, "banners"));
        server.op("+/a-wx/a-ai/iconsLibrary/getIconsRelationApiKyw", call -> ofCategory(call, "icons"));
        server.op("+/a-wx/a-ai/operateAreaConfig/getOperationConfigKyw", call -> ofCategory(call, "operateSlots"));
        server.op("+/firstpage/getExamCountdownKyw", HomeOps::examCountdown);
        server.op("+/a-wx/a-ai/gatewaycommon/getRecommendFlowsNewKyw", call -> {
            JsonObject answer = new JsonObject();
            answer.add("list", flowsPage(call, call.store.table("flows")));
            return answer;
        });
        server.op("+/app/freeLiveCourse/getDetail", call -> {
            JsonObject course = liveCourse(call, call.require("id"));
            if (course == null) {
                throw new BackendServer.BackendError(-1, "直播课程不存在");
            }
            JsonObject answer = new JsonObject();
            answer.add("info", course);
            return answer;
        });
        server.url("/mobile/live/getZbPlayFlag", call -> {
            JsonObject course = liveCourse(call, call.require("zbID"));
            JsonObject answer = AccountOps.answer(course == null ? "0" : "1", course == null ? "直播课程不存在" : "");
            if (course != null) {
                answer.addProperty("plagFlag", course.get("playFlag").getAsString());
                answer.addProperty("vID", course.has("vID") ? course.get("vID").getAsString() : "");
            }
            return answer;
        });
        server.url("/mobile/live/isBuyZbCourse", call -> {
            JsonObject answer = AccountOps.answer("1", "");
            answer.addProperty("isBuy", liveRow(call, "livePurchases", call.require("zbID")) != null ? 1 : 2);
            return answer;
        });
        server.url("/mobile/live/isFollowZb", call -> {
            JsonObject answer = AccountOps.answer("1", "");
            answer.addProperty("isFollow", liveRow(call, "liveFollows", call.require("id")) != null ? "1" : "2");
            return answer;
        });
        server.url("/mobile/live/followAndCancelZbCourse", call -> {
            JsonObject row = liveRow(call, "liveFollows", call.require("id"));
            if ("1".equals(call.require("isFollow")) && row == null) {
                row = new JsonObject();
                row.addProperty("uid", call.require("userid"));
                row.addProperty("zbID", call.param("id"));
                call.store.insert("liveFollows", row);
            } else if ("2".equals(call.param("isFollow")) && row != null) {
                call.store.remove("liveFollows", row);
            }
            return AccountOps.answer("1", "");
        });
        server.op("+/home2020/getFlows", call -> flowsPage(call, call.store.findAll("flows", "type", call.require("type"))));
        server.op("+/app/myinfo/member/getUcUserInfoByUid", HomeOps::bindInfo);
        server.url("/get/equipment", HomeOps::devices);
        server.op("+/home/api/getUserDataNew", HomeOps::userData);
        server.op("+/privacySet/getPrivacyData", call -> BackendStore.toArray(call.store.table("privacyItems")));
        server.op("+/recommendSet/getRecommendSet", HomeOps::recommendSet);
        server.op("+/recommendSet/updateRecommendSet", HomeOps::updateRecommendSet);
        server.url("/myinfo/home", call -> {
            JsonObject info = call.store.find("homeInfos", "uid", call.require("userID"));
            JsonObject answer = info == null ? AccountOps.answer("0", "用户不存在") : info.deepCopy();
            answer.addProperty("code", info == null ? "0" : "1");
            return answer;
        });
        server.url("/medal/list", call -> {
            JsonObject answer = AccountOps.answer("1", "");
            answer.add("medalList", BackendStore.toArray(call.store.findAll("medals", "uid", call.require("userID"))));
            return answer;
        });
        // a medal of type 1 is lit by the proof the user uploads (certificateUrl)
        server.url("/medal/state/change", call -> {
            String medalID = call.require("medalID");
            for (JsonObject medal : call.store.findAll("medals", "uid", call.require("userID"))) {
                if (medalID.equals(medal.get("medalID").getAsString())) {
                    medal.addProperty("certificateUrl", call.require("certificateUrl"));
                    medal.addProperty("giveStatus", "1");
                    return AccountOps.answer("1", "");
                }
            }
            return AccountOps.answer("0", "勋章不存在");
        });
        // the new avatar's address (imgurl) becomes the user's picture (memImg of the home info)
        server.url("/user/upload/info/icon", call -> {
            call.require("pkey");
            JsonObject info = call.store.find("homeInfos", "uid", call.require("uid"));
            if (info == null) {
                return AccountOps.answer("0", "用户不存在");
            }
            info.addProperty("memImg", call.require("imgurl"));
            return AccountOps.answer("1", "");
        });
        // a profile field (the parameter the type names) of the user: the signature is the home info's remark
        server.url("/modify/user/data", call -> {
            JsonObject u = call.store.find("users", "uid", call.require("userID"));
            JsonObject info = call.store.find("homeInfos", "uid", call.param("userID"));
            if (u == null) {
                return AccountOps.answer("0", "用户不存在");
            }
            if (info != null && call.params.containsKey("sign")) {
                info.addProperty("remark", call.param("sign"));
            }
            for (String field : new String[]{"fullName", "email", "mobilePhone"}) {
                if (call.params.containsKey(field)) {
                    u.addProperty("fullName".equals(field) ? "fullname" : field, call.param(field));
                }
            }
            return AccountOps.answer("1", "修改成功");
        });
        // the nickname (alias) of the user
        server.url("/binding/nick", call -> {
            JsonObject u = call.store.find("users", "uid", call.require("userID"));
            if (u == null) {
                return AccountOps.answer("0", "用户不存在");
            }
            u.addProperty("nickName", call.require("alias"));
            return AccountOps.answer("1", "修改成功");
        });
        server.url("/get/his/equipment", call -> {
            JsonObject answer = AccountOps.answer("1", "");
            answer.add("mlist", BackendStore.toArray(call.store.findAll("hisDevices", "uid", call.require("userID"))));
            return answer;
        });
        // binding a phone: a code sent to the new phone (smsCodes), then checked when the phone is bound
        server.op("+/app/sendMessage/sendMessage", call -> {
            String phone = call.require("phone");
            JsonObject c = new JsonObject();
            c.addProperty("mobilePhone", phone);
            c.addProperty("code", GatewayCodec.randomDigits(6));
            c.addProperty("expires", System.currentTimeMillis() + AccountOps.SMS_LIFE_MILLIS);
            boolean valid = phone.matches("1\\d{10}");
            if (valid) {
                call.store.insert("smsCodes", c);
            }
            return status(valid, valid ? "验证码已发送" : "手机号格式错误");
        });
        server.op("+/app/myinfo/member/ucChangeBindPhone", call -> {
            JsonObject u = call.store.find("users", "uid", call.require("userId"));
            boolean valid = u != null && AccountOps.useSmsCode(call.store, call.require("mobile"), call.param("smsCode"));
            if (valid) {
                u.addProperty("mobilePhone", call.param("mobile"));
            }
            return status(valid, valid ? "绑定成功" : "验证码错误");
        });
    }

    /** A phone request's answer: status 1 (done) or 0, and its message. */
    private static JsonObject status(boolean done, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", done ? 1 : 0);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The account's phone binding: status 1 with the bound phone (userbind), else 2 (can bind); and its e-mail. */
    private static Object bindInfo(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject u = call.store.find("users", "uid", call.require("userId"));
        if (u == null) {
            throw new BackendServer.BackendError(-1, "用户不存在");
        }
        String phone = u.has("mobilePhone") ? u.get("mobilePhone").getAsString() : "";
        JsonObject answer = new JsonObject();
        answer.addProperty("status", phone.isEmpty() ? 2 : 1);
        answer.addProperty("userbind", phone);
        answer.addProperty("email", u.has("email") ? u.get("email").getAsString() : "");
        return answer;
    }

    /**
     * {userdata}: the profile of the user (userID) from the account's row, with the signature and picture of its home
     * info; fullC is the percentage of these fields that are filled.
     */
    private static Object userData(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject u = call.store.find("users", "uid", call.require("userID"));
        if (u == null) {
            throw new BackendServer.BackendError(-1, "用户不存在");
        }
        JsonObject info = call.store.find("homeInfos", "uid", u.get("uid").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("fullName", text(u, "fullname"));
        data.addProperty("sign", info == null ? "" : text(info, "remark"));
        data.addProperty("iconUrl", info == null ? text(u, "iconUrl") : text(info, "memImg"));
        for (String field : new String[]{"birthday", "email", "mobilePhone", "pid", "city"}) {
            data.addProperty(field, text(u, field));
        }
        int filled = 0;
        for (String field : data.keySet()) {
            filled += data.get(field).getAsString().isEmpty() ? 0 : 1;
        }
        data.addProperty("fullC", String.valueOf(filled * 100 / data.size()));
        JsonObject answer = new JsonObject();
        answer.add("userdata", data);
        return answer;
    }

    /** A row's text field, "" where it has none. */
    private static String text(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsString() : "";
    }

    /** The devices the user (userID) is signed in on: code 1 and mlist of {mid, mname}. */
    private static Object devices(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject answer = AccountOps.answer("1", "");
        answer.add("mlist", BackendStore.toArray(call.store.findAll("devices", "uid", call.require("userID"))));
        return answer;
    }

    /** The recommendation switches (typeId, status) the user (uids "[uid]") has set: resultList[0].status. */
    private static Object recommendSet(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("uids").replaceAll("[\\[\\]]", "");
        JsonObject entry = new JsonObject();
        entry.add("status", BackendStore.toArray(call.store.findAll("recommendSets", "uid", uid)));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(entry);
        JsonObject answer = new JsonObject();
        answer.add("resultList", list);
        return answer;
    }

    /** Sets the user's (userId) switch typeId to status (1 on, 0 off). */
    private static Object updateRecommendSet(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("userId");
        String typeId = call.require("typeId");
        JsonObject row = null;
        for (JsonObject r : call.store.findAll("recommendSets", "uid", uid)) {
            row = typeId.equals(r.get("typeId").getAsString()) ? r : row;
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("typeId", Integer.parseInt(typeId));
            call.store.insert("recommendSets", row);
        }
        row.addProperty("status", Integer.parseInt(call.require("status")));
        return AccountOps.answer("1", "");
    }

    /** The live course (liveCourses) of the id, its addresses naming this server's real address as CourseOps' do. */
    private static JsonObject liveCourse(BackendServer.Call call, String id) {
        JsonObject course = call.store.find("liveCourses", "id", id);
        return course == null ? null : JsonParser.parseString(course.toString()
                .replace(BackendServer.SETTINGS_BASE, BackendServer.get().baseUrl())).getAsJsonObject();
    }

    /** The user's (userid) row of a live course (zbID) in the table; liveFollows also holds teacher follows (LiveuiOps). */
    private static JsonObject liveRow(BackendServer.Call call, String table, String zbId) throws BackendServer.BackendError {
        for (JsonObject row : call.store.findAll(table, "uid", call.require("userid"))) {
            if (row.has("zbID") && zbId.equals(row.get("zbID").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** Page pageNum (1-based) of pageSize rows, newest first. */
    private static com.google.gson.JsonArray flowsPage(BackendServer.Call call, List<JsonObject> all) {
        List<JsonObject> rows = new ArrayList<>(all);
        rows.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        int size = Math.max(1, parse(call.param("pageSize")));
        int from = Math.min(rows.size(), (Math.max(1, parse(call.param("pageNum"))) - 1) * size);
        return BackendStore.toArray(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The rows of a table for the asked exam category (secCategoryID), in their "sort" order, their pictures' addresses naming this server's real address. */
    private static Object ofCategory(BackendServer.Call call, String table) throws BackendServer.BackendError {
        List<JsonObject> rows = new ArrayList<>(call.store.findAll(table, "secCategoryID", call.require("secCategoryID")));
        rows.sort((a, b) -> Integer.compare(parse(a.has("sort") ? a.get("sort").getAsString() : "0"),
                parse(b.has("sort") ? b.get("sort").getAsString() : "0")));
        return JsonParser.parseString(BackendStore.toArray(rows).toString()
                .replace(BackendServer.SETTINGS_BASE, BackendServer.get().baseUrl()));
    }

    /** The days left until the category's exam date (isFinish: a date is configured); no date, no countdown. */
    private static Object examCountdown(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject exam = call.store.find("examDates", "secCategoryID", call.require("secCategoryID"));
        JsonObject answer = exam == null ? new JsonObject() : exam.deepCopy();
        answer.addProperty("isFinish", exam != null);
        if (exam != null) {
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                    java.time.LocalDate.parse(exam.get("examDate").getAsString()));
            answer.addProperty("day", String.valueOf(Math.max(0, days)));
            answer.addProperty("remainingDay", String.valueOf(Math.max(0, days)));
        }
        return answer;
    }

    /** Compares dotted versions part by part: negative, 0 or positive. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The newest published version; hasUpdate when it is newer than the app's versionName. */
    private static Object checkUpgrade(BackendServer.Call call) throws BackendServer.BackendError {
        String current = call.require("versionName");
        JsonObject newest = null;
        for (JsonObject u : call.store.table("upgrades")) {
            if (newest == null || compareVersions(u.get("vername").getAsString(), newest.get("vername").getAsString()) > 0) {
                newest = u;
            }
        }
        JsonObject answer = newest == null ? new JsonObject() : newest.deepCopy();
        boolean hasUpdate = newest != null && compareVersions(newest.get("vername").getAsString(), current) > 0;
        answer.addProperty("hasUpdate", hasUpdate);
        if (!hasUpdate) {
            answer.addProperty("msg", "已是最新版本");
        }
        return answer;
    }

    private static Object upgradeSuccess(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject report = new JsonObject();
        report.addProperty("appKey", call.require("appKey"));
        report.addProperty("versionName", call.require("versionName"));
        call.store.insert("upgradeReports", report);
        return AccountOps.answer("1", "ok");
    }

    private static Object collectionAdd(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        String articleId = call.require("articleId");
        for (JsonObject c : call.store.findAll("collections", "uid", uid)) {
            if (articleId.equals(c.get("articleId").getAsString())) {
                return AccountOps.answer("1", "已收藏");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("articleId", articleId);
        row.addProperty("tagName", call.param("tagName"));
        row.addProperty("collectTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        call.store.insert("collections", row);
        return AccountOps.answer("1", "收藏成功");
    }

    private static Object collectionCancel(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        String articleId = call.require("articleId");
        for (JsonObject c : call.store.findAll("collections", "uid", uid)) {
            if (articleId.equals(c.get("articleId").getAsString())) {
                call.store.remove("collections", c);
                return AccountOps.answer("1", "已取消收藏");
            }
        }
        return AccountOps.answer("0", "未收藏");
    }

    /** The user's favourites, newest first, page pageNum (1-based) of pageSize rows. */
    private static Object collectionQuery(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        List<JsonObject> rows = new ArrayList<>(call.store.findAll("collections", "uid", uid));
        rows.sort((a, b) -> b.get("collectTime").getAsString().compareTo(a.get("collectTime").getAsString()));
        int page = Math.max(1, parse(call.param("pageNum")));
        int size = Math.max(1, call.param("pageSize").isEmpty() ? 20 : parse(call.param("pageSize")));
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) {
            // the app sends only the article's id and tag: its title and address are the article's (flows)
            JsonObject item = row.deepCopy();
            JsonObject article = call.store.find("flows", "id", row.get("articleId").getAsString());
            if (article != null) {
                item.add("title", article.get("title"));
                item.add("path", article.get("url"));
            }
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("total", rows.size());
        return answer;
    }
}
