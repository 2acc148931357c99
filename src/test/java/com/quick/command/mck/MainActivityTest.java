/*
 * Checks the start screen: the app-level inits it relies on, its two entries, the rewarded-video
 * gate in front of them when ads are on, and the back-key exit hint. Each test builds a fresh
 * MainActivity through its full lifecycle.
 */
package com.quick.command.mck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.quick.command.mck.activity.AppListActivity;
import com.quick.command.mck.activity.MainActivity;
import com.quick.command.mck.activity.ToolActivity;
import com.quick.command.mck.db.DataCenter;
import com.quick.command.mck.thread.AppTh;
import com.test.utils.Prf;
import com.test.utils.TTAdManagerHolder;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String clickAndStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means the click started no activity yet.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startsFromManifestWithItsInitsAndBothEntries() throws Exception {
        MainActivity activity = main();
        assertEquals(0, DataCenter.get().query().size());
        // The config has not been fetched, so the default N comes back.
        assertEquals("N", Prf.get().getString("disable", "N"));
        String self = RuntimeEnvironment.getApplication().getPackageName();
        // The app's own scan runs on its own thread, so this polls up to ten seconds for the test
        // app's package to appear.
        for (int i = 0; i < 1000 && !AppTh.getOne().getAppInfos().containsKey(self); i++) {
            Thread.sleep(10);
        }
        assertTrue(AppTh.getOne().getAppInfos().containsKey(self));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_list_img).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tool_box_img).getVisibility());
    }

    @Test
    public void entriesOpenAtOnceWhenAdsAreOff() {
        MainActivity activity = main();
        assertEquals(AppListActivity.class.getName(), clickAndStarted(activity, R.id.app_list_img));
        assertEquals(ToolActivity.class.getName(), clickAndStarted(activity, R.id.tool_box_img));
    }

    @Test
    public void rewardedVideoGatesTheEntryThenTwoMinutesPassFreely() {
        MainActivity activity = main();
        Prf.get().putString("disable", "Y");
        Prf.get().putString("vexc_id", "v1");
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());

        // With ads on, the click starts nothing at once; the list opens only after 200 ms of main
        // looper time. The second entry then opens immediately, inside the two free minutes.
        assertNull(clickAndStarted(activity, R.id.app_list_img));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(AppListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ToolActivity.class.getName(), clickAndStarted(activity, R.id.tool_box_img));
    }

    @Test
    public void failedVideoLoadStillOpensTheEntry() {
        MainActivity activity = main();
        Prf.get().putString("disable", "Y");
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());

        // No vexc_id is stored, so the video load fails, and the entry still opens once the looper
        // runs.
        assertNull(clickAndStarted(activity, R.id.tool_box_img));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void entryOpensAtOnceWhenAdsAreOnButTheSdkIsNotInitedYet() throws Exception {
        // Resets the static flag by reflection so the SDK counts as not inited and
        // TTAdManagerHolder.get throws; the entry then opens without a video.
        Field inited = TTAdManagerHolder.class.getDeclaredField("sInit");
        inited.setAccessible(true);
        inited.set(null, false);
        MainActivity activity = main();
        Prf.get().putString("disable", "Y");

        assertEquals(AppListActivity.class.getName(), clickAndStarted(activity, R.id.app_list_img));
    }

    @Test
    public void firstBackShowsTheExitHint() {
        MainActivity activity = main();
        // onKeyDown returning true means the key was consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // The first back press only shows the hint; the screen stays.
        assertFalse(activity.isFinishing());
    }
}
