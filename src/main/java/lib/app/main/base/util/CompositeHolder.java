/*
 * One static slot shared by the whole process. It keeps the bitmap reachable until it is
 * overwritten or set to null.
 */
package lib.app.main.base.util;

import android.graphics.Bitmap;

/** Hands the composite from the editor to SaveActivity; a bitmap is too large for an Intent. */
public class CompositeHolder {
    public static Bitmap bitmap;
}
