package com.sylarix.pz.mvvm.view.activity;

import common.tools.core.mvvm.BaseActivity;

/**
 * A screen of the wider app that the launcher can start. Its own content is outside this project.
 */
public final class ExternalAdActivity
extends BaseActivity {
    @Override
    public void init() {
    }
}
