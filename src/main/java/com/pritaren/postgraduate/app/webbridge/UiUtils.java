/*
 * Assorted view helpers: query parameters from a URL that has already been split at "?", percent
 * parsing, appending a course icon span, grayscale rendering, and lenient int parsing.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.obdera.log.Logger;
import com.pritaren.postgraduate.coursenew.widget.CourseIconSpan;

import java.util.HashMap;

/**
 * 界面工具类
 */
public class UiUtils {

    /**
     * 获取url的参数
     */
    public static HashMap<String, String> parseQueryParams(String[] urlAry) {
        HashMap<String, String> queryParams = new HashMap<>();
        // Only element 1 is read, so urlAry must be non-null and should come from splitting at
        // "?". Any text after a second "?" is lost.
        if (urlAry.length > 1) {
            // 将url的参数以&分割，存到paramAry
            String[] paramAry = urlAry[1].split("&");
            if (paramAry.length > 0) {
                queryParams = putQueryParams(queryParams, paramAry);
            }
        }
        return queryParams;
    }

    static HashMap<String, String> putQueryParams(HashMap<String, String> map, String[] paramAry) {
        if (paramAry == null) {
            return map;
        }

        for (int i = 0; i < paramAry.length; i++) {
            // Pairs without a value are skipped; "a=" splits to one part because trailing empties
            // are dropped. "a=1=2" keeps only "1". For a repeated key, the last value wins.
            String[] eachParamArr = paramAry[i].split("=");
            if (eachParamArr.length > 1) {
                map.put(eachParamArr[0], eachParamArr[1]);
            }
        }
        return map;
    }

    /** 用于格式化百分比 */
    @SuppressWarnings("CatchMayIgnoreException")
    public static int parsePercent(String str) {
        int percent = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Only "%" signs are removed. "45%" gives 45, while "4.5%" or "%" fail to parse
                // and give 0.
                percent = Integer.parseInt(str.replace("%", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return percent;
    }

    /**
     * 为当前文本添加icon
     *
     * @param context   上下文
     * @param text      文本
     * @param iconIndex icon资源的index
     * @return 带有图片样式的文本
     */
    public static SpannableString appendIconSpan(Context context, CharSequence text, int iconIndex) {
        try {
            // 末尾追加两个空格，图标放在最后一个字符上
            SpannableString spannableString = new SpannableString(text + "  ");
            CourseIconSpan courseIconSpan = new CourseIconSpan(context, iconIndex);

            spannableString.setSpan(courseIconSpan, spannableString.length() - 1, spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } catch (Exception e) {
            Logger.error("Utils", e.toString());
            // On any failure, the text comes back without the icon.
            return new SpannableString(text);
        }
    }

    public static void setGrayscale(View view) {
        if (view == null) {
            return;
        }
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Zero saturation removes all colour. Drawing through a hardware layer with this paint
        // greys the whole view, children included.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }


    /** The number a text holds, or 0 when it holds none. */
    public static int toInt(String text) {
        try {
            // Null becomes "" and fails to parse, giving 0. " 12 " gives 12 after trimming. "12%"
            // gives 0.
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
