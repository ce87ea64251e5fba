package common.app.core.mvvm.ui.util;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;

public final class ShortcutHelper {
    /**
     * A launcher shortcut with the given label, id and icon that opens the app.
     */
    public static ShortcutInfo create(Context context, String label, String id, int iconRes) {
        return new ShortcutInfo.Builder(context, id)
                .setShortLabel(label)
                .setIcon(Icon.createWithResource(context, iconRes))
                .setIntent(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()))
                .build();
    }
}
