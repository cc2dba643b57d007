package i.n.a.a.l;

import android.app.ProgressDialog;
import android.content.Context;

/** The progress dialog shown while a long task runs. */
public class p_2 {
    private static ProgressDialog dialog;

    public static void b(Context context, String message) {
        c();
        dialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void c() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
