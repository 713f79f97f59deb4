package com.eltalix.yanxishe.tools;

import android.widget.EditText;

import com.growingio.android.sdk.collection.GrowingIO;

/**
 * The app's calls into the GrowingIO analytics SDK.
 */
public class GrowingIOUtils {

    /** Has the SDK collect what is typed into the field. */
    public static void trackEditText(EditText editText) {
        GrowingIO.getInstance().trackEditText(editText);
    }

    /** Drops the user tag of the events, as on a sign-out. */
    public static void clearGrowingIOCS() {
        GrowingIO.getInstance().clearUserId();
    }
}
