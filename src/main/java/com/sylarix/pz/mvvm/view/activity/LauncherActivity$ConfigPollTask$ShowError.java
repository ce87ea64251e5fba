package com.sylarix.pz.mvvm.view.activity;

import android.content.Context;
import android.widget.Toast;

import common.tools.core.mvvm.BaseActivity;
import common.tools.core.utils.ToastUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Coroutine body launched when polling gives up on the device id. It shows the same long error
 * toast as onError.
 */
@DebugMetadata(c="com.sylarix.pz.mvvm.view.activity.LauncherActivity$init$1$run$2", f="LauncherActivity.kt", l={}, m="invokeSuspend")
public final class LauncherActivity$ConfigPollTask$ShowError
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final LauncherActivity$ConfigPollTask outer;

    public LauncherActivity$ConfigPollTask$ShowError(LauncherActivity$ConfigPollTask task, Continuation completion) {
        super(2, completion);
        this.outer = task;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        return (Continuation<Unit>)(Continuation)new LauncherActivity$ConfigPollTask$ShowError(this.outer, completion);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return new LauncherActivity$ConfigPollTask$ShowError(this.outer, (Continuation)object2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the coroutine resumed with a failure result.
        ResultKt.throwOnFailure(object);
        String errorMsg = "\u83b7\u53d6\u6f2b\u753b\u5185\u5bb9\u5931\u8d25\uff0c\u5efa\u8bae\u5c1d\u8bd5\u91cd\u542fAPP\uff01";
        BaseActivity activity2 = this.outer.owner.getActivity();
        // Nothing is shown when getActivity returns null.
        if (activity2 != null && !Intrinsics.areEqual(errorMsg, "")) {
            // Reuses the shared toast, creating it only on first use. Duration and text are reset
            // on every call, so a toast made elsewhere shows this message.
            if (ToastUtils.toast == null) {
                ToastUtils.toast = Toast.makeText((Context)activity2, (CharSequence)errorMsg, (int)1);
            }
            Toast toast;
            if ((toast = ToastUtils.toast) != null) {
                toast.setDuration(1);
            }
            if ((toast = ToastUtils.toast) != null) {
                toast.setText((CharSequence)errorMsg);
            }
            if ((toast = ToastUtils.toast) != null) {
                toast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
