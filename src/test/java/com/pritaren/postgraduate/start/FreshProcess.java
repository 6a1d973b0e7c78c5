package com.pritaren.postgraduate.start;

import android.database.sqlite.SQLiteOpenHelper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Gives each test the process-wide state that a start of the program has: the tests share one JVM, and the app's
 * singletons would keep what an earlier test's application left. Robolectric calls it before it creates each test's
 * application (registered in META-INF/services).
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {

    /** The database helpers kept in a static field: each opened its database in an earlier application's folder. */
    private static final String[] DATABASE_HELPERS = {
            "com.obdera.dlrecordlibrary.studyrecord.studycore.db.RecordDbHelper",
            "com.obdera.e.download.DownloadDatabase",
            "com.pritaren.postgraduate.coursenew.database.DatabaseHelper",
            "com.pritaren.postgraduate.hlsplayer.database.CourseHistoryHelper",
            "com.pritaren.postgraduate.home.db.HomeCacheHelper",
            "com.pritaren.postgraduate.home.db.TutorshipHelper",
            "com.obdera.businesscommon.db.UserDbOpenHelper",
            "com.obdera.dljpush.db.PushDbOpenHelper",
            "com.obdera.analytics.c.EventCache",
            "com.obdera.datamanager.db.UploadDbOpenHelper",
            "com.tencent.qcloud.tim.uikit.db.IMDbProvider",
    };

    @Override
    public void onSetupApplicationState() {
        try {
            // each helper is closed and forgotten: the managers over them (StudyRecordDbManager, CourseDbManager ...)
            // reopen a closed database through a new helper, in this application's folder
            for (String name : DATABASE_HELPERS) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && SQLiteOpenHelper.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        SQLiteOpenHelper helper = (SQLiteOpenHelper) field.get(null);
                        if (helper != null) {
                            helper.close();
                            field.set(null, null);
                        }
                    }
                }
            }
            // the analytics entries over the event cache, which keep an earlier application
            ReflectionHelpers.setStaticField(Class.forName("com.obdera.analytics.TrackApi"), "instance", null);
            ReflectionHelpers.setStaticField(Class.forName(
                    "com.pritaren.postgraduate.app.analytics.AnalyticsManager"), "instance", null);
            // the event bus, on which each earlier application and the screens it left open stay registered
            ReflectionHelpers.setStaticField(Class.forName("org.simple.eventbus.EventBus"), "defaultBus", null);
            // the study recorders of earlier tests' players, which would write their records on each refresh tick
            ((List<?>) ReflectionHelpers.getStaticField(Class.forName(
                    "com.obdera.dlrecordlibrary.studyrecord.studycore.listener.RecordListenerRegistry"), "listeners")).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the process-wide state was not reset", e);
        }
    }
}
