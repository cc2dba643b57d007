/*
 * Stand-in for the XiaoMan ad SDK (com.bx.xmsdk), an ad service that isn't rebuilt here: the
 * exposure and click reports are written to the log under the tag "XMSdk", and the game page
 * lives under pageBase.
 */
package com.bx.xmsdk;

import android.content.Context;
import android.util.Log;

public class XMSdk {
    public static String pageBase = "https://localhost/xiaoman/";

    public static void exposure(Context context, String placeId, String placeMaterialId, String materialId) {
        report("exposure", placeId, placeMaterialId, materialId);
    }

    public static void click(Context context, String placeId, String placeMaterialId, String materialId) {
        report("click", placeId, placeMaterialId, materialId);
    }

    public static String getGameUrl(String placeId) {
        return pageBase + "game?placeId=" + placeId;
    }

    private static void report(String event, String placeId, String placeMaterialId, String materialId) {
        Log.i("XMSdk", event + " " + placeId + " " + placeMaterialId + " " + materialId);
    }
}
