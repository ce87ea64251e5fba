/*
 * Runs the launch screen. init stores the device id, reads A/B flags, reports a launch event and
 * trims the stored comic history, while a timer polls for the device id and then asks the lazily
 * built view model for the remote config. The view model gets this activity as its view, so the
 * result can come back through onConfigSuccess or onError. A usable config is cached, fixes the
 * analytics status and rebuilds the launcher shortcuts. The success path and the error path both
 * call initUmengAndStart, which starts analytics unless it is disabled and, once configLoaded is
 * set, opens the next screen and finishes.
 */
package com.sylarix.pz.mvvm.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.sylarix.pz.app.App;
import com.sylarix.pz.mvvm.model.bean.Config;
import com.sylarix.pz.mvvm.model.bean.dto.DaoSession;
import com.sylarix.pz.mvvm.model.bean.dto.DtoComicHistory;
import com.sylarix.pz.mvvm.model.bean.dto.DtoComicHistoryDao;
import com.shulin.tools.R;
import com.shulin.tools.bean.Bean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import common.app.core.data.db.DbManager;
import common.app.core.global.AppData;
import common.app.core.mvvm.contract.ILauncherView;
import common.app.core.mvvm.contract.ILauncherViewModel;
import common.app.core.mvvm.ui.util.EventReporter;
import common.app.core.mvvm.ui.util.FunctionRunnable;
import common.app.core.mvvm.ui.util.ShortcutHelper;
import common.app.core.mvvm.ui.util.StringHelper;
import common.app.core.mvvm.viewmodel.LauncherViewModel;
import common.device.identity.DeviceIdentity;
import common.tools.core.mvvm.BaseActivity;
import common.tools.core.utils.ActivityStack;
import common.tools.core.utils.JsonUtils;
import common.tools.core.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class LauncherActivity
extends BaseActivity
implements ILauncherView {
    /**
     * Built on the first getValue(), which happens in RequestConfig once a device id exists; the
     * factory in the constructor wires the view model to this activity.
     */
    public final Lazy viewModel;
    /**
     * Set by onConfigSuccess; initUmengAndStart only navigates away when this is true.
     */
    public boolean configLoaded;
    /**
     * Counts ConfigPollTask ticks; the task stops retrying and shows the error toast once this
     * reaches 25.
     */
    public int retryCount;

    public LauncherActivity() {
        Function0<LauncherViewModel> factory = new Function0<LauncherViewModel>(){

            @Override
            public LauncherViewModel invoke() {
                LauncherActivity launcherActivity = LauncherActivity.this;
                // ViewModelProvider scoped to this activity returns the stored instance if one
                // exists, so the fields below are reassigned to the current activity each time the
                // lazy value is built.
                LauncherViewModel vm = new ViewModelProvider(launcherActivity).get(LauncherViewModel.class);
                // Held weakly, so this field does not keep the base context reachable.
                vm.contextRef = new WeakReference<Context>(launcherActivity.getBaseContext());
                vm.owner = launcherActivity;
                vm.view = launcherActivity;
                vm.repository = vm.createRepository();
                return vm;
            }
        };
        this.viewModel = LazyKt.lazy(factory);
    }

    @Override
    public void onConfigSuccess(Bean<Config> result) {
        // Set before the response code is checked, so a non-200 response also counts as loaded.
        this.configLoaded = true;
        // Only a 200 response with data is applied; any other response changes nothing else here
        // and does not call initUmengAndStart.
        if (result.getCode() == 200 && result.getData() != null) {
            Config cfg = result.getData();
            // Cache the config as JSON
            Context context = this.getActivity();
            String json = JsonUtils.toJson(cfg);
            // The config is cached as JSON under key "config" in the "config" preferences file,
            // but only when serialisation gives a non-null string.
            if (json != null) {
                SharedPreferences.Editor editor = context.getSharedPreferences("config", 0).edit();
                editor.putString("config", json);
                editor.apply();
            }
            AppData.config = cfg;
            Context statusContext = this.getActivity();
            // Status 0 means undecided. The first usable config stores 1 when isInitYM is true and
            // 2 otherwise; later configs leave the stored value alone, and initUmengAndStart reads
            // it.
            if (statusContext.getSharedPreferences("UmInitStatus", 0).getInt("UmInitStatus", 0) == 0) {
                Context editContext = this.getActivity();
                int status = AppData.config.isInitYM() ? 1 : 2;
                SharedPreferences.Editor editor = editContext.getSharedPreferences("UmInitStatus", 0).edit();
                editor.putInt("UmInitStatus", status);
                editor.apply();
            }
            new Thread(new FunctionRunnable(EmptyAction.INSTANCE)).start();
            // ShortcutManager exists only from API 25, so older devices skip the shortcut rebuild.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                Activity activity = this.getActivity();
                ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
                List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
                // Every current dynamic shortcut id is collected, then disabled and removed, so
                // pinned copies of old shortcuts are disabled before the new set is installed.
                ArrayList<String> oldIds = new ArrayList<String>();
                for (ShortcutInfo info : dynamicShortcuts) {
                    String id = info.getId();
                    oldIds.add(id);
                }
                shortcutManager.disableShortcuts(oldIds);
                shortcutManager.removeDynamicShortcuts(oldIds);
                Context prefContext = this.getActivity();
                String startKey = AppData.vipStartTimeKey;
                // Start time in milliseconds, or 0 when none has been saved.
                long vipStartTime = prefContext.getSharedPreferences(startKey, 0).getLong(startKey, 0L);
                boolean expired = true;
                Number viPWeeksCardStartTime = cfg.getViPWeeksCardStartTime();
                boolean quickVip = false;
                if (viPWeeksCardStartTime != null) {
                    // Elapsed seconds are compared with the config threshold. With a threshold of
                    // 604800 and a start 8 days ago, 691200 > 604800, so expired is true. With no
                    // saved start the time counts from the epoch and expired is true; a null
                    // threshold leaves it true as well.
                    expired = (System.currentTimeMillis() - vipStartTime) / 1000L > viPWeeksCardStartTime.intValue();
                }
                Integer quickLimitTimeVip = cfg.getQuickLimitTimeVip();
                // The quick offer is used only when the config flag equals 1 and the start time
                // has expired.
                if (quickLimitTimeVip != null && quickLimitTimeVip == 1 && expired) {
                    quickVip = true;
                }
                // 1 shows the limited-time offer shortcut last, 0 shows the first uninstall shortcut first
                Integer mode = quickVip ? 1 : 0;
                Activity activity2 = this.getActivity();
                String title;
                // mode comes from the ternary above and is never null here. A non-zero value
                // selects the fixed offer title; zero uses the uninstall_1 string with its
                // placeholder filled by "lf", or an empty title when the string is null.
                if (mode == null || mode != 0) {
                    title = "\u9650\u65f6\u79d2\u6740\u6298\u6263\u4f1a\u5458";
                } else {
                    String label = App.getInstance().getString(R.string.uninstall_1);
                    title = label != null ? StringHelper.fillPlaceholder(label, "lf") : "";
                }
                // The id and icon follow the same choice: "2" with the limit-time icon, or
                // "uninstall_1" with its uninstall icon.
                String limitId = mode == null || mode.intValue() != 0 ? "2" : "uninstall_1";
                int limitIcon = mode == null || mode.intValue() != 0 ? R.mipmap.ic_limit_time_vip : R.mipmap.ic_uninstall_1;
                ShortcutInfo limitInfo = ShortcutHelper.create(activity2, title, limitId, limitIcon);
                String label2 = App.getInstance().getString(R.string.uninstall_2);
                ShortcutInfo info2 = ShortcutHelper.create(activity2, label2 != null ? StringHelper.fillPlaceholder(label2, "lf") : "", "uninstall_2", R.mipmap.ic_uninstall_2);
                String label3 = App.getInstance().getString(R.string.uninstall_3);
                ShortcutInfo info3 = ShortcutHelper.create(activity2, label3 != null ? StringHelper.fillPlaceholder(label3, "lf") : "", "uninstall_3", R.mipmap.ic_uninstall_3);
                String label4 = App.getInstance().getString(R.string.uninstall_4);
                ShortcutInfo info4 = ShortcutHelper.create(activity2, label4 != null ? StringHelper.fillPlaceholder(label4, "lf") : "", "uninstall_4", R.mipmap.ic_uninstall_4);
                // The three fixed shortcuts uninstall_2, uninstall_3 and uninstall_4 are always
                // present, in that order.
                List<ShortcutInfo> infos = CollectionsKt.mutableListOf(new ShortcutInfo[]{info2, info3, info4});
                // The quick offer gives [uninstall_2, uninstall_3, uninstall_4, offer]; otherwise
                // the list becomes [uninstall_1, uninstall_2, uninstall_3, uninstall_4].
                if (mode == null || mode != 0) {
                    infos.add(limitInfo);
                } else {
                    infos.add(0, limitInfo);
                }
                ShortcutManager shortcutManager2 = activity2.getSystemService(ShortcutManager.class);
                // Replaces the whole dynamic shortcut set with this list.
                shortcutManager2.setDynamicShortcuts(infos);
            }
            // configLoaded is already true, so this call also moves on to the next screen.
            this.initUmengAndStart();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Unless an earlier success set configLoaded, this call only settles analytics and leaves
        // the user on this screen with the message below.
        this.initUmengAndStart();
        BaseActivity activity = this.getActivity();
        String errorMsg = "\u83b7\u53d6\u6f2b\u753b\u5185\u5bb9\u5931\u8d25\uff0c\u5efa\u8bae\u5c1d\u8bd5\u91cd\u542fAPP\uff01";
        if (activity != null && !Intrinsics.areEqual(errorMsg, "")) {
            // ToastUtils.toast is one shared Toast. It is created only when absent, and otherwise
            // reused with its duration and text overwritten before show, so a new message replaces
            // the old one instead of stacking.
            if (ToastUtils.toast == null) {
                ToastUtils.toast = Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG);
            }
            Toast t = ToastUtils.toast;
            if (t != null) {
                t.setDuration(Toast.LENGTH_LONG);
            }
            if ((t = ToastUtils.toast) != null) {
                t.setText(errorMsg);
            }
            if ((t = ToastUtils.toast) != null) {
                t.show();
            }
        }
    }

    @Override
    public void init() {
        // First attempt; if it is still empty, ConfigPollTask keeps fetching it.
        AppData.deviceId = DeviceIdentity.get();
        // Poll every 200 ms until the device id is available
        Timer timer = new Timer();
        // The first run is immediate, then one every 200 ms on the Timer's own thread;
        // ConfigPollTask cancels the timer itself.
        timer.schedule(new ConfigPollTask(this, timer), 0L, 200L);
        this.getActivity().getSharedPreferences("hot_ab", 0).getInt("hot_ab", 0);
        Context abContext = this.getActivity();
        // The recommendation A/B bucket defaults to 0 when it has never been stored.
        AppData.recommendAb = abContext.getSharedPreferences("recommend_ab", 0).getInt("recommend_ab", 0);
        EventReporter.report("launcherShow");
        List histories;
        // Any failure in the query leaves histories null and skips the trim.
        try {
            DaoSession daoSession = DbManager.daoSession;
            QueryBuilder builder = daoSession.getDtoComicHistoryDao().queryBuilder();
            Property uid = DtoComicHistoryDao.Properties.Uid;
            WhereCondition byUid = uid.eq(AppData.uid);
            WhereCondition noUid = uid.eq("");
            // Rows for the current uid or with an empty uid, newest UpdateTime first, so indexes
            // 200 and above hold the oldest entries.
            builder.where(builder.or(byUid, noUid));
            builder.orderDesc(DtoComicHistoryDao.Properties.UpdateTime);
            histories = builder.build().list();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            histories = null;
        }
        // Trim the comic history to 200 entries
        if (histories != null && histories.size() > 200) {
            DtoComicHistoryDao dao;
            ArrayList staleIds = new ArrayList();
            // Walks from the last index down and collects only indexes of 200 or more. With 205
            // rows, indexes 204 to 200 give 5 ids to delete and the newest 200 stay.
            int i = histories.size() - 1;
            if (0 <= i) {
                do {
                    int i2 = i--;
                    if (i2 < 200) continue;
                    staleIds.add(((DtoComicHistory)histories.get(i2)).getId());
                } while (0 <= i);
            }
            if (!staleIds.isEmpty()) {
                DaoSession daoSession = DbManager.daoSession;
                if (daoSession != null) {
                    dao = daoSession.getDtoComicHistoryDao();
                } else {
                    dao = null;
                }
                // All stale rows are deleted in one call; any exception is printed and init
                // carries on.
                try {
                    dao.deleteByKeyInTx(staleIds);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs after both config outcomes: starts analytics unless the stored status is 2, then routes
     * to the next screen and finishes this activity only when configLoaded is true.
     */
    public final void initUmengAndStart() {
        // Status 2 means the config disabled Umeng
        Context context = this.getActivity();
        // Both 0 and 1 start analytics and store 1, so an error before any config ever arrives
        // leaves analytics enabled on later launches.
        if (context.getSharedPreferences("UmInitStatus", 0).getInt("UmInitStatus", 0) != 2) {
            SharedPreferences.Editor editor = this.getActivity().getSharedPreferences("UmInitStatus", 0).edit();
            editor.putInt("UmInitStatus", 1);
            editor.apply();
            // The channel comes from resources, and AUTO page mode makes page views be collected
            // without manual calls.
            UMConfigure.init(this.getActivity(), "YOUR_UMENG_APP_KEY", this.getActivity().getString(R.string.channel), 1, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
        if (this.configLoaded) {
            String launchMode = AppData.launchMode;
            // An empty launchMode or "2" goes
            // to SplashRotationV2Activity, and any other value goes to ExternalAdActivity.
            if (!launchMode.equals("") && !launchMode.equals("2")) {
                // launchMode is cleared first, so the next launch takes the default route unless
                // something sets it again.
                AppData.INSTANCE.updateLaunchMode("");
                ActivityStack.start(ExternalAdActivity.class);
                // Every MainActivity in the stack that is not already finishing is finished,
                // leaving the external ad screen on top.
                if (ActivityStack.contains(MainActivity.class)) {
                    for (Activity activity : ActivityStack.activities) {
                        if (!activity.isFinishing() && Intrinsics.areEqual(activity.getClass(), MainActivity.class)) {
                            activity.finish();
                        }
                    }
                }
            } else {
                ActivityStack.start(SplashRotationV2Activity.class);
            }
            // This screen finishes on either route, but only after a config has loaded.
            this.finish();
        }
    }

    /**
     * Timer task that waits for a device id on the timer thread, then moves to the main thread
     * through MainScope to either request the config or show the error toast.
     */
    public static final class ConfigPollTask
    extends TimerTask {
        public final LauncherActivity owner;
        public final Timer timer;

        public ConfigPollTask(LauncherActivity owner, Timer timer) {
            super();
            this.owner = owner;
            this.timer = timer;
        }

        @Override
        public void run() {
            LauncherActivity activity = this.owner;
            // The counter lives on the activity, so it belongs to the screen and not to this task.
            int count = activity.retryCount;
            // Wait up to 25 ticks for the device id before requesting the config
            if (count < 25) {
                activity.retryCount = count + 1;
                String deviceId = AppData.deviceId;
                boolean missing = deviceId == null || deviceId.length() == 0;
                if (!missing) {
                    // The request runs on the main thread, and cancelling the timer stops any
                    // further ticks once the id is known.
                    BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RequestConfig(this, null));
                    this.timer.cancel();
                } else {
                    // Fetches again; the new value is checked on the next tick.
                    AppData.deviceId = DeviceIdentity.get();
                }
            } else {
                // After the retries run out, only the error toast is shown: no config is
                // requested, initUmengAndStart is not called and the screen stays open.
                BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowError(this, null));
                this.timer.cancel();
            }
        }

        /**
         * Coroutine body that resolves the lazy view model, building it on first use, and calls
         * requestConfig; create and invoke each make a fresh instance bound to the same task.
         */
        @DebugMetadata(c="com.sylarix.pz.mvvm.view.activity.LauncherActivity$init$1$run$1", f="LauncherActivity.kt", l={}, m="invokeSuspend")
        public static final class RequestConfig
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
            public final ConfigPollTask outer;

            public RequestConfig(ConfigPollTask task, Continuation completion) {
                super(2, completion);
                this.outer = task;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>)(Continuation)new RequestConfig(this.outer, completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return new RequestConfig(this.outer, (Continuation)completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows if the coroutine was resumed with a failure result.
                ResultKt.throwOnFailure(result);
                ((ILauncherViewModel)this.outer.owner.viewModel.getValue()).requestConfig();
                return Unit.INSTANCE;
            }
        }

        /**
         * Shows the same shared-toast message as onError but without calling initUmengAndStart, so
         * analytics is not started on this path.
         */
        @DebugMetadata(c="com.sylarix.pz.mvvm.view.activity.LauncherActivity$init$1$run$2", f="LauncherActivity.kt", l={}, m="invokeSuspend")
        public static final class ShowError
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
            public final ConfigPollTask outer;

            public ShowError(ConfigPollTask task, Continuation completion) {
                super(2, completion);
                this.outer = task;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>)(Continuation)new ShowError(this.outer, completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return new ShowError(this.outer, (Continuation)completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                String errorMsg = "\u83b7\u53d6\u6f2b\u753b\u5185\u5bb9\u5931\u8d25\uff0c\u5efa\u8bae\u5c1d\u8bd5\u91cd\u542fAPP\uff01";
                // getActivity may return null, in which case no toast is shown.
                BaseActivity activity = this.outer.owner.getActivity();
                if (activity != null && !Intrinsics.areEqual(errorMsg, "")) {
                    if (ToastUtils.toast == null) {
                        ToastUtils.toast = Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG);
                    }
                    Toast toast;
                    if ((toast = ToastUtils.toast) != null) {
                        toast.setDuration(Toast.LENGTH_LONG);
                    }
                    if ((toast = ToastUtils.toast) != null) {
                        toast.setText(errorMsg);
                    }
                    if ((toast = ToastUtils.toast) != null) {
                        toast.show();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Stateless Function0 whose invoke returns Unit and does nothing else; onConfigSuccess runs it
     * through a FunctionRunnable on a new thread.
     */
    public static final class EmptyAction
    extends Lambda
    implements Function0 {
        public static final EmptyAction INSTANCE = new EmptyAction();

        public EmptyAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            return Unit.INSTANCE;
        }
    }
}
