// Stand-in for the Umeng analytics SDK's MobclickAgent: it logs what it is given and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "setPageCollectionMode " + mode);
    }

    public static void onEvent(Context context, String event) {
        Log.i("MobclickAgent", "onEvent " + event);
    }
}
