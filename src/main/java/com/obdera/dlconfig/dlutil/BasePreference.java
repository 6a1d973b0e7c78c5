package com.obdera.dlconfig.dlutil;

import android.content.Context;
import android.content.SharedPreferences;

/** A preference file opened with initPreferences (or init), with the typed helpers of BasePreferences. */
public abstract class BasePreference extends BasePreferences {
    protected SharedPreferences sharedPreferences;

    /** Opens the file named by {@link #getPreferenceName()}. */
    public void initPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    protected String getPreferenceName() {
        return getClass().getSimpleName();
    }

    @Override
    protected String getPreferencesName() {
        return getPreferenceName();
    }
}
