package com.obdera.baselib.prefs;

/**
 * The user preferences under this name: the one type is UserPreferences (same statics).
 */
public class AppPreferences extends UserPreferences {
}
