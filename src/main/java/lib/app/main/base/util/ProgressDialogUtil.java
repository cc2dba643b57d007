/*
 * Holds at most one progress dialog: show first closes any earlier one, then opens an
 * indeterminate dialog that can't be cancelled, and dismiss closes the dialog and forgets it.
 */
package lib.app.main.base.util;

import android.app.ProgressDialog;
import android.content.Context;

/** The progress dialog shown while a long task runs. */
public class ProgressDialogUtil {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
