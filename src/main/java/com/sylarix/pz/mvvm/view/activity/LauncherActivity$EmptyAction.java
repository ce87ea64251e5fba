package com.sylarix.pz.mvvm.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument action that does nothing and returns Unit. Shared through a single instance.
 */
public final class LauncherActivity$EmptyAction
extends Lambda
implements Function0 {
    public static final LauncherActivity$EmptyAction INSTANCE = new LauncherActivity$EmptyAction();

    public LauncherActivity$EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
