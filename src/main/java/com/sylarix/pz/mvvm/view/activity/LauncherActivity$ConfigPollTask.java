package com.sylarix.pz.mvvm.view.activity;

import common.app.core.global.AppData;
import common.device.identity.DeviceIdentity;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Timer tick that waits for a device id and then requests the config once. The timer is cancelled
 * on either outcome.
 */
public final class LauncherActivity$ConfigPollTask
extends TimerTask {
    public final LauncherActivity owner;
    public final Timer timer;

    public LauncherActivity$ConfigPollTask(LauncherActivity this$0, Timer timer) {
        super();
        this.owner = this$0;
        this.timer = timer;
    }

    @Override
    public void run() {
        LauncherActivity activity = this.owner;
        // The counter lives on the activity and rises by one per tick.
        int count = activity.retryCount;
        // Wait up to 25 ticks for the device id before requesting the config
        if (count < 25) {
            activity.retryCount = count + 1;
            String string = AppData.deviceId;
            boolean missing = string == null || string.length() == 0;
            if (!missing) {
                BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LauncherActivity$ConfigPollTask$RequestConfig(this, null));
                // Cancelling from inside run stops later ticks. The request already launched still
                // runs.
                this.timer.cancel();
            } else {
                AppData.deviceId = DeviceIdentity.get();
            }
        } else {
            // Tick 26, about 5000 ms after the first, shows the error instead of requesting the
            // config.
            BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LauncherActivity$ConfigPollTask$ShowError(this, null));
            this.timer.cancel();
        }
    }
}
