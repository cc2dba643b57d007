/*
 * Displays the composite left in CompositeHolder.bitmap and writes it at once as a JPEG into
 * DCIM/Camera on external storage. It then asks the media scanner to index the file so the gallery
 * lists it, and reports the outcome in a toast.
 */
package com.vr9.cv62.tvl;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.vr9.cv62.tvl.base.BaseActivity;

import lib.app.main.base.util.CommonUtil;
import lib.app.main.base.util.CompositeHolder;

import java.io.File;

/**
 * Shows the editor's composite (CompositeHolder.bitmap) and saves it to the gallery under a new
 * name.
 */
public class SaveActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a composite there is nothing to show or save, for example when the process was
        // restarted and the static field is empty again.
        if (CompositeHolder.bitmap == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_result)).setImageBitmap(CompositeHolder.bitmap);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM" + File.separator + "Camera");
        dir.mkdirs();
        // The millisecond clock gives each save its own name of the form IMG_<millis>.jpg, so
        // earlier saves are never overwritten.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (CommonUtil.saveBitmap(CompositeHolder.bitmap, file)) {
            // Without the scan, the new file may not show up in the gallery until the system scans
            // storage on its own.
            MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
            CommonUtil.showToast(this, "已保存到相册：" + file.getPath());
        } else {
            CommonUtil.showToast(this, "保存失败");
        }
    }
}
