package i.b.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public class f_2 {
    /** The view drawn into a bitmap of its size. */
    public static Bitmap a(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The decoded image file, null when it can't be read. */
    public static Bitmap a(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
