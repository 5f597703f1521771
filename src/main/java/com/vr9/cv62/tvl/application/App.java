/*
 * Application object for the process: it keeps a static handle to itself and gives the application
 * context to the preference, LitePal database, filter and utility libraries.
 */
package com.vr9.cv62.tvl.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.litepal.LitePal;

import app.image.FilterManager;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
        PreferenceUtil.init(this);
        LitePal.initialize(this);
        FilterManager.init(this);
        Utils.init(this);
    }
}
