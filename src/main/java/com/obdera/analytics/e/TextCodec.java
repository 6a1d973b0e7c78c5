package com.obdera.analytics.e;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text helpers of the analytics SDK: JSON made readable for the log.
 */
public class TextCodec {

    /** The JSON object or array indented; any other text as it is. */
    public static String format(String json) {
        try {
            String s = json.trim();
            if (s.startsWith("{")) {
                return new JSONObject(s).toString(2);
            }
            if (s.startsWith("[")) {
                return new JSONArray(s).toString(2);
            }
        } catch (JSONException e) {
            // not JSON: logged as it is
        }
        return json;
    }
}
