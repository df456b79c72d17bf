package com.minelix.Utilities;

import android.util.Log;

/**
 * Logs through android.util.Log; String.valueOf turns a null message into the text "null".
 */
public class MyLog {

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
