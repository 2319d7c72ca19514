package com.kp.nurserywg.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The faces that the forms use: the system's own, as no font file ships with the app.
 */
public class SuperUtils {

    public static Typeface setBoldTypeFace(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface setMediumTypeFace(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
