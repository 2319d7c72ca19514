package com.kp.nurserywg.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Helper {

    /**
     * True when the device has an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the store's version name is newer than the installed one. The names are compared
     * part by part as whole numbers, so "1.10" is newer than "1.9", and "1.0.1" newer than "1.0".
     */
    public static boolean isNewerVersion(String installed, String store) {
        String[] mine = installed.trim().split("\\."), theirs = store.trim().split("\\.");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int own = i < mine.length ? Integer.parseInt(mine[i]) : 0;
            int other = i < theirs.length ? Integer.parseInt(theirs[i]) : 0;
            if (own != other) {
                return own < other;
            }
        }
        return false;
    }
}
