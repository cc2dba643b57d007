/*
 * Keeps the running Application in a static field for code that has no Context at hand. At process
 * start it initialises the BFY SDK and asks it once whether an update is on offer, recording the
 * answer in isOldUpdate2.
 */
package com.vr9.cv62.tvl.application;

import android.app.Application;
import android.content.Context;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum;

public class App extends Application {
    private static App instance;
    /** True when the store holds a newer version than this one: the settings page shows a badge. */
    public static boolean isOldUpdate2;
    public Context context;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        BFYMethod.init(this);
        // The answer comes through the callback, so isOldUpdate2 keeps its default false until the
        // callback sets it.
        BFYMethod.getUpdateType(false, false, showUpdateType -> isOldUpdate2 = showUpdateType != Enum.ShowUpdateType.ShowUpdateTypeNone);
    }
}
