/*
 * The callbacks that LauncherViewModel posts to the main thread: the config answer or the failure.
 */
package common.app.core.mvvm.contract;

import com.shulin.tools.bean.Bean;
import com.sylarix.pz.mvvm.model.bean.Config;

public interface ILauncherView {
    void onConfigSuccess(Bean<Config> result);

    void onError(Throwable e);
}
