/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib), which can't be had here. The update
 * check compares the app's version code with the newest one the stand-in store holds (none by
 * default); the store and web pages open in whatever app on the device handles them.
 */
package com.bafenyi.zh.bafenyilib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

public class BFYMethod {
    public static final String VERSION = "1.0.0";
    /** Where the stand-in's pages live: the UrlType's name is appended. */
    public static String pageBase = "https://localhost/bafenyi/";
    private static Context context;
    private static int storeVersionCode;

    public interface OnUpdateTypeListener {
        void onResult(Enum.ShowUpdateType showUpdateType);
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        PreferenceUtil.init(context);
    }

    public static void setStoreVersionCode(int versionCode) {
        storeVersionCode = versionCode;
    }

    public static String getRelyVersion(String relyKey) {
        return VERSION;
    }

    public static void getUpdateType(boolean showDialog, boolean manual, OnUpdateTypeListener listener) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        listener.onResult(storeVersionCode > versionCode ? Enum.ShowUpdateType.ShowUpdateTypeUpdate : Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    public static void updateApk(Context context) {
        view(context, "market://details?id=" + context.getPackageName());
    }

    public static void openUrl(Context context, Enum.UrlType urlType) {
        view(context, pageBase + urlType.name());
    }

    private static void view(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
