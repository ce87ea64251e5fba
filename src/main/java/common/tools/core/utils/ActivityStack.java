/*
 * Lets code that has no screen of its own start a screen or ask which screen classes are alive. It
 * relies on BaseActivity to keep the list current.
 */
package common.tools.core.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are alive, oldest first.
 */
public final class ActivityStack {
    public static final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Starts a screen from the top one.
     */
    public static void start(Class<? extends Activity> cls) {
        // Throws IndexOutOfBoundsException when no screen is alive.
        Activity top = activities.get(activities.size() - 1);
        top.startActivity(new Intent(top, cls));
    }

    public static boolean contains(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            // The class must match exactly, so a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }
}
