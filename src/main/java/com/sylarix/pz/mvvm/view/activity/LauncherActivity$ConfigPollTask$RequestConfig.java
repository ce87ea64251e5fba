package com.sylarix.pz.mvvm.view.activity;

import common.app.core.mvvm.contract.ILauncherViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body launched once the device id is known. It asks the launcher's view model for the
 * config; reading the lazy delegate here creates the view model if needed.
 */
@DebugMetadata(c="com.sylarix.pz.mvvm.view.activity.LauncherActivity$init$1$run$1", f="LauncherActivity.kt", l={}, m="invokeSuspend")
public final class LauncherActivity$ConfigPollTask$RequestConfig
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final LauncherActivity$ConfigPollTask outer;

    public LauncherActivity$ConfigPollTask$RequestConfig(LauncherActivity$ConfigPollTask task, Continuation completion) {
        super(2, completion);
        this.outer = task;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        return (Continuation<Unit>)(Continuation)new LauncherActivity$ConfigPollTask$RequestConfig(this.outer, completion);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each invoke builds a fresh instance, so the body runs once per launch.
        return new LauncherActivity$ConfigPollTask$RequestConfig(this.outer, (Continuation)object2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the coroutine resumed with a failure result.
        ResultKt.throwOnFailure(object);
        ((ILauncherViewModel)this.outer.owner.viewModel$delegate.getValue()).requestConfig();
        return Unit.INSTANCE;
    }
}
