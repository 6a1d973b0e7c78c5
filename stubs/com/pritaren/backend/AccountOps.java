/*
 * Part of the backend stand-in (see BackendServer): the account operations of the login part's jobs -
 * password login, SMS code send and login, password set and reset, token, device logout - over the
 * tables users, sessions, smsCodes, devices and tokens of BackendStore; a sign-in on a device beyond the
 * setting deviceLimit gives "-18".
 * Business answers sit in the result as the app reads them: {code, msg, ...}; login gives code "0"
 * (code "1" for a phone that registers), the other operations "1"; a wrong password or code gives "-1".
 */
package com.pritaren.backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

public final class AccountOps implements BackendServer.Part {

    static final long SMS_LIFE_MILLIS = 30 * 60 * 1000L;
    static final long TOKEN_LIFE_MILLIS = 2 * 60 * 60 * 1000L;
    /** The key of the token's paramValue (dlconfig CryptoUtil.decrypt, one argument). */
    static final String TOKEN_KEY_SETTING = "tokenCryptoKey";

    @Override
    public void register(BackendServer server) {
        server.op("+/appLogin/userLogin", AccountOps::userLogin);
        server.op("+/appLogin/sendMessage", AccountOps::sendMessage);
        server.op("+/appLogin/phoneLogin", AccountOps::phoneLogin);
        server.op("+/appAccount/updPasswd", AccountOps::updPasswd);
        server.op("+/appLogin/findPassWord", AccountOps::findPassWord);
        server.op("+/auth/token/getTokenGateway", AccountOps::getToken);
        server.op("+/appLogin/equipmentOut", AccountOps::equipmentOut);
    }

