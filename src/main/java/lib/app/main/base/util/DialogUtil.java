/*
 * Keeps the visible dialog in a static field. Each show method first dismisses the previous
 * dialog, and dismissDialog closes the current one and forgets it.
 */
package lib.app.main.base.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** Shows one dialog at a time; dismissDialog closes whichever is showing. */
public class DialogUtil {
    /**
     * Holds the dialog, and with it the Context it was built with, until dismissDialog runs.
     */
    private static Dialog dialog;

    public interface OnPhotoSourceListener {
        void onCamera();

        void onAlbum();
    }

    public static void showPhotoSourceDialog(Context context, OnPhotoSourceListener listener) {
        dismissDialog();
        dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{"拍照", "相册"}, (d, which) -> {
                    // Item 0 is the camera entry and any other index the album. Tapping an item
                    // also closes the list.
                    if (which == 0) {
                        listener.onCamera();
                    } else {
                        listener.onAlbum();
                    }
                })
                .show();
    }

    /** The hint that tells why the permissions asked for next are needed. */
    public static void showHintDialog(Context context, String hint) {
        dismissDialog();
        // The dialog has no buttons, so it stays until dismissDialog, the next show call, a tap
        // outside it or the back key.
        dialog = new AlertDialog.Builder(context).setTitle("权限说明").setMessage(hint).show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
