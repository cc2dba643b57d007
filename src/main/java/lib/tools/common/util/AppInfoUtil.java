/*
 * Returns the app's visible label, loaded through the application instance's package manager.
 */
package lib.tools.common.util;

import com.vr9.cv62.tvl.application.App;

public class AppInfoUtil {
    public static String getAppName() {
        App app = App.getInstance();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
