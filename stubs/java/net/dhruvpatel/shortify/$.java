/*
 * Stand-in for the shortify library, which is not served: $.init remembers the screen and
 * $.bind looks a view up on it.
 */
package net.dhruvpatel.shortify;

import android.app.Activity;
import android.view.View;

public class $ {

    private static Activity activity;

    public static void init(Activity current) {
        activity = current;
    }

    public static View bind(int id) {
        return activity.findViewById(id);
    }
}
