package common.app.core.mvvm.ui.util;

import kotlin.jvm.functions.Function0;

/**
 * Runs a Kotlin function as a Runnable.
 */
public final class FunctionRunnable
implements Runnable {
    private final Function0<?> block;

    public FunctionRunnable(Function0<?> block) {
        this.block = block;
    }

    @Override
    public void run() {
        this.block.invoke();
    }
}
