/*
 * Static string checks: non-empty values other than the literal "null", whole-string Chinese
 * characters, and whether text parses as a JSON object.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.text.TextUtils;

import com.obdera.dlconfig.util.DateFormats;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

public class StringValidator {
    private static final String TAG = "StringValidator";

    public static boolean isValidString(String code) {
        // The text "null" counts as invalid, as does anything DateFormats.isInvalid rejects.
        return !TextUtils.isEmpty(code) && !"null".equals(code) && !DateFormats.isInvalid(code);
    }


    public final static boolean   isChineseOnly(String  value){
         // The whole value must fall in U+4E00 to U+9FA5: "中文" passes, while "中a" and blank input
         // fail.
         return  matchesRegex(value, "^[\u4e00-\u9FA5]+$");
    }

    private final static boolean  matchesRegex(String value, String regex) {

        try {
            if (StringUtil.isBlank(value) || StringUtil.isBlank(regex)) {
                return false;
            }
            Pattern pattern = Pattern.compile(regex);

            Matcher matcher = pattern.matcher(value);

            return matcher.matches();
        }catch (Exception e) {
              e.printStackTrace();
              return false ;
        }
    }


    public static boolean isJson(String str) {
        try {
            // Only JSON objects pass: "{}" returns true, while "[1]" and unparsable text return
            // false.
            new JSONObject(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
