/*
 * A request ends in one of three ways: if every permission is already granted it answers true at
 * once, if a refusal is stored for the key it answers false at once, and otherwise the hint dialog
 * opens and the system is asked. The request then waits in static fields until the host passes the
 * system's answer to onRequestPermissionsResult. So requestPermissions must come first, and only
 * one request can be outstanding at a time.
 */
package lib.app.main.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

/**
 * Asks for permissions with a hint beside the system dialog. A refusal is remembered under the
 * request's key: a later request with that key answers false at once, so the caller sends the
 * user to the system settings instead of asking again. The host activity forwards the system's
 * answer to onRequestPermissionsResult.
 */
public class PermissionUtil {
    /**
     * State of the one outstanding request. A new request overwrites all three, so a listener
     * replaced before its answer arrives is never called.
     */
    private static int pendingCode;
    private static String pendingKey;
    private static OnPermissionResultListener pendingListener;

    public interface OnPermissionResultListener {
        void onResult(boolean isSuccess);
    }

    /**
     * Stops at the first permission that is not granted; an empty list answers true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Context context, String key, int requestCode, String hint, String[] permissions, OnPermissionResultListener listener) {
        if (hasPermissions(context, permissions)) {
            listener.onResult(true);
            return;
        }
        if (PreferenceUtil.getBoolean("refused_" + key, false)) {
            listener.onResult(false);
            return;
        }
        pendingCode = requestCode;
        pendingKey = key;
        pendingListener = listener;
        DialogUtil.showHintDialog(context, hint);
        // The context must be an Activity, or this cast throws.
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (pendingListener == null || requestCode != pendingCode) {
            return;
        }
        // The listener is cleared before it is called, so a second answer with the same code finds
        // nothing pending.
        OnPermissionResultListener listener = pendingListener;
        pendingListener = null;
        // An empty result array leaves granted false, so it is treated as a refusal and stored.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            DialogUtil.dismissDialog();
            PreferenceUtil.put("refused_" + pendingKey, true);
        }
        listener.onResult(granted);
    }
}
