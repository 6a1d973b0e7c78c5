/*
 * Writes a course name into a TextView and, when a tag is given, draws the tag name as a span over
 * a two-character placeholder prefix. The prefix and a space are prepended to the name. The span
 * covers indexes 0 to 2, which are the placeholder characters, and the space after it keeps the
 * name apart.
 */
package com.obdera.baselib.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.obdera.baselib.view.CourseTagOffsetSpan;
import com.obdera.baselib.view.CourseTagSpan;

public class PlaceholderTextUtils {

    /** The course name with its tag drawn in front (the same as setPlaceholderText). */
    public static void setTagText(Context context, TextView tvCourseName, String courseName, String tagName, int textSize) {
        setPlaceholderText(context, tvCourseName, courseName, tagName, textSize);
    }

    public static void setPlaceholderText(Context context,TextView tvCourseName,String courseName,String tagName,int textSize){
        // A null or empty tagName sets the plain name with no prefix.
        if(TextUtils.isEmpty(tagName)){
            tvCourseName.setText(courseName);
        }else {
            String pre = "占位 ";
            Spannable spannable = new SpannableStringBuilder(pre+courseName);
            CourseTagSpan courseTagSpan = new CourseTagSpan(tagName, context, textSize, 1);
            // INCLUSIVE_EXCLUSIVE means text inserted at index 0 would join the span, while text
            // inserted at index 2 would not.
            spannable.setSpan(courseTagSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCourseName.setText(spannable);
        }
    }

    public static void setPlaceholderText(Context context,TextView tvCourseName,String courseName,String tagName,int textSize,int offsetY){
        if(TextUtils.isEmpty(tagName)){
            tvCourseName.setText(courseName);
        }else {
            String pre = "占位 ";
            Spannable spannable = new SpannableStringBuilder(pre+courseName);
            CourseTagOffsetSpan courseTagSpan = new CourseTagOffsetSpan(tagName, context, textSize, 1);
            // An offsetY of 0 leaves the span's own offset unchanged.
            if(offsetY!=0) {
                courseTagSpan.setOffsetY(offsetY);
            }
            spannable.setSpan(courseTagSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCourseName.setText(spannable);
        }
    }
}
