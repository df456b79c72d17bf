/*
 * Keeps the language choice, the raw sign-in reply and the user type in the private "AppPref"
 * file. Each setter writes with apply, so the value is readable from memory at once while the disk
 * write finishes in the background.
 */
package com.minelix.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {

    private static final String PREF_NAME = "AppPref";
    private static final String KEY_LANGUAGE_CODE = "selected_language_code";
    private static final String KEY_LANGUAGE_NAME = "selected_language_name";
    private static final String KEY_USER_LOGIN = "user_login";
    private static final String KEY_USER_TYPE = "user_type";

    private static SharedPreferences getPref(Context context) {
        // The application context makes every caller, from any screen, share the same file.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getSelectedLanguageCode(Context context) {
        // "en" is returned until a code has been saved.
        return getPref(context).getString(KEY_LANGUAGE_CODE, "en");
    }

    public static void setSelectedLanguageCode(Context context, String code) {
        getPref(context).edit().putString(KEY_LANGUAGE_CODE, code).apply();
    }

    public static String getSelectedLanguageName(Context context) {
        return getPref(context).getString(KEY_LANGUAGE_NAME, "");
    }

    public static void setSelectedLanguageName(Context context, String name) {
        getPref(context).edit().putString(KEY_LANGUAGE_NAME, name).apply();
    }

    /** Stores the sign-in reply as received; IOUtils reads the user's id from it. */
    public static void setUserLogin(Context context, String reply) {
        getPref(context).edit().putString(KEY_USER_LOGIN, reply).apply();
    }

    public static String getUserLogin(Context context) {
        // "" means no sign-in has been stored yet; IOUtils.getLoggedInUserId turns that into an
        // empty user id.
        return getPref(context).getString(KEY_USER_LOGIN, "");
    }

    public static void setUserType(Context context, String userType) {
        getPref(context).edit().putString(KEY_USER_TYPE, userType).apply();
    }

    /** Forgets the stored sign-in and user type; the language choice stays. */
    public static void setClear(Context context) {
        // Both keys are removed in one edit, so readers never see one cleared without the other.
        getPref(context).edit().remove(KEY_USER_LOGIN).remove(KEY_USER_TYPE).apply();
    }
}
