/*
 * Checks the settings screen: its name, version text and update badge, and the update row choosing
 * between a latest-version toast and a store link. It also covers the notice and contact pages,
 * the agreement and privacy links with a dot that only the privacy visit clears, the back button,
 * and the top bar hiding under another host. The privacy policy setting, the store version and
 * App.isOldUpdate2 are reset before and after each test so none leaks into the next.
 */
package com.vr9.cv62.tvl.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.*;
import com.vr9.cv62.tvl.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private ActivityController<SettingActivity> c;
    private SettingActivity a;

    @Before
    @After
    public void reset() {
        BFYConfig.setOtherParams("PrivacyPolicy", "");
        BFYMethod.setStoreVersionCode(0);
        App.isOldUpdate2 = false;
    }

    private SettingFragment start() {
        // setup takes the activity through create, start and resume; the looper is then idled so
        // the fragment transaction has committed.
        c = Robolectric.buildActivity(SettingActivity.class).setup();
        a = c.get();
        idle(0);
        return (SettingFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static void idle(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /**
     * Clicks, lets a second of posted work run, and returns the next started activity, or null if
     * none was started.
     */
    private Intent click(int id) {
        a.findViewById(id).performClick();
        idle(1);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    private static void assertView(Intent i, String url) {
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    private int dot() {
        // The dot is read after a pause and resume, so the value is what the screen shows on
        // coming back.
        c.pause().resume();
        return a.findViewById(R.id.viewTag).getVisibility();
    }

    @SuppressWarnings("unchecked")
    private void page(int row, Class<? extends Activity> k, int title, int body) {
        Intent i = click(row);
        assertEquals(k.getName(), i.getComponent().getClassName());
        // Builds the opened page from the intent and checks its title and body against the string
        // resources; its back control must finish it.
        Activity p = Robolectric.buildActivity((Class<Activity>) k, i).setup().get();
        assertEquals(p.getString(title), text(p, R.id.tv_title));
        assertEquals(p.getString(body), text(p, R.id.tv_content));
        p.findViewById(R.id.tv_back).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void showsNameVersionBadgeAndDot() {
        SettingFragment f = start();
        assertEquals("水印相机", f.tv_about_title_en.getText().toString());
        assertEquals("Version 1.0.0 / " + BFYMethod.getRelyVersion("tvl"), f.tv_about_version.getText().toString());
        assertEquals(View.INVISIBLE, f.iv_new_update.getVisibility());
        assertEquals(View.GONE, f.viewTag.getVisibility());
    }

    @Test
    public void updateRowToastsLatestOrOpensStore() {
        start();
        // Store version 0 counts as no newer version, so the row shows a toast and starts nothing;
        // with 2 it opens the store page.
        assertNull(click(R.id.rl_about_update));
        assertEquals(a.getString(R.string.lastest_version), ShadowToast.getTextOfLatestToast());
        BFYMethod.setStoreVersionCode(2);
        assertView(click(R.id.rl_about_update), "market://details?id=com.vr9.cv62.tvl");
    }

    @Test
    public void noticeAndContactOpenTheirPages() {
        start();
        page(R.id.rl_about_notice, PrecautionsActivity.class, R.string.precautions, R.string.precautions_text);
        page(R.id.rl_setting_score, ContactUsActivity.class, R.string.contact_us, R.string.contact_us_text);
    }

    @Test
    public void agreementAndPrivacyOpenPagesPrivacyClearsDot() {
        // A non-empty privacy policy value makes the dot visible. The agreement visit leaves it
        // visible, and the privacy visit hides it.
        BFYConfig.setOtherParams("PrivacyPolicy", "v2");
        start();
        assertEquals(View.VISIBLE, dot());
        assertView(click(R.id.rl_setting_invited), BFYMethod.pageBase + "UrlTypeUserAgreement");
        assertEquals(View.VISIBLE, dot());
        assertView(click(R.id.rl_test_google), BFYMethod.pageBase + "UrlTypePrivacy");
        assertEquals(View.GONE, dot());
    }

    @Test
    public void backShownAndFinishes() {
        SettingFragment f = start();
        assertEquals(View.VISIBLE, f.iv_about_back.getVisibility());
        click(R.id.iv_about_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void badgeShownWhenStartCheckFindsNewerVersion() {
        // Store version 2 is set before onCreate reruns the app's startup, so whatever startup
        // does already sees it before the screen is built.
        BFYMethod.setStoreVersionCode(2);
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(View.VISIBLE, start().iv_new_update.getVisibility());
    }

    @Test
    public void otherHostHidesTopBar() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingFragment f = new SettingFragment();
        // commitNow attaches the fragment synchronously, so its views exist when they are checked.
        m.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, f).commitNow();
        assertEquals(View.GONE, f.rl_about_top.getVisibility());
    }
}
