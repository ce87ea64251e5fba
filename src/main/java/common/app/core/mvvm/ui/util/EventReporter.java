package common.app.core.mvvm.ui.util;

import com.sylarix.pz.app.App;
import com.umeng.analytics.MobclickAgent;

public final class EventReporter {
    /**
     * Hands an analytics event to Umeng.
     */
    public static void report(String event) {
        MobclickAgent.onEvent(App.getInstance(), event);
    }
}
