package com.elrilin.mototaxi.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrilin.mototaxi.models.Auth;
import com.google.gson.Gson;

/**
 * Keeps the logged-in Auth as JSON in its own preferences file, apart from the app settings.
 */
public class SessionManager {

    private static final String PREF_NAME = "TmoveSession";
    private static final String KEY_USER = "usuario";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(Auth auth) {
        pref.edit().putString(KEY_USER, new Gson().toJson(auth)).apply();
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public Auth getUsuario() {
        String json = pref.getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, Auth.class);
    }

    public boolean checkLogin() {
        return getUsuario() != null;
    }

    /**
     * Only clears the session; callers open the next screen.
     */
    public void logoutUser() {
        pref.edit().clear().apply();
    }
}
