/*
 * Stand-in for the camera library (com.wld.mycamerax), a camera device that can't be had here.
 * build() opens the stand-in camera screen for the request code; the look of the real screen
 * (sizes, colours, icons, switches) has no counterpart there, so those setters only keep the
 * builder's form.
 */
package com.wld.mycamerax.util;

import android.app.Activity;
import android.content.Intent;

import com.wld.mycamerax.CameraActivity;

public class CameraParam {
    public static final String PICTURE_PATH_KEY = "picture_path_key";
    public static final String ADDRESS_KEY = "address";

    public static class Builder {
        private Activity activity;
        private int requestCode;
        private String picturePath;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setPicturePath(String picturePath) {
            this.picturePath = picturePath;
            return this;
        }

        public Builder setSizePx(int sizePx) {
            return this;
        }

        public Builder setSwitchVisible(boolean visible) {
            return this;
        }

        public Builder setFocusVisible(boolean visible) {
            return this;
        }

        public Builder setMaskVisible(boolean visible) {
            return this;
        }

        public Builder setColor(int color) {
            return this;
        }

        public Builder setSuccessImage(int resId) {
            return this;
        }

        public Builder setFailedImage(int resId) {
            return this;
        }

        public void build() {
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.putExtra(PICTURE_PATH_KEY, picturePath);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
