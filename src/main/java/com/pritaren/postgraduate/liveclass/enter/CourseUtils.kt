/*
 * Helpers for live courses: compacting head counts into short strings with thousand or
 * ten-thousand unit suffixes, and adding a course to the device calendar. The calendar path checks
 * the activity and the required fields, then asks CalendarHelper for permission. Only when
 * permission is granted does it build and insert a CalendarEvent.
 */
package com.pritaren.postgraduate.liveclass.enter

import android.app.Activity
import android.text.TextUtils
import com.pritaren.postgraduate.R
import com.pritaren.postgraduate.app.webbridge.ResourceUtils
import com.pritaren.postgraduate.home.utils.DateHelper
import com.pritaren.postgraduate.jpush.NotificationReminder
import com.pritaren.postgraduate.liveclass.entity.LiveCourse
import com.pritaren.postgraduate.newliving.calendar.CalendarEvent
import com.pritaren.postgraduate.newliving.calendar.CalendarHelper
import java.text.DecimalFormat

object CourseUtils {

    /**
     * 格式化在线人数和观看人数，按照大小展示人数或w单位，单位为万的保留一位小数，超过四位才用万位单位显示
     *
     * @param countStr 人数
     * @return 格式化过后的字符串
     */
    @JvmStatic
    fun formatCount(countStr: String?): String {
        // Null, blank or non-digit input, including negative numbers, yields "0". Digit strings
        // beyond Int range pass this check and make toInt throw.
        if (!countStr.isNullOrBlank() && TextUtils.isDigitsOnly(countStr)) {
            val people = countStr.toInt()
            // For example, "999" is returned as is, "1500" becomes 1.5 plus the qian string,
            // "12345" becomes 1.2 plus the wan string, and "10000" becomes 1 because #.# drops a
            // trailing zero.
            return if (people < 1000) {
                countStr
            } else if (1000 <= people && people < 10000) {
                DecimalFormat("#.#")
                        .format(countStr.toDouble() / 1000) + ResourceUtils.getString(R.string.qian)
            } else {
                DecimalFormat("#.#")
                        .format(countStr.toDouble() / 10000) + ResourceUtils.getString(R.string.wan)
            }
        } else {
            return "0"
        }
    }

    @JvmStatic
    fun showReminderDialog(activity: Activity?, liveCourse: LiveCourse?) {
        if (liveCourse != null) {
            showReminderDialog(activity,
                    liveCourse.courseId,
                    liveCourse.courseStartTime,
                    liveCourse.courseEndTime,
                    liveCourse.courseName)
        }
    }

    @JvmStatic
    fun showReminderDialog(activity: Activity?,
                           courseId: String?,
                           startTime: String?,
                           endTime: String?,
                           courseName: String?) {
        // Returns early when NotificationReminder.isContextGone reports the activity as gone. A
        // null activity, blank course ID, or blank start or end time also leads to no action.
        if (activity != null && NotificationReminder.isContextGone(activity)) return

        if (activity != null && !courseId.isNullOrBlank() && !startTime.isNullOrBlank() && !endTime.isNullOrBlank()) {
            val calendarHelper = CalendarHelper()
            calendarHelper.addEventWithPrompt(activity, false, object : CalendarHelper.PermissionCallback {
                override fun onGranted() {
                    // Both times are parsed with the yyyy-MM-dd HH:mm:ss pattern. The jump URL
                    // embeds courseIds and type=3, encoded by CalendarHelper.encodeUtf8Base64, and
                    // a blank course name falls back to a fixed default title.
                    val startTimeStamp = DateHelper.parseToMillis(startTime, "yyyy-MM-dd HH:mm:ss")
                    val endTimeStamp = DateHelper.parseToMillis(endTime, "yyyy-MM-dd HH:mm:ss")
                    val jumpUrl = "http://m.exampleschool.example/OtherItem/apph5/app-v815-callback/?parameter=" +
                            CalendarHelper.encodeUtf8Base64("courseIds=$courseId&type=3")
                    val liveEvent = CalendarEvent(
                            if (!courseName.isNullOrBlank()) courseName else "示例课堂",
                            jumpUrl, startTimeStamp, endTimeStamp, 10, null)
                    calendarHelper.insertEvent(activity, liveEvent)
                }

                override fun onDenied() {

                }
            })
        }
    }
}
