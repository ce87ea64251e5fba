/*
 * Runs LauncherActivity under Robolectric against a local HTTP server and checks what it does with
 * each config answer: the next screen, whether it finishes, the cached config and the UmInitStatus
 * preference, the dynamic shortcuts, the history table and the error toast. setUp resets the
 * shared static state and points AppData.configUrl at a fresh server on a free port. launch builds
 * the screen from the launch intent and pumps the main looper, and each test then inspects
 * Robolectric's shadows. Tests set the answer field before launching to pick the case.
 */
package com.sylarix.pz.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.shulin.tools.R;
import com.sun.net.httpserver.HttpServer;
import com.sylarix.pz.mvvm.model.bean.dto.DtoComicHistory;
import com.sylarix.pz.mvvm.model.bean.dto.DtoComicHistoryDao;

import common.app.core.data.db.DbManager;
import common.app.core.global.AppData;
import common.app.core.mvvm.ui.util.ShortcutHelper;
import common.tools.core.utils.ActivityStack;
import common.tools.core.utils.ToastUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowShortcutManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LauncherActivityTest.OrderedShortcutManager.class)
public class LauncherActivityTest {
    /**
     * The text the launcher is expected to toast when it cannot get the config; it is compared
     * verbatim.
     */
    static final String ERROR = "\u83b7\u53d6\u6f2b\u753b\u5185\u5bb9\u5931\u8d25\uff0c\u5efa\u8bae\u5c1d\u8bd5\u91cd\u542fAPP\uff01";
    /**
     * A minimal success answer: code 200 with one config flag.
     */
    static final String OK = "{\"code\":200,\"data\":{\"initYM\":true}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Volatile because the server thread reads it while the test thread writes it between
     * launches.
     */
    private volatile String answer = OK;

    /**
     * Keeps the list last given to setDynamicShortcuts in its order, which Robolectric's does not.
     */
    @Implements(ShortcutManager.class)
    public static class OrderedShortcutManager
    extends ShadowShortcutManager {
        /**
         * Holds the caller's list by reference so tests can check the order the launcher chose; it
         * is static so tests reach it without the shadow instance, and setUp clears it.
         */
        static List<ShortcutInfo> lastSet;

        @Implementation
        @Override
        protected boolean setDynamicShortcuts(List<ShortcutInfo> shortcuts) {
            // The list is stored before the base shadow runs, so tests see the order the caller
            // built.
            lastSet = shortcuts;
            return super.setDynamicShortcuts(shortcuts);
        }
    }

