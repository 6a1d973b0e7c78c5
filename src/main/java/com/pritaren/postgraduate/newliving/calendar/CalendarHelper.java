/*
 * Puts upcoming live classes into the device calendar through the CalendarContract provider.
 * getCalendarId finds the app's local calendar by account name or creates one as a sync adapter.
 * addLiveCoursesToCalendar keeps classes whose end lies between now and the offset-7 time, builds
 * each event's title and a description carrying Base64-encoded course parameters, and passes each
 * event to insertEvent. insertEvent skips events whose title and description already exist, then
 * inserts the event and a reminder. saveCoursesAsync runs this off the main thread.
 * addEventWithPrompt asks for calendar permission, with AppConfig flags and a cache timestamp
 * spacing repeat prompts a week apart. handleCalendarLink parses the same parameter keys back and
 * opens a screen according to type.
 */
package com.pritaren.postgraduate.newliving.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.dlplayer.util.DisposableUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.course.entity.LiveCalendarCourse;
import com.pritaren.postgraduate.course.ui.LiveCalendarActivity;
import com.pritaren.postgraduate.home.activities.WebcastDetailActivity;
import com.pritaren.postgraduate.home.utils.DateHelper;
import com.pritaren.postgraduate.liveclass.enter.LiveClassEnterManager;

