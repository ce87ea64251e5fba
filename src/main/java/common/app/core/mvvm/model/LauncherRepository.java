/*
 * Fetches the config with a blocking HTTP GET and parses the body with Gson into a Bean of Config.
 * It must run off the main thread, and LauncherViewModel calls it from a thread of its own.
 */
package common.app.core.mvvm.model;

import com.google.gson.reflect.TypeToken;
import com.shulin.tools.bean.Bean;
import com.sylarix.pz.mvvm.model.bean.Config;

import common.app.core.global.AppData;
import common.tools.core.utils.JsonUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the config from the config server.
 */
public final class LauncherRepository {
    public Bean<Config> getConfig(String deviceId) throws IOException {
        // A null deviceId makes URLEncoder throw NullPointerException before any request is sent.
        URL url = new URL(AppData.configUrl + "?deviceId=" + URLEncoder.encode(deviceId, "UTF-8"));
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonUtils.GSON.fromJson(reader, new TypeToken<Bean<Config>>(){}.getType());
        }
    }
}
