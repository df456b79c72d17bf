/*
 * Every setter writes its flag through one shared Editor and calls commit, which writes to disk
 * before returning. Every getter reads through the SharedPreferences object opened in the
 * constructor, so it sees values committed by any setter.
 */
package com.minelix.models;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "minelix" preferences file holding three first-launch flags, each read as true until
 * it is set.
 */
public class PrefManager {

    // Shared preferences file name
    private static final String PREF_NAME = "minelix";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_FIRST_TIME_LAUNCH_LANG = "IsFirstTimeLaunchLang";
    private static final String IS_FIRST_TIME_LAUNCH_LANG_MOB = "IsFirstTimeLaunchLangMob";

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    SharedPreferences pref;
    Context _context;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One Editor is created here and reused by all three setters. Each commit also writes any
        // other pending put made on this same editor.
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit blocks the calling thread until the write finishes, and its boolean result is
        // ignored.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
    public void setFirstTimeLaunchLang(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH_LANG, isFirstTime);
        editor.commit();
    }
    public boolean isFirstTimeLaunchLang() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH_LANG, true);
    }
    public void setFirstTimeLaunchLangMob(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH_LANG_MOB, isFirstTime);
        editor.commit();
    }
    public boolean isFirstTimeLaunchLangMob() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH_LANG_MOB, true);
    }


}
