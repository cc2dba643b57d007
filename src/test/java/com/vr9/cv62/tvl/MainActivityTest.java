/*
 * Starts the main activity with native graphics and checks that the home fragment in the content
 * frame has its three photo tiles. It then writes the whole window out as a PNG, taps the settings
 * entry and builds the settings activity from the intent that tap started.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** The app's start: the README's start command runs this and looks at target/home.png. */
    @Test
    public void launcherShowsHomeAndOpensSettings() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted fragment transaction so the home fragment can be found.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertNotNull(home.iv_home_photo);
        assertNotNull(home.iv_home_photo_friend);
        assertNotNull(home.iv_home_photo_card);

        // Drawing the decor view captures the whole window. The target directory must already
        // exist, or the stream can't be opened.
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(new File("target/home.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.tv_setting).performClick();
        // The click only records the intent, so the settings activity is built from that same
        // intent, extras included.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof SettingFragment);
    }
}
