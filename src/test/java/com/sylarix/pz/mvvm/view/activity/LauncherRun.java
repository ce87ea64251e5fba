/*
 * Drives one launch against whatever config server AppData.configUrl names and prints the outcome
 * instead of asserting: whether the launcher finished, the next screen, the dynamic shortcuts, the
 * last toast and the two stored preferences. It reuses LauncherActivityTest.launch, so it waits up
 * to 10 s for a config answer or a toast.
 */
package com.sylarix.pz.mvvm.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: gives the device an id, launches the app against the config server at
 * AppData.configUrl and prints where the launcher went. Not a test (mvn test skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {
    @Test
    public void start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the device an id, so this run is not the no-id case, where the launcher retries
        // and then toasts.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        LauncherActivity launcher = LauncherActivityTest.launch();
        // Null when the launcher started nothing, for example on a non-200 answer or a failed
        // fetch.
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("Launcher finished: " + launcher.isFinishing());
        System.out.println("Next screen: " + (next == null ? "none" : next.getComponent().getClassName()));
        for (ShortcutInfo info : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            System.out.println("Shortcut: " + info.getId() + " \"" + info.getShortLabel() + "\"");
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Prefs config: " + app.getSharedPreferences("config", 0).getString("config", null));
        // 0 means no status was stored.
        System.out.println("Prefs UmInitStatus: " + app.getSharedPreferences("UmInitStatus", 0).getInt("UmInitStatus", 0));
    }
}