import base64.Base64Decoder;
import base64.Base64Encoder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CalendarHelper {
    /**
     * Key under which the time of the last permission request is recorded and later checked for
     * expiry; it is built from the class name plus the permission string.
     */
    private static final String permissionTag = CalendarHelper.class.getSimpleName() + Manifest.permission.WRITE_CALENDAR;

    /**
     * Returns the found or newly created calendar id. Negative means failure: -1 when the insert
     * returned no row, and -2 when WRITE_CALENDAR is missing on API 23 and above. insertEvent
     * stops on any negative id.
     */
    public static long getCalendarId(Context context) {
        long calendarId = queryCalendarId(context);
        if (calendarId >= 0) {
            return calendarId;
        } else {
            return createCalendar(context);
        }
    }

    /**
     * Matches calendars by ACCOUNT_NAME only and takes the _ID of the first row. It returns -1
     * when no row matches or the query yields a null cursor; the cursor is closed in every case.
     */
    private static long queryCalendarId(Context context) {
        String calendarAccountName = "ExampleEdu";

        String selection = CalendarContract.Calendars.ACCOUNT_NAME + " = ?";
        String[] selectionArgs = {calendarAccountName};
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, selection, selectionArgs, null);

        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                long calId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                return calId;
            } else {
                return -1;
            }
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Closes a cursor that is non-null and still open, printing rather than rethrowing any
     * exception, so the finally blocks that call it cannot throw from here.
     */
    private static void closeQuietly(Cursor cursor) {
        try {
            if (cursor == null) {
                return;
            }
            if (cursor.isClosed()) {
                return;
            }
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Creates a local calendar owned by the same account name that queryCalendarId searches for,
     * so later calls find it instead of creating another.
     */
    private static long createCalendar(Context context) {
        String calendarAccountName = "ExampleEdu";
        String accountType = CalendarContract.ACCOUNT_TYPE_LOCAL;

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;

        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.NAME, calendarAccountName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, calendarAccountName);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarAccountName);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.parseColor("#515bd4"));
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault()
                .getID());
        value.put(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE, 1);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, calendarAccountName);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1);
        value.put(CalendarContract.Calendars.MAX_REMINDERS, 8);
        value.put(CalendarContract.Calendars.ALLOWED_REMINDERS, "0,1,2,3,4");
        value.put(CalendarContract.Calendars.ALLOWED_AVAILABILITY, "0,1,2");
        value.put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES, "0,1,2");

        // Inserting a calendar through the provider requires the caller to act as a sync adapter;
        // the account name and type are repeated in the query to identify the owning account.
        Uri calendarSyncUri = calendarUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, calendarAccountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = null;
        // On API 23 and above, the runtime permission is checked before inserting. Without it, -2
        // is returned and nothing is written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                result = context.getContentResolver().insert(calendarSyncUri, value);
            } else {
                return -2;
            }
        } else {
            result = context.getContentResolver().insert(calendarSyncUri, value);
        }

        // A null insert result maps to -1; otherwise the new row id is read from the end of the
        // returned Uri.
        long calenderId = result == null ? -1 : ContentUris.parseId(result);
        return calenderId;
    }

    /**
     * Runs the calendar writes on the Schedulers.io() scheduler and delivers the result on the main
     * thread. A null activity or entity does nothing.
     */
    public void saveCoursesAsync(final Activity activity, final LiveCalendarCourse.CalendarCourse entity, final String classId, final String courseIds, final String courseEduId) {

        if (activity == null || entity == null) {
            return;
        }
        // saveCourses declares Exception, which Observable.create accepts; anything it throws
        // reaches onError, which only disposes the subscription.
        Observable.<Boolean>create(emitter -> saveCourses(activity, entity, classId, courseIds, courseEduId, emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // The emitted Boolean is handed to onResult, which has no body, so a
                        // successful save has no visible effect here.
                        onResult((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DisposableUtil.disposeQuietly(disposable);

                    }

                    public void onResult(Boolean aBoolean) {
                    }

                    @Override
                    public void onComplete() {
                        DisposableUtil.disposeQuietly(disposable);
                    }
                });
    }

    /**
     * Emits true once after all inserts have returned, then completes.
     */
    private void saveCourses(Activity activity, LiveCalendarCourse.CalendarCourse entity, String classId, String courseIds, String courseEduId, ObservableEmitter<Boolean> emitter) throws Exception {
        addLiveCoursesToCalendar(activity, entity, classId, courseIds, courseEduId);
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Returns without writing when the entity, its live data or its course list is null or empty.
     * Null courses in the list are skipped.
     */
    public void addLiveCoursesToCalendar(Context context, LiveCalendarCourse.CalendarCourse entity, String classId, String courseIds, String courseEduId) {
        if (entity == null || entity.getLiveData() == null
                || ListUtil.isEmpty(entity.getLiveData().getLiveCalendarInfoList())) {
            return;
        }
        List<CalendarEvent> events = new ArrayList<CalendarEvent>();
        for (LiveCalendarCourse.LiveCourse liveCourse : entity.getLiveData().getLiveCalendarInfoList()) {
            if (liveCourse == null) {
                continue;
            }
            // The end date and end time parts are joined through the str_and_empty_and_str format
            // and must then match "yyyy-MM-dd HH:mm" for parsing.
            String liveCourseTime = String.format(context.getString(R.string.str_and_empty_and_str), liveCourse.getLiveEndTime(), liveCourse.getLiveEndTimeMS());
            long endTimeMillis = DateHelper.parseToMillis(liveCourseTime, "yyyy-MM-dd HH:mm");
            String formattedTime = DateHelper.formatDateOffset(7, "yyyy-MM-dd HH:mm:ss");
            long weekLaterMillis = DateHelper.parseToMillis(formattedTime, "yyyy-MM-dd HH:mm:ss");
            // Both differences are in milliseconds. If offset 7 lies seven days ahead, a class
            // ending in two days gives endToNow of minus two days and endToWeekLater of plus five
            // days, so it is kept. A class that ended an hour ago gives a positive endToNow and is
            // skipped.
            long endToWeekLater = weekLaterMillis - endTimeMillis;
            String formattedNow = DateHelper.formatDateOffset(0, "yyyy-MM-dd HH:mm:ss");
            long nowMillis = DateHelper.parseToMillis(formattedNow, "yyyy-MM-dd HH:mm:ss");
            long endToNow = nowMillis - endTimeMillis;
            // endToWeekLater > 0 means the class ends before the offset-7 time; endToNow < 0 means it has
            // not ended yet. Finished and later classes are skipped.
            if (endToWeekLater > 0 && endToNow < 0) {
                String title = String.format(context.getString(R.string.str_and_empty_and_str), liveCourse.getEduSubjectName(), liveCourse.getVideoName());
                String liveStartTime = String.format(context.getString(R.string.str_and_empty_and_str), liveCourse.getLiveStartTime(), liveCourse.getLiveStartTimeMS());
                long startTimeMillis = DateHelper.parseToMillis(liveStartTime, "yyyy-MM-dd HH:mm");
                CalendarEvent event = new CalendarEvent();
                event.setTitle(title);
                event.setStartTime(startTimeMillis);
                event.setEndTime(endTimeMillis);
                // Every event created here gets a 5-minute reminder, so the -2 "no reminder" case
                // in insertEvent is not used on this path.
                event.setReminderMinutes(5);
                try {
                    // Builds classId=...&courseIds=...&courseEduID=...&type=1. handleCalendarLink
                    // reads these same keys, and type 1 routes to the live course calendar. The
                    // encoded text also makes the description differ per class, which eventExists
                    // uses as part of its duplicate key.
                    StringBuilder parameterBuilder = new StringBuilder();
                    parameterBuilder.append("classId")
                            .append("=")
                            .append(classId)
                            .append("&")
                            .append("courseIds")
                            .append("=")
                            .append(courseIds)
                            .append("&")
                            .append("courseEduID")
                            .append("=")
                            .append(courseEduId)
                            .append("&")
                            .append("type")
                            .append("=")
                            .append("1");
                    String parameter = parameterBuilder.toString();

                    String url = "http://m.edu.example/OtherItem/apph5/app-v815-callback/?parameter=";
                    String encodeUtf8Base64 = encodeUtf8Base64(parameter);
                    event.setDescription(url + encodeUtf8Base64);

                } catch (Exception exception) {
                    // If building the description fails, the event is still added with a null
                    // description.
                    exception.printStackTrace();
                }
                events.add(event);
            }
        }
        // Filtering finishes first; each insert then queries and writes the provider separately.
        for (CalendarEvent event : events) {
            insertEvent(context, event);
        }
    }

    /**
     * Order matters: the duplicate check runs before any calendar lookup or creation. An event
     * whose title and description already exist in any calendar is skipped entirely, including its
     * reminder.
     */
    public void insertEvent(Context context, CalendarEvent event) {
        if (eventExists(context, event.getTitle(), event.getDescription())) {
            return;
        }
        long calendarId = getCalendarId(context);
        if (calendarId < 0) {
            return;
        }
        Uri eventUri;
        Uri reminderUri;
        eventUri = CalendarContract.Events.CONTENT_URI;
        reminderUri = CalendarContract.Reminders.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        fillEventValues(event, values);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                uri = context.getContentResolver().insert(eventUri, values);
            } else {
                return;
            }
        } else {
            uri = context.getContentResolver().insert(eventUri, values);
        }

        // A null Uri means the event row was not created, so no reminder is attached.
        if (uri == null) {
            return;
        }

        // 提醒分钟数为-2时不添加提醒
        if (-2 != event.getReminderMinutes()) {
            // The reminder is linked to the event through the row id parsed from the returned Uri.
            long eventId = ContentUris.parseId(uri);
            values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventId);

            // 设置提醒
            values.put(CalendarContract.Reminders.MINUTES, event.getReminderMinutes());
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(reminderUri, values);
        }
    }

    /**
     * Looks for exact title and description matches across all calendars, not only the app's own.
     * It returns false when the cursor is null, and the cursor is closed either way.
     */
    public static boolean eventExists(Context context, String title, String description) {
        String selection;
        String[] selectionArgs;
        boolean eventExists = false;

        selection = CalendarContract.Events.TITLE + " = ? AND "
                + CalendarContract.Events.DESCRIPTION + " = ? ";
        selectionArgs = new String[]{title, description};

        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, selection,
                selectionArgs, null);
        try {
            if (cursor != null) {
                int count = cursor.getCount();
                eventExists = count > 0;
            }
        } finally {
            closeQuietly(cursor);
        }
        return eventExists;
    }

    /**
     * Writes times in the device's default time zone, with a tentative status, busy availability
     * and HAS_ALARM set. The calendar id is put by the caller before this runs.
     */
    private static void fillEventValues(CalendarEvent event, ContentValues values) {
        values.put(CalendarContract.Events.DTSTART, event.getStartTime());
        values.put(CalendarContract.Events.DTEND, event.getEndTime());
        values.put(CalendarContract.Events.TITLE, event.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
        values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_TENTATIVE);
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        values.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
    }

    /**
     * 请求日历权限：ignoreCheck为true或未设置标记时直接请求，否则距上次记录超过一周才再次请求。返回是否发起了请求
     */
    public boolean addEventWithPrompt(final Activity activity, boolean ignoreCheck, final PermissionCallback callback) {
        // Returns false without prompting when either argument is null.
        if (activity == null || callback == null) {
            return false;
        }
        if (ignoreCheck || !AppConfig.getInstance().isCalendarPermissionPending()) {
            requestCalendarPermission(activity, callback);
        } else if (AppConfig.getInstance().isCalendarPermissionPending()) {
            // 一周
            boolean expired = DialogUtil2.isCacheExpired(permissionTag, 604800000L);
            if (expired) {
                requestCalendarPermission(activity, callback);
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Both branches request READ_CALENDAR and WRITE_CALENDAR. When
     * PermissionDialogs.isPermissionGranted reports true, the request time and pending flag are
     * recorded first, and the rationale dialog with settings and cancel buttons is used.
     * Otherwise, the titled dialog is used.
     */
    private void requestCalendarPermission(final Activity activity, final PermissionCallback callback) {
        if (PermissionDialogs.isPermissionGranted(Manifest.permission.WRITE_CALENDAR)) {
            AppConfig.getInstance().markPermissionRequested(permissionTag);
            AppConfig.getInstance().setCalendarPermissionPending(true);
            PermissionDialogs.requestPermissionsWithRationale(activity, new com.obdera.dlpermison.permison.callback.PermissionCallback() {
                @Override
                public void havePermission() {
                    // Granting clears the pending flag, so the next addEventWithPrompt call
                    // prompts without the weekly wait.
                    AppConfig.getInstance().setCalendarPermissionPending(false);
                    if (callback != null) {
                        callback.onGranted();
                    }
                    AppSettings.getInstance().isCalendarPermissionGranted();
                    AppSettings.getInstance().setCalendarPermissionGranted(true);
                }

                @Override
                public void requestPermissionFail() {
                    // A refusal records the time and sets pending, so later prompts wait a week
                    // unless ignoreCheck is true.
                    AppConfig.getInstance().markPermissionRequested(permissionTag);
                    AppConfig.getInstance().setCalendarPermissionPending(true);
                    if (callback != null) {
                        callback.onDenied();
                    }

                }
            }, activity.getString(R.string.living_open_calendar_title), activity.getString(R.string.Living_calendar_to_set_hint), 0, activity.getString(R.string.permission_setting), activity.getString(R.string.permission_cancel), new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
        } else {
            PermissionDialogs.requestPermissionsWithTitle(activity, new com.obdera.dlpermison.permison.callback.PermissionCallback() {
                @Override
                public void havePermission() {
                    AppConfig.getInstance().setCalendarPermissionPending(false);
                    if (callback != null) {
                        callback.onGranted();
                    }
                    AppSettings.getInstance().isCalendarPermissionGranted();
                    AppSettings.getInstance().setCalendarPermissionGranted(true);
                }

                @Override
                public void requestPermissionFail() {
                    AppConfig.getInstance().markPermissionRequested(permissionTag);
                    AppConfig.getInstance().setCalendarPermissionPending(true);
                    if (callback != null) {
                        callback.onDenied();
                    }

                }
            }, activity.getString(R.string.request_calendar_title), activity.getString(R.string.living_write_calendar_msg), new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
        }
    }

    /**
     * Result of a permission prompt, called from the permission dialog callbacks.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * 将输入字符串使用UTF-8编码并转换为Base64字符串
     *
     * @param str 输入字符串
     * @return 转换后的Base64字符串
     */
    public static String encodeUtf8Base64(String str) {
        // Returns an empty string when UTF-8 encoding is rejected.
        try {
            byte[] bt = str.getBytes("UTF-8");
            return new Base64Encoder().encode(bt);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Base64编码的字符串使用UTF-8解码为原输入字符串
     *
     * @param str Base64编码的字符串
     * @return 解码后的原输入字符串
     */
    public static String decodeUtf8Base64(String str) {
        // A null input, or text that fails to decode, returns null.
        if (str != null) {
            try {
                byte[] bt = new Base64Decoder().decode(str);
                return new String(bt, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Splits the decoded parameter text on "&" and then "=", keeping only pairs whose key and
     * value are both non-empty. For example, "type=1&classId=" keeps only type. A later duplicate
     * key overwrites an earlier one, and for "a=b=c" only "b" is stored under "a".
     */
    public static void handleCalendarLink(Context context, String link) {
        Map<String, String> parameterMap = new HashMap<>();
        String[] params = link.split("&");
        if (params != null && params.length > 0) {
            for (String param : params) {
                if (param != null) {
                    String[] pairs = param.split("=");
                    if (pairs != null && pairs.length >= 2) {
                        if (!TextUtils.isEmpty(pairs[0]) && !TextUtils.isEmpty(pairs[1])) {
                            parameterMap.put(pairs[0], pairs[1]);
                        }
                    }
                }
            }
        }
        // type 1是跳直播课程表 2是直播详情，3是直接进入课程
        if ("1".equals(parameterMap.get("type"))) {
            // Launches even when classId, courseIds or courseEduID is absent, passing null for the
            // missing values.
            LiveCalendarActivity.start(context, parameterMap.get("classId"), parameterMap.get("courseIds"), parameterMap.get("courseEduID"));
        } else if ("2".equals(parameterMap.get("type"))) {
            // Type 2 reads its id from the zbId key, and nothing opens when that key is missing or
            // empty.
            String courseID = parameterMap.get("zbId");
            if (!TextUtils.isEmpty(courseID)) {
                WebcastDetailActivity.launch(context, courseID);
            }
        } else if ("3".equals(parameterMap.get("type"))) {
            String courseID = parameterMap.get("courseIds");
            if (!TextUtils.isEmpty(courseID)) {
                // Type 3 enters the live class with the courseIds value and the source tag "push",
                // and only when that value is non-empty.
                LiveClassEnterManager.getInstance().startLiveClass(courseID, "push");
            }
        }
    }
}
