package i.n.a.a.l;

import android.graphics.Bitmap;

/** Hands the composite from the editor to SaveActivity; a bitmap is too large for an Intent. */
public class q_2 {
    public static Bitmap a;
}
