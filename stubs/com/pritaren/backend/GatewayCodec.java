/*
 * Part of the backend stand-in (see BackendServer): the server side of the "doorman" gateway protocol that
 * com.obdera.dlnet's DoormanInterceptor, EncryptedRequestBody and DoormanRequest speak.
 *
 * Request: POST /doorman/op, a JSON object:
 *   resourcePath  the op name, e.g. "+/appLogin/userLogin" (also read from "api" or "path")
 *   params        the parameters: a JSON object, or a string = AES(params JSON, aesKey)
 *   publicKey     the server's public key the client holds
 *   aesKey        AES(the request's AES key, toKeyBytes(publicKey))
 *   lt            the server time the client holds
 *   token         optional (also a "token" header): a token from +/auth/token/getTokenGateway (a parameter
 *                 "token" is the op's own: the scan-to-login sign, the one-tap token);
 *                 a parameter "ltime" names a token by its issue time (longtime)
 * Crypto: AES/ECB/PKCS5Padding, Base64; a string key becomes its key bytes by MD5 (AesUtil.toKeyBytes).
 * Reply: {success, result, errorCode, errorMsg} (an op whose answer holds "success" is the whole reply). For encrypted params: errorCode -6 when publicKey is not
 * the server's, -13 when lt is missing or more than 5 minutes off. A token (or ltime) the server did not
 * issue, or one past its timeout: HTTP 401 {code:101}. The key and time are served by the ops "+/doorman/publicKey"
 * and "+/doorman/serviceTime" and the same URL paths (GET or POST), reply {success:true, result:"..."}.
 */
package com.pritaren.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class GatewayCodec {

    static final long TIME_WINDOW_MILLIS = 5 * 60 * 1000L;
    /** The answer to a call whose token is expired: HTTP 401, code 101 (the app then asks for a new token). */
    static final String EXPIRED = "{\"code\":101,\"msg\":\"token已过期\"}";

    static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final BackendStore store;
    private volatile String publicKey = UUID.randomUUID().toString().replace("-", "");

    GatewayCodec(BackendStore store) {
        this.store = store;
    }

    void register(BackendServer server) {
        BackendServer.Handler key = call -> publicKey;
        BackendServer.Handler time = call -> String.valueOf(System.currentTimeMillis());
        server.op("+/doorman/publicKey", key);
        server.op("+/doorman/serviceTime", time);
        server.url("/doorman/publicKey", call -> ok(publicKey));
        server.url("/doorman/serviceTime", call -> ok(String.valueOf(System.currentTimeMillis())));
    }

    public String publicKey() {
        return publicKey;
    }

    /** A new key: every client holding the old one gets -6 on its next encrypted call. */
    public void rotatePublicKey() {
        publicKey = UUID.randomUUID().toString().replace("-", "");
    }

    Reply handle(BackendServer server, String body, Map<String, String> headers) {
        JsonObject request;
        try {
            request = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new Reply(200, error(-1, "请求格式错误"));
        }
        String op = firstString(request, "resourcePath", "api", "path");
        BackendServer.Handler handler = server.opHandler(op);
        if (handler == null) {
            return new Reply(200, error(-404, "无此接口 " + op));
        }
        Map<String, String> params = new LinkedHashMap<>();
        JsonElement p = request.get("params");
        if (p != null && p.isJsonPrimitive()) {
            if (!publicKey.equals(string(request, "publicKey"))) {
                return new Reply(200, error(-6, "公钥已失效"));
            }
            if (!timeIsCurrent(string(request, "lt"))) {
                return new Reply(200, error(-13, "服务器时间错误"));
            }
            try {
                String aesKey = decrypt(string(request, "aesKey"), toKeyBytes(publicKey));
                p = JsonParser.parseString(decrypt(p.getAsString(), toKeyBytes(aesKey)));
            } catch (Exception e) {
                return new Reply(200, error(-6, "解密失败"));
            }
        }
        if (p != null && p.isJsonObject()) {
            p.getAsJsonObject().entrySet().forEach(e -> params.put(e.getKey(),
                    e.getValue().isJsonNull() ? "" : e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString()));
        }
        String token = firstNonEmpty(string(request, "token"), headers.get("token"));
        if (store.tokenExpired(token, firstNonEmpty(params.get("ltime")))) {
            return new Reply(401, EXPIRED);
        }
        try {
            Object result = handler.handle(new BackendServer.Call(op, params, headers, store, ""));
            if (result instanceof JsonObject && ((JsonObject) result).has("success")) {
                return new Reply(200, result.toString()); // a service that answers at the top level
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.add("result", BackendServer.GSON.toJsonTree(result));
            reply.addProperty("errorCode", 0);
            reply.addProperty("errorMsg", "");
            return new Reply(200, reply.toString());
        } catch (BackendServer.BackendError e) {
            return new Reply(e.httpStatus, error(e.code, e.getMessage()));
        }
    }

    private static boolean timeIsCurrent(String lt) {
        if (lt.isEmpty()) {
            return false;
        }
        long t;
        try {
            t = Long.parseLong(lt);
        } catch (NumberFormatException notMillis) {
            try {
                t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lt).getTime();
            } catch (java.text.ParseException e) {
                return false;
            }
        }
        return Math.abs(System.currentTimeMillis() - t) <= TIME_WINDOW_MILLIS;
    }

    static Map<String, Object> ok(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("result", result);
        m.put("errorCode", 0);
        m.put("errorMsg", "");
        return m;
    }

    static String error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.add("result", null);
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", msg);
        return o.toString();
    }

    public static byte[] toKeyBytes(String key) {
        try {
            return MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text, byte[] key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String base64, byte[] key) throws java.security.GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(c.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    static String randomDigits(int n) {
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(r.nextInt(10));
        }
        return sb.toString();
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String firstString(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!string(o, k).isEmpty()) {
                return string(o, k);
            }
        }
        return "";
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }
}
