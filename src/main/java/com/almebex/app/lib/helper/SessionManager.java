package com.almebex.app.lib.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login state, kept in the shared preferences of the given name, and the site settings that
 * the host sets once with setSettings before it builds the home screen.
 */
public class SessionManager {

    private static String sessionName, databaseName, mainUrl, webUrl, domain, storeId;

    private SharedPreferences pref;

    public SessionManager(Context context, String name) {
        pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean("isLoggedIn", false);
    }

    public static void setSettings(String sessionName, String databaseName, String mainUrl, String webUrl,
                                   String domain, String storeId) {
        SessionManager.sessionName = sessionName;
        SessionManager.databaseName = databaseName;
        SessionManager.mainUrl = mainUrl;
        SessionManager.webUrl = webUrl;
        SessionManager.domain = domain;
        SessionManager.storeId = storeId;
    }

    public static String getSessionName() {
        return sessionName;
    }

    public static String getDatabaseName() {
        return databaseName;
    }

    public static String getMainUrl() {
        return mainUrl;
    }

    public static String getWebUrl() {
        return webUrl;
    }

    public static String getDomain() {
        return domain;
    }

    public static String getStoreId() {
        return storeId;
    }
}
