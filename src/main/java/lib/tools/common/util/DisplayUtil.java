/*
 * Converts dp to whole pixels by the system density, so 10 dp at density 2.0 gives 20.
 */
package lib.tools.common.util;

import android.content.res.Resources;

public class DisplayUtil {
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