    static JsonObject answer(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    static JsonObject user(BackendStore store, String account) {
        JsonObject u = store.find("users", "username", account);
        if (u == null) {
            u = store.find("users", "mobilePhone", account);
        }
        return u;
    }

    private static Object userLogin(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject u = user(call.store, call.require("username"));
        if (u == null || !u.get("passwd").getAsString().equals(call.param("passwd"))) {
            return answer("-1", "用户名或密码错误");
        }
        return session(call, u, "0", "登录成功");
    }

    /**
     * Opens a session for the user on the calling device (its id "dibas") and answers the login result the app
     * parses (LoginUser.User); a device that the user has not signed in on yet, beyond the setting deviceLimit,
     * is refused with code "-18" (and bindCode "-5" when the user has no phone to check the identity with).
     */
    private static JsonObject session(BackendServer.Call call, JsonObject u, String code, String msg) {
        String mid = call.param("dibas");
        List<JsonObject> devices = call.store.findAll("devices", "uid", u.get("uid").getAsString());
        boolean newDevice = !mid.isEmpty() && devices.stream().noneMatch(d -> d.get("mid").getAsString().equals(mid));
        if (newDevice && devices.size() >= Integer.parseInt(call.store.find("settings", "name", "deviceLimit")
                .get("value").getAsString())) {
            JsonObject r = answer("-18", "登录设备数已达上限，请先退出一台设备");
            r.addProperty("ssouid", u.get("uid").getAsString());
            r.addProperty("username", u.get("username").getAsString());
            r.addProperty("mobilePhone", u.get("mobilePhone").getAsString());
            if (u.get("mobilePhone").getAsString().isEmpty()) {
                r.addProperty("bindCode", "-5");
            }
            return r;
        }
        JsonObject s = new JsonObject();
        s.addProperty("sid", UUID.randomUUID().toString().replace("-", ""));
        s.addProperty("uid", u.get("uid").getAsString());
        s.addProperty("mid", mid);
        call.store.insert("sessions", s);
        if (newDevice) {
            JsonObject d = new JsonObject();
            d.addProperty("uid", u.get("uid").getAsString());
            d.addProperty("mid", mid);
            d.addProperty("mname", call.param("mname"));
            call.store.insert("devices", d);
        }
        JsonObject r = u.deepCopy();
        r.remove("passwd");
        r.remove("uid");
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.addProperty("ssouid", u.get("uid").getAsString());
        r.addProperty("sid", s.get("sid").getAsString());
        r.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        r.addProperty("isNewUser", "1".equals(code) ? "1" : "0");
        return r;
    }

    private static Object sendMessage(BackendServer.Call call) throws BackendServer.BackendError {
        String phone = call.require("mobilePhone");
        if (!phone.matches("1\\d{10}")) {
            return answer("-1", "手机号格式错误");
        }
        if ("1".equals(call.param("smsType")) && call.store.find("users", "mobilePhone", phone) == null) {
            return answer("-1", "该手机号未注册");
        }
        JsonObject c = new JsonObject();
        c.addProperty("mobilePhone", phone);
        c.addProperty("code", GatewayCodec.randomDigits(6));
        c.addProperty("smsType", call.param("smsType"));
        c.addProperty("expires", System.currentTimeMillis() + SMS_LIFE_MILLIS);
        call.store.insert("smsCodes", c);
        System.out.println("backend stand-in: SMS code for " + phone + " is " + c.get("code").getAsString());
        return answer("1", "验证码已发送");
    }

    /** True when the code is the phone's last one and still valid; a matching code is used up. */
    static boolean useSmsCode(BackendStore store, String phone, String code) {
        List<JsonObject> codes = store.findAll("smsCodes", "mobilePhone", phone);
        if (codes.isEmpty()) {
            return false;
        }
        JsonObject last = codes.get(codes.size() - 1);
        if (!last.get("code").getAsString().equals(code) || last.get("expires").getAsLong() < System.currentTimeMillis()) {
            return false;
        }
        store.remove("smsCodes", last);
        return true;
    }

    private static Object phoneLogin(BackendServer.Call call) throws BackendServer.BackendError {
        String phone = call.require("mobilePhone");
        if (!useSmsCode(call.store, phone, call.param("messageAuthCode"))) {
            return answer("-1", "验证码错误");
        }
        JsonObject u = call.store.find("users", "mobilePhone", phone);
        if (u != null) {
            return session(call, u, "0", "登录成功");
        }
        u = new JsonObject();
        u.addProperty("uid", String.valueOf(100001 + call.store.table("users").size()));
        u.addProperty("username", phone);
        u.addProperty("passwd", "");
        u.addProperty("mobilePhone", phone);
        u.addProperty("nickName", phone);
        call.store.insert("users", u);
        return session(call, u, "1", "注册成功");
    }

    private static Object updPasswd(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject u = call.store.find("users", "uid", call.require("uid"));
        if (u == null) {
            return answer("-1", "用户不存在");
        }
        if (!"0".equals(call.param("type")) && !u.get("passwd").getAsString().equals(call.param("oldPasswd"))) {
            return answer("-1", "原密码错误");
        }
        u.addProperty("passwd", call.require("newPasswd"));
        return answer("1", "密码修改成功");
    }

    private static Object findPassWord(BackendServer.Call call) throws BackendServer.BackendError {
        String phone = call.require("mobilePhone");
        JsonObject u = call.store.find("users", "mobilePhone", phone);
        if (u == null) {
            return answer("-1", "该手机号未注册");
        }
        if (!useSmsCode(call.store, phone, call.param("messageAuthCode"))) {
            return answer("-1", "验证码错误");
        }
        u.addProperty("passwd", call.require("passwd"));
        return answer("1", "密码重置成功");
    }

    private static Object getToken(BackendServer.Call call) throws BackendServer.BackendError {
        call.require("pkey");
        JsonObject t = call.store.issueToken("", TOKEN_LIFE_MILLIS);
        JsonObject values = new JsonObject();
        values.addProperty("token", t.get("token").getAsString());
        values.addProperty("longtime", t.get("longtime").getAsString());
        values.addProperty("timeout", String.valueOf(TOKEN_LIFE_MILLIS / 1000));
        JsonObject key = call.store.find("settings", "name", TOKEN_KEY_SETTING);
        JsonObject r = answer("1", "");
        r.addProperty("paramValue", GatewayCodec.encrypt(values.toString(),
                GatewayCodec.toKeyBytes(key.get("value").getAsString())));
        return r;
    }

    /** Logs a device out: its sessions end and it leaves the user's device list. */
    private static Object equipmentOut(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("ssouid");
        String mid = call.param("userMid");
        boolean found = false;
        for (JsonObject d : call.store.findAll("devices", "uid", uid)) {
            if (d.get("mid").getAsString().equals(mid)) {
                found = call.store.remove("devices", d);
            }
        }
        for (JsonObject s : call.store.findAll("sessions", "uid", uid)) {
            if (s.get("mid").getAsString().equals(mid)) {
                call.store.remove("sessions", s);
            }
        }
        return found ? answer("1", "设备已退出") : answer("-1", "设备不存在");
    }
}
