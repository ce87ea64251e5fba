/*
 * Supplies the launcher screen's repository and runs its config fetch. requestConfig starts a
 * thread that calls getConfig with AppData.deviceId, then posts the result or the exception to the
 * view through a Handler on the main looper. view and repository must be set before requestConfig
 * runs.
 */
package common.app.core.mvvm.viewmodel;

import android.os.Handler;
import android.os.Looper;

import com.shulin.tools.bean.Bean;
import com.sylarix.pz.mvvm.model.bean.Config;

import common.app.core.global.AppData;
import common.app.core.mvvm.contract.ILauncherView;
import common.app.core.mvvm.contract.ILauncherViewModel;
import common.app.core.mvvm.model.LauncherRepository;
import common.tools.core.mvvm.BaseViewModel;

public final class LauncherViewModel
extends BaseViewModel<ILauncherView, LauncherRepository>
implements ILauncherViewModel {
    @Override
    public LauncherRepository createRepository() {
        return new LauncherRepository();
    }

    /**
     * Fetches the config off the main thread and hands the answer or the failure to the view on
     * the main thread.
     */
    @Override
    public void requestConfig() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Bean<Config> result = this.repository.getConfig(AppData.deviceId);
                main.post(() -> this.view.onConfigSuccess(result));
            }
            catch (Exception e) {
                main.post(() -> this.view.onError(e));
            }
        }).start();
    }
}
