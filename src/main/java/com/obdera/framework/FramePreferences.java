/*
 * A lazily created singleton whose preferences field points at the shared AppPreferences store.
 * Building it also empties the private "FramePreference" file. Cookies are saved in AppPreferences
 * under the "user_cookies" key.
 */
package com.obdera.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.businesscommon.helper.AppPreferences;

/**
 * 
 * 类描述：常用偏好设置<br>
 * 
 */
@Deprecated
public class FramePreferences {
    /** Shared Preferences */
    public SharedPreferences preferences;
    private static FramePreferences instance;
    private String prefName = "FramePreference";

    protected FramePreferences() {
        initPreferences(BaseVolleyApplication.appContext);
    }

    /**
     * 描述：初始化偏好设置.
     */
    private void initPreferences(Context ctx) {
        preferences = AppPreferences.getInstance().getPrefs();
        // Every entry in the "FramePreference" file is removed each time this runs. commit writes
        // the change synchronously.
        ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static FramePreferences getInstance() {
        if (null == instance) {
            instance = new FramePreferences();
        }
        return instance;
    }

    /**
     * 保存cookie
     * 
     * @param sessionIds
     */
    public void saveCookies(String sessionIds) {
        AppPreferences.getInstance().putPreference("user_cookies", sessionIds);
    }

}
