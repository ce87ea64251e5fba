/*
 * What the launcher screen calls to start the config fetch.
 */
package common.app.core.mvvm.contract;

public interface ILauncherViewModel {
    void requestConfig();
}
