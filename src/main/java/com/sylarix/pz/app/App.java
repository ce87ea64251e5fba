package com.sylarix.pz.app;

import android.app.Application;

import common.app.core.data.db.DbManager;

/**
 * The application. It keeps its instance for static access and opens the database at start.
 */
public class App
extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DbManager.open(this);
    }
}
