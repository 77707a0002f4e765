/*
 * Persists the user's phone and session id in a private SharedPreferences file and reports login
 * state from the stored session id. Every read goes straight to the preferences, so separate
 * instances share state through the file, not through fields.
 */
package com.cyrabex.qyb.domain.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyrabex.qyb.domain.model.user.User;

/**
 * Keeps the logged-in user's phone and session id in private preferences; a user counts as logged
 * in while a session id is stored.
 */
public class UserSessionManager {
    private static final String PREFS = "user_session";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_SESSION_ID = "session_id";

    private final SharedPreferences prefs;

    private UserSessionManager(Context context) {
        // The application context is used, so the manager keeps no reference to the caller's
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserSessionManager getInstance(Context context) {
        // Each call builds a new manager, but every instance uses the same preferences file.
        return new UserSessionManager(context);
    }

    public void saveUser(User user) {
        // apply updates the in-memory preferences at once and writes to disk in the background; a
        // null session id removes that key.
        prefs.edit()
                .putString(KEY_PHONE, user.getPhone())
                .putString(KEY_SESSION_ID, user.getSessionId())
                .apply();
    }

    public void clearUser() {
        prefs.edit().remove(KEY_PHONE).remove(KEY_SESSION_ID).apply();
    }

    public boolean isLoggedIn() {
        // A missing key gives the empty default, so isLoggedIn is false before any save and after
        // clearUser.
        return !TextUtils.isEmpty(getSessionId());
    }

    public String getSessionId() {
        return prefs.getString(KEY_SESSION_ID, "");
    }
}
