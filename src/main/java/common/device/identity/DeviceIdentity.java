package common.device.identity;

import android.provider.Settings;

import com.sylarix.pz.app.App;

public final class DeviceIdentity {
    /**
     * The device's ANDROID_ID, or null while it has none.
     */
    public static String get() {
        return Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
