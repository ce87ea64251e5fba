package common.tools.core.utils;

import android.widget.Toast;

/**
 * Holds the one toast that the app reuses for its messages.
 */
public final class ToastUtils {
    public static Toast toast;
}
