/*
 * Gives each screen its own ViewModelStore and keeps ActivityStack.activities in step with the
 * screens that are alive. onCreate adds the screen before calling init, and onDestroy removes it
 * and clears its view models.
 */
package common.tools.core.mvvm;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import common.tools.core.utils.ActivityStack;

/**
 * Base screen. It keeps its view models, joins ActivityStack while it lives and calls init() once
 * created.
 */
public abstract class BaseActivity
extends Activity
implements ViewModelStoreOwner {
    private final ViewModelStore viewModelStore = new ViewModelStore();

    public abstract void init();

    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return this.viewModelStore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding before init lets init, and anything it starts, see this screen as the top of
        // ActivityStack.
        ActivityStack.activities.add(this);
        this.init();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.activities.remove(this);
        this.viewModelStore.clear();
        super.onDestroy();
    }
}
