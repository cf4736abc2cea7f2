/*
 * Typed access to the app's SharedPreferences. The context is only kept here, so this can be built
 * before an activity has its base context; the preferences are opened when a method is called.
 */
package com.pritarel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {

    private static final String PREFERENCES_NAME = "user_preferences";
    private final Context context;

    public UserPreferences(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBooleanPreference(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public void setBooleanPreference(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public long getLongPreference(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public void setLongPreference(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    /**
     * -1 when the key is unset.
     */
    public int getIntPreference(String key) {
        return getPreferences().getInt(key, -1);
    }

    public void setIntPreference(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
