/*
 * Wraps one private SharedPreferences file for the session and caches the app configuration in a
 * static field shared by every instance. Reads return defaults when a key is absent; writes use
 * apply, so they are saved in the background while later reads of the same preferences already see
 * them.
 */
package com.brarilix.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarilix.user.R;
import com.brarilix.user.models.ModelAppConfiguration;

import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * The signed-in user, the access token, the chosen language and the app configuration, kept in
 * SharedPreferences. Signing in happens outside this code; it stores the keys below.
 */
public class SessionManager {
    public static final String PREF_NAME = "brarilix_user_session";
    public static final String KEY_IS_LOGGED_IN = "is_logged_in";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_USER_IMAGE = "user_image";
    public static final String KEY_USER_PHONE_NUMBER = "user_phone_number";
    public static final String KEY_USER_FIRST_NAME = "user_first_name";
    public static final String KEY_USER_LAST_NAME = "user_last_name";
    private static final String KEY_CARRIERS = "carriers";
    private static final String KEY_CAR_TYPE = "car_type";

    /**
     * Static, so it is parsed once per process and shared by all instances; logoutUser does not
     * reset it.
     */
    private static ModelAppConfiguration appConfiguration;
    private final Context context;
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    /**
     * An unset image reads "null", which the callers test for.
     */
    public HashMap<String, String> getUserDetails() {
        // Returns a new map on each call, so callers may change it without touching the stored
        // values.
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_USER_IMAGE, pref.getString(KEY_USER_IMAGE, "null"));
        user.put(KEY_USER_PHONE_NUMBER, pref.getString(KEY_USER_PHONE_NUMBER, ""));
        user.put(KEY_USER_FIRST_NAME, pref.getString(KEY_USER_FIRST_NAME, ""));
        user.put(KEY_USER_LAST_NAME, pref.getString(KEY_USER_LAST_NAME, ""));
        return user;
    }

    /**
     * The configuration shipped in res/raw/app_config.json, read once.
     */
    public ModelAppConfiguration getAppConfig() {
        if (appConfiguration == null)
            appConfiguration = SingletonGson.getInstance().fromJson(new InputStreamReader(context.getResources().openRawResource(R.raw.app_config)), ModelAppConfiguration.class);
        return appConfiguration;
    }

    public String getLanguage() {
        // "en" until a language has been set.
        return pref.getString(KEY_LANGUAGE, "en");
    }

    public void setLanguage(String language) {
        pref.edit().putString(KEY_LANGUAGE, language).apply();
    }

    public String getAccessToken() {
        return pref.getString(KEY_ACCESS_TOKEN, "");
    }

    /**
     * Forgets the user; the language stays.
     */
    public void logoutUser() {
        // The access token is not removed here; cleartAccessToken overwrites it with whatever
        // value it is given.
        pref.edit().remove(KEY_IS_LOGGED_IN).remove(KEY_USER_IMAGE).remove(KEY_USER_PHONE_NUMBER)
                .remove(KEY_USER_FIRST_NAME).remove(KEY_USER_LAST_NAME).apply();
    }

    /**
     * Writes the given string as the token rather than removing the key, so the stored value
     * becomes exactly what is passed.
     */
    public void cleartAccessToken(String accessToken) {
        pref.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Carriers and car type are stored under private keys and have no getters in this class.
     */
    public void setCarriers(int carriers) {
        pref.edit().putInt(KEY_CARRIERS, carriers).apply();
    }

    public void setCarType(int carType) {
        pref.edit().putInt(KEY_CAR_TYPE, carType).apply();
    }
}
