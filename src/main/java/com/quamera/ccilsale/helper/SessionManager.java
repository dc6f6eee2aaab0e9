package com.quamera.ccilsale.helper;

import android.content.Context;
import android.content.SharedPreferences;

// Reads the signed-in user that the sign-in stores in the shared preferences
public class SessionManager {

    private static final String PREF_NAME = "CCILSalePref";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_USER_TYPE = "usertype";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getUserid() {
        return pref.getInt(KEY_USER_ID, 0);
    }

    public int getUserType() {
        return pref.getInt(KEY_USER_TYPE, 0);
    }
}
