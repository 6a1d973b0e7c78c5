/*
 * Part of the backend stand-in (see BackendServer): the login part's operations beside the account ones of
 * AccountOps - the device id upload after sign-in, the registration record, the device-limit screens (device
 * list, identity check by SMS code, phone bind), the account-security SMS check, the e-mail change and the WeChat
 * binding (state, unbind), the scan-to-login confirmation; the bank (CMB) sign-in, a service that can't be had, refuses every token.
 * Answers are the result objects the login screens parse: {code, msg, ...}, code "1" for done ("0" for the WeChat
 * ones, as the app reads them), "-1" refused.
 */
package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class LoginOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.op("+/androidInfo/uploadMID", LoginOps::uploadMid);
        server.op("+/appLogin/bindEquipment", LoginOps::bindEquipment);
        server.op("+/appLogin/checkAuthCode", LoginOps::checkSmsCode);
        server.op("+/appAccount/checkMessage", LoginOps::checkSmsCode);
        server.op("+/appLogin/userAccountBind", LoginOps::userAccountBind);
        server.op("+/appAccount/sendEmail", LoginOps::sendEmail);
        server.op("+/a-wx/a-sem/collect/register/app", LoginOps::registerApp);
        server.op("+/appLogin/isWechatBind", LoginOps::isWechatBind);
        server.op("+/appLogin/unBindWechat", LoginOps::unBindWechat);
        server.op("+/appLogin/cmbSdkMobileLogin", LoginOps::cmbSdkMobileLogin);
        server.op("+/a-kjwx/p-bs/ucenter/phoneLogin/gateway", LoginOps::scanLogin);
    }

    /**
     * Scan-to-login: the phone's signed-in user (username, its session sid) confirms the computer's pending QR
     * code (uuid, table scanCodes), signed as WebLoginUtil signs it. The service answers at the top level, as
     * WebLoginUtil reads it: {success, code "1", msg}, code "-1" for a code that is not pending or a call that
     * is not the user's.
     */
    private static Object scanLogin(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject code = call.store.find("scanCodes", "uuid", call.require("uuid"));
        String sid = call.param("sid");
        JsonObject u = AccountOps.user(call.store, call.param("username"));
        boolean signedIn = u != null && call.store.findAll("sessions", "uid", u.get("uid").getAsString()).stream()
                .anyMatch(s -> s.get("sid").getAsString().equals(sid));
        String sign;
        try {
            sign = new BigInteger(1, MessageDigest.getInstance("MD5").digest(("QRCODE_SIGN_SALT" + sid
                    + call.param("uuid") + call.param("timestamp")).getBytes(Charset.forName("GBK")))).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        JsonObject whole = AccountOps.answer("-1", "二维码已失效");
        if (code != null && "pending".equals(code.get("state").getAsString()) && signedIn
                && sign.equals(call.param("token"))) {
            code.addProperty("state", "confirmed");
            code.addProperty("uid", u.get("uid").getAsString());
            whole = AccountOps.answer("1", "登录成功");
        }
        whole.addProperty("success", true);
        return whole;
    }

    /** The bank's (CMB) sign-in: its tokens can't be checked here, so every one is refused. */
    private static Object cmbSdkMobileLogin(BackendServer.Call call) throws BackendServer.BackendError {
        call.require("cmbToken");
        return AccountOps.answer("-1", "招商银行登录凭证无效");
    }

    /** Whether the account has a WeChat bound: {code "0", isBindWechat "0"/"1", nickName}. */
    private static Object isWechatBind(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject u = call.store.find("users", "uid", call.require("uid"));
        if (u == null) {
            return AccountOps.answer("-1", "用户不存在");
        }
        JsonObject r = AccountOps.answer("0", "");
        r.addProperty("isBindWechat", u.get("isBindWechat").getAsString());
        r.addProperty("nickName", u.get("nickName").getAsString());
        return r;
    }

    /** Unbinds the account's WeChat; the caller's session (sid) must be one of the account's. */
    private static Object unBindWechat(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("uid");
        JsonObject u = call.store.find("users", "uid", uid);
        boolean signedIn = call.store.findAll("sessions", "uid", uid).stream()
                .anyMatch(s -> s.get("sid").getAsString().equals(call.param("sid")));
        if (u == null || !signedIn) {
            return AccountOps.answer("-1", "登录已失效，请重新登录");
        }
        u.addProperty("isBindWechat", "0");
        return AccountOps.answer("0", "解绑成功");
    }

    /** Records the signed-in user's device id. */
    private static Object uploadMid(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject m = new JsonObject();
        m.addProperty("uid", call.require("ssouid"));
        m.addProperty("mid", call.param("android_mid"));
        call.store.insert("deviceIds", m);
        return AccountOps.answer("1", "");
    }

    /** Records a new registration with the channel it came from. */
    private static Object registerApp(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject r = new JsonObject();
        r.addProperty("uid", call.require("uid"));
        r.addProperty("username", call.param("username"));
        r.addProperty("source", call.param("source"));
        call.store.insert("registrations", r);
        return AccountOps.answer("1", "");
    }

    /** The devices the account is signed in on: result.mlist of {mid, mname}. */
    private static Object bindEquipment(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject u = AccountOps.user(call.store, call.require("username"));
        if (u == null) {
            return AccountOps.answer("-1", "用户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject d : call.store.findAll("devices", "uid", u.get("uid").getAsString())) {
            JsonObject item = new JsonObject();
            item.addProperty("mid", d.get("mid").getAsString());
            item.addProperty("mname", d.get("mname").getAsString());
            list.add(item);
        }
        JsonObject r = AccountOps.answer("1", "");
        r.add("mlist", list);
        return r;
    }

    /** The identity check of the device-limit and phone-change screens: the phone's last SMS code. */
    private static Object checkSmsCode(BackendServer.Call call) throws BackendServer.BackendError {
        if (!AccountOps.useSmsCode(call.store, call.require("mobilePhone"), call.param("messageAuthCode"))) {
            return AccountOps.answer("-1", "验证码错误");
        }
        return AccountOps.answer("1", "验证成功");
    }

    /** Binds a phone (checked by its SMS code) to the account ssouid. */
    private static Object userAccountBind(BackendServer.Call call) throws BackendServer.BackendError {
        String phone = call.require("mobilePhone");
        JsonObject u = call.store.find("users", "uid", call.require("ssouid"));
        if (u == null) {
            return AccountOps.answer("-1", "用户不存在");
        }
        if (!AccountOps.useSmsCode(call.store, phone, call.param("messageAuthCode"))) {
            return AccountOps.answer("-1", "验证码错误");
        }
        JsonObject other = call.store.find("users", "mobilePhone", phone);
        if (other != null && other != u) {
            return AccountOps.answer("-1", "该手机号已绑定其他账号");
        }
        u.addProperty("mobilePhone", phone);
        return AccountOps.answer("1", "绑定成功");
    }

    /** Starts the e-mail change: the new address is kept until it is confirmed. */
    private static Object sendEmail(BackendServer.Call call) throws BackendServer.BackendError {
        String email = call.require("email");
        JsonObject u = call.store.find("users", "uid", call.require("uid"));
        if (u == null) {
            return AccountOps.answer("-1", "用户不存在");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return AccountOps.answer("-1", "邮箱格式错误");
        }
        u.addProperty("pendingEmail", email);
        JsonObject r = AccountOps.answer("1", "验证邮件已发送");
        JsonArray tips = new JsonArray();
        tips.add("验证邮件已发送至 " + email);
        r.add("tipsInfo", tips);
        return r;
    }
}
