/*
 * Parses a JSON payment response into a string map that always holds "code" and "status". A code
 * of "1" gives status "true" plus cardMoney and recharegeMoney. Any other code keeps that code,
 * sets status "false" and adds msg. Null input, or JSON that fails to parse or lacks a required
 * key, gives the bare error map with code "0".
 */
package com.obdera.pay.result;

import java.util.HashMap;

import org.json.JSONObject;

public class ResponseParser {
    private HashMap<String, String> errorResult() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", "0");
        hashMap.put("status", String.valueOf(false));
        return hashMap;
    }

    private HashMap<String, String> successResult() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", "1");
        hashMap.put("status", String.valueOf(true));
        return hashMap;
    }

    public HashMap<String, String> parseResponse(String response) {
        if (response != null && "" != response) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                JSONObject json = new JSONObject(response);
                String code = json.getString("code");
                // Example: {"code":"2","msg":"x"} goes to the else branch and yields code "2",
                // status "false" and msg "x". A "1" response without cardMoney throws in getString
                // and ends in the catch.
                if (code != null && "1".equals(code)) {
                    hashMap = successResult();
                    hashMap.put("cardMoney", json.getString("cardMoney"));
                    hashMap.put("recharegeMoney", json.getString("recharegeMoney"));
                } else {
                    hashMap = errorResult();
                    hashMap.put("code", code);
                    hashMap.put("msg", json.getString("msg"));
                }
                return hashMap;
            } catch (Exception e) {
                return errorResult();
            }
        } else {
            return errorResult();
        }
    }
}
