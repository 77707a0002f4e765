package com.cyrabex.essential.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, kept in SharedPreferences.
 */
public class DataStore {
    private static final String PREFS_NAME = "essential_settings";
    private static volatile DataStore instance;

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * While applyAsync is set, writes are applied in the background; when it is not, each write is
     * committed before it returns (e.g. when the process is ended right after writing).
     */
    private boolean applyAsync = true;

    public DataStore(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One store per application: a new application (as each Robolectric test creates) gets its own.
     */
    public static DataStore getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            synchronized (DataStore.class) {
                if (instance == null || instance.context != application) {
                    instance = new DataStore(context);
                }
            }
        }
        return instance;
    }

    public void setApplyAsync(boolean applyAsync) {
        this.applyAsync = applyAsync;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        save(preferences.edit().putString(key, value));
    }

    public void putInt(String key, int value) {
        save(preferences.edit().putInt(key, value));
    }

    public void putBoolean(String key, boolean value) {
        save(preferences.edit().putBoolean(key, value));
    }

    private void save(SharedPreferences.Editor editor) {
        if (applyAsync) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
