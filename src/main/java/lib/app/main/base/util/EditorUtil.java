/*
 * Stateless static helpers for the photo editor: screen sizes from display metrics, Matrix-based
 * mirroring, an immutable ARGB_8888 copy, the weekday of a dotted date, and a width/height pair.
 */
package lib.app.main.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The photo editor's helpers: screen sizes, bitmap helpers and the weekday of a date. */
public class EditorUtil {
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Screen width in px. */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in px. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A mirrored copy: top to bottom when vertical, else left to right. */
    public static Bitmap mirror(Bitmap bitmap, boolean vertical) {
        Matrix matrix = new Matrix();
        // A -1 scale flips one axis. Vertical gives (1, -1), so the top row becomes the bottom
        // one, and createBitmap moves the flipped result back to the origin with its size
        // unchanged.
        matrix.setScale(vertical ? 1 : -1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The composite as it is kept for saving: a copy of the rendered bitmap. */
    public static Bitmap copy(Bitmap bitmap) {
        // Returns a new bitmap that is immutable and does not follow later changes to the source.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** The weekday (星期一..星期日) of a "yyyy.MM.dd" date, "" when it can't be read. */
    public static String getWeekday(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // parse reads the date from the start and ignores trailing text. SimpleDateFormat is
            // lenient by default, so a month such as 13 rolls into the next year instead of
            // failing.
            calendar.setTime(new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return "";
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEKDAYS from
        // 星期日. Monday, which is 2, gives index 1.
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** {width, height} */
    public static int[] getSize(Bitmap bitmap) {
        return new int[]{bitmap.getWidth(), bitmap.getHeight()};
    }
}
