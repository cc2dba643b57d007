/*
 * Each report becomes one info log line of the form eventId then key=value; the context is not
 * used.
 */
package lib.app.main.base.util;

import android.content.Context;
import android.util.Log;

public class ReportUtil {
    /** No analytics service exists here: the event is written to the log under "ReportUtil". */
    public static void report(Context context, String eventId, String key, String value) {
        Log.i("ReportUtil", eventId + " " + key + "=" + value);
    }
}