    @Before
    public void setUp() throws IOException {
        // Static state survives between tests in the same process, so each field the launcher
        // reads or writes is reset here.
        AppData.deviceId = null;
        AppData.uid = "";
        AppData.launchMode = "";
        AppData.recommendAb = 0;
        ActivityStack.activities.clear();
        ToastUtils.toast = null;
        OrderedShortcutManager.lastSet = null;
        // Gives the device an ANDROID_ID for the launcher to send; the no-device-id test
        // overwrites it with null.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Port 0 lets the system pick a free port, so runs do not clash with each other or with
        // another server on 8080.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every /config request gets the current answer whatever its query holds.
        server.createContext("/config", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // LauncherRepository appends ?deviceId=... to this address.
        AppData.configUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Launches the app as the device does and idles the main looper until a config answer or a
     * toast, 10 s at most.
     */
    static LauncherActivity launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent from the package manager is the one a home screen uses, so the
        // launcher starts as it would on a device; setup takes it through create, start and
        // resume.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        // Polling stops once configLoaded is set, once any toast has been shown, or after 10 s, so
        // a hung request cannot stall the run.
        while (!launcher.configLoaded && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // The config answer arrives on the fetch thread and is posted to the main looper.
            // Idling runs those posted callbacks, which the paused main looper would not run on
            // its own while this thread sleeps.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return launcher;
    }

    private String nextScreen() {
        // Takes the next started intent off Robolectric's queue; if nothing was started it is null
        // and this throws NullPointerException.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private int umInitStatus() {
        // 0 means the launcher has stored no status yet.
        return app.getSharedPreferences("UmInitStatus", 0).getInt("UmInitStatus", 0);
    }

    private static List<String> ids(List<ShortcutInfo> shortcuts) {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo info : shortcuts) {
            ids.add(info.getId());
        }
        return ids;
    }

    @Test
    public void configAnswerStartsSplashAndCachesConfig() throws Exception {
        // The cached config is the data object written again by Gson, which drops null fields, so
        // the expected string holds only the two fields sent.
        answer = "{\"code\":200,\"data\":{\"initYM\":true,\"quickLimitTimeVip\":0}}";
        LauncherActivity launcher = launch();
        assertEquals(SplashRotationV2Activity.class.getName(), nextScreen());
        assertTrue(launcher.isFinishing());
        assertEquals("{\"initYM\":true,\"quickLimitTimeVip\":0}", app.getSharedPreferences("config", 0).getString("config", null));
        // initYM true is expected to store status 1.
        assertEquals(1, umInitStatus());
    }

    @Test
    public void umInitStatusIsStoredOnceAndTwoSkipsUmeng() throws Exception {
        // initYM false stores 2. The second launch, with initYM true, must keep 2, and
        // UMConfigure.init must not be logged on either launch.
        answer = "{\"code\":200,\"data\":{\"initYM\":false}}";
        launch();
        assertEquals(2, umInitStatus());
        answer = OK;
        launch();
        assertEquals(2, umInitStatus());
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
    }

    @Test
    public void launchModeOneStartsExternalAdAndFinishesMainActivity() throws Exception {
        // A live MainActivity is the screen that launch mode 1 is expected to finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppData.launchMode = "1";
        LauncherActivity launcher = launch();
        assertEquals(ExternalAdActivity.class.getName(), nextScreen());
        assertTrue(main.isFinishing());
        assertTrue(launcher.isFinishing());
        // The launch mode is used up: it is expected to be empty after the launch.
        assertEquals("", AppData.launchMode);
    }

    @Test
    public void unreachableServerShowsLongErrorToastAndLauncherStays() throws Exception {
        // With the server stopped the fetch fails to connect, so the launcher is expected to show
        // the long toast and start no next screen.
        server.stop(0);
        LauncherActivity launcher = launch();
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertFalse(launcher.isFinishing());
        // UMConfigure.init is expected to be logged even though no config arrived.
        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
    }

    @Test
    public void noDeviceIdShowsErrorToastAfter25Polls() throws Exception {
        // With ANDROID_ID null the launcher is expected to poll for an id, counting retries, and
        // to show the error toast after 25.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        LauncherActivity launcher = launch();
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
        assertEquals(25, launcher.retryCount);
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void non200AnswerStartsNothing() throws Exception {
        // A non-200 code sets configLoaded but must open no next screen, show no toast and leave
        // the launcher open.
        answer = "{\"code\":500}";
        LauncherActivity launcher = launch();
        assertTrue(launcher.configLoaded);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void limitedTimeOfferComesLastAndOldShortcutsGo() throws Exception {
        // A shortcut set before launch must be gone afterwards, so the launcher is expected to
        // replace the whole list rather than add to it.
        app.getSystemService(ShortcutManager.class).setDynamicShortcuts(List.of(ShortcutHelper.create(app, "old", "old", R.mipmap.ic_uninstall_1)));
        answer = "{\"code\":200,\"data\":{\"quickLimitTimeVip\":1}}";
        launch();
        // quickLimitTimeVip 1 with no stored VIP start gives three uninstall shortcuts, followed
        // by the offer with id 2 in last place.
        assertEquals(List.of("uninstall_2", "uninstall_3", "uninstall_4", "2"), ids(OrderedShortcutManager.lastSet));
        assertEquals("\u9650\u65f6\u79d2\u6740\u6298\u6263\u4f1a\u5458", OrderedShortcutManager.lastSet.get(3).getShortLabel().toString());
        assertFalse(ids(app.getSystemService(ShortcutManager.class).getDynamicShortcuts()).contains("old"));
    }

    @Test
    public void recentVipStartPutsUninstallOneFirst() throws Exception {
        // A VIP start stored at the current time, together with viPWeeksCardStartTime 600, is
        // expected to put uninstall_1 first and leave out shortcut 2.
        app.getSharedPreferences(AppData.vipStartTimeKey, 0).edit().putLong(AppData.vipStartTimeKey, System.currentTimeMillis()).commit();
        answer = "{\"code\":200,\"data\":{\"viPWeeksCardStartTime\":600,\"quickLimitTimeVip\":1}}";
        launch();
        assertEquals(List.of("uninstall_1", "uninstall_2", "uninstall_3", "uninstall_4"), ids(OrderedShortcutManager.lastSet));
        assertEquals("Free VIP before you uninstall lf", OrderedShortcutManager.lastSet.get(0).getShortLabel().toString());
    }

    @Test
    public void historyKeepsNewest200RowsOfUserAndEmptyUid() throws Exception {
        AppData.uid = "u1";
        List<DtoComicHistory> rows = new ArrayList<>();
        // Times 1 to 230 belong to u1, 231 to 250 have an empty uid, and 251 to 253 belong to u2.
        // The launcher is expected to keep the newest 200 of the 250 rows that are u1 or empty,
        // times 51 to 250, and to leave the 3 u2 rows, so 203 rows remain and the oldest is 51.
        for (int time = 1; time <= 253; time++) {
            rows.add(new DtoComicHistory(null, time <= 230 ? "u1" : time <= 250 ? "" : "u2", time));
        }
        DtoComicHistoryDao dao = DbManager.daoSession.getDtoComicHistoryDao();
        dao.insertInTx(rows);
        launch();
        List<DtoComicHistory> left = dao.queryBuilder().orderAsc(DtoComicHistoryDao.Properties.UpdateTime).list();
        assertEquals(203, left.size());
        assertEquals(51, left.get(0).getUpdateTime());
    }

    @Test
    public void launchIsReportedAndAbValueRead() throws Exception {
        // The value stored under recommend_ab is expected in AppData.recommendAb after launch, and
        // the launch is expected to be logged as the event launcherShow.
        app.getSharedPreferences("recommend_ab", 0).edit().putInt("recommend_ab", 1).commit();
        launch();
        assertEquals(1, AppData.recommendAb);
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.equals("onEvent launcherShow")));
    }
}
