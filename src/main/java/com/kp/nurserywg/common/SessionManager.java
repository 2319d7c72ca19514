/*
 * Keeps the login state and per-user values in the private SharedPreferences file "NurseryWG".
 * Every write ends in commit(), so it is on disk before the method returns. Getters give "" for
 * absent keys, and logoutUser empties the whole file, values stored through storeVal included.
 */
package com.kp.nurserywg.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's session, kept in SharedPreferences as plain strings.
 */
public class SessionManager {

    /**
     * Tests open this same file by name to remove single keys, so they depend on this name.
     */
    private static final String PREF_NAME = "NurseryWG";
    private static final String IS_LOGIN = "IsLoggedIn";
    private SharedPreferences pref;
    private Context context;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the whole login reply under "response", its level under "nursery_level", and its
     * "username", "division" and "panchayat" under those names.
     */
    public void createLoginSession(JSONObject json) throws JSONException {
        // All values go through one editor, so the single commit at the end writes them together
        // or not at all.
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_LOGIN, true);
        editor.putString("response", json.toString());
        // getString throws when "level" is absent, before commit runs, so a reply without it
        // stores nothing.
        editor.putString("nursery_level", json.getString("level"));
        // An absent optional key leaves any value already kept under that name as it was.
        for (String key : new String[]{"username", "division", "panchayat"}) {
            if (json.has(key)) {
                editor.putString(key, json.getString(key));
            }
        }
        editor.commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public boolean hasVal(String key) {
        return pref.contains(key);
    }

    public String getStrVal(String key) {
        // An absent key and a stored empty string both read as "", so use hasVal to tell them
        // apart.
        return pref.getString(key, "");
    }

    public void storeVal(String key, String value) {
        pref.edit().putString(key, value).commit();
    }

    public void logoutUser() {
        // Removes every key in the file, including lists kept through storeVal such as
        // "WG_Mandal".
        pref.edit().clear().commit();
    }

    public boolean haveNetworkConnection() {
        return Helper.isNetworkAvailable(context);
    }
}
