/*
 * Holds the config that Gson fills from the answer's data. The two Integer fields stay null when
 * the answer leaves them out.
 */
package com.sylarix.pz.mvvm.model.bean;

/**
 * The app's config from the config server.
 */
public class Config {
    private boolean initYM;
    private Integer viPWeeksCardStartTime;
    private Integer quickLimitTimeVip;

    public boolean isInitYM() {
        return this.initYM;
    }

    public Integer getViPWeeksCardStartTime() {
        return this.viPWeeksCardStartTime;
    }

    public Integer getQuickLimitTimeVip() {
        return this.quickLimitTimeVip;
    }
}
