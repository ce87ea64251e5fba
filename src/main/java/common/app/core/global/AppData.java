/*
 * Keeps state the app shares in static fields that any class reads and writes directly. INSTANCE
 * holds none of this state; it only gives updateLaunchMode a receiver.
 */
package common.app.core.global;

import com.sylarix.pz.mvvm.model.bean.Config;

/**
 * Values the whole app shares.
 */
public final class AppData {
    public static final AppData INSTANCE = new AppData();
    public static final String vipStartTimeKey = "vipStartTime";
    /**
     * Address of the config server.
     */
    public static String configUrl = "http://127.0.0.1:8080/config";
    public static String deviceId;
    public static Config config;
    public static int recommendAb;
    public static String uid = "";
    public static String launchMode = "";

    public final void updateLaunchMode(String mode) {
        launchMode = mode;
    }
}
