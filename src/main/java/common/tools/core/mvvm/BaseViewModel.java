package common.tools.core.mvvm;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.ref.WeakReference;

/**
 * Base view model. Its screen sets the context, owner, view and repository right after creating it.
 */
public abstract class BaseViewModel<V, R>
extends ViewModel {
    public WeakReference<Context> contextRef;
    public ViewModelStoreOwner owner;
    public V view;
    public R repository;

    public abstract R createRepository();
}
