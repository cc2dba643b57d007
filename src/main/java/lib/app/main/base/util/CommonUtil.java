/*
 * Small static helpers: the installed version name, a short toast, the app-specific external files
 * folder reached through the App singleton, and JPEG saving at quality 95.
 */
package lib.app.main.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.vr9.cv62.tvl.application.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception has to be caught even when the app looks up its own package;
            // the caller then receives an empty name.
            return "";
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The app's own storage folder, "" when there is none (no external storage mounted). */
    public static String getStoragePath() {
        // Depends on App.onCreate having stored the instance, which happens before any activity
        // starts.
        File dir = App.getInstance().getExternalFilesDir(null);
        return dir == null ? "" : dir.getPath();
    }

    /** Writes the bitmap as a JPEG; false when the file can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        // try-with-resources closes the stream even when compress throws. A file that cannot be
        // opened ends up in the catch and returns false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports an encoding failure as false, and that value is returned unchanged.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return false;
        }
    }
}
