/*
 * Checks the app list screen and its hand-off to the toolbox, using fake packages added to the
 * test package manager. install is shared with ToolActivityTest: it waits for older AppTh scans,
 * installs, then rescans, so a list built afterwards reflects the new package. The second test
 * follows one tap from the list into the store, the sticky EventBus event, an already open toolbox
 * and a newly created one.
 */
package com.quick.command.mck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quick.command.mck.activity.AppListActivity;
import com.quick.command.mck.activity.ToolActivity;
import com.quick.command.mck.db.DataCenter;
import com.quick.command.mck.entity.AppInfo;
import com.quick.command.mck.thread.AppTh;
import com.test.utils.Prf;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    /** Installs a fake package, launchable when asked, and rescans until AppTh holds it or not. */
    static void install(String packageName, String label, boolean launchable) throws InterruptedException {
        // A scan still running (MyApp's, an earlier install's) would hand over a map without it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                // startsWith also matches the scan's inner Runnable class, whose name begins with
                // AppTh's; joining that thread makes the new scan below the last one to finish.
                if (frame.getClassName().startsWith(AppTh.class.getName())) {
                    thread.join();
                    break;
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        // Only a launchable package gets an activity with a MAIN/LAUNCHER filter, which is what
        // makes getLaunchIntentForPackage non-null for AppTh.
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
        AppTh.getOne().init(app);
        // Waits up to 1000 × 10 ms, ten seconds. For a non-launchable package the condition
        // already holds while the key is absent, so this may return before the scan ends; the next
        // install's join covers that.
        for (int i = 0; i < 1000 && launchable != AppTh.getOne().getAppInfos().containsKey(packageName); i++) {
            Thread.sleep(10);
        }
    }

    private static ListView list(AppListActivity activity) {
        return activity.findViewById(R.id.listview);
    }

    private static int row(ListView listView, String packageName) {
        for (int i = 0; i < listView.getCount(); i++) {
            if (((AppInfo) listView.getItemAtPosition(i)).getPackageName().equals(packageName)) {
                return i;
            }
        }
        // Fails the test when the package is not a row.
        throw new AssertionError(packageName + " not listed");
    }

    @Test
    public void listsLaunchableAppsWithIconNameAndPackage() throws Exception {
        install("com.example.hidden", "Hidden", false);
        install("com.example.notes", "Notes", true);
        ListView listView = list(Robolectric.buildActivity(AppListActivity.class).setup().get());

        View view = listView.getAdapter().getView(row(listView, "com.example.notes"), null, listView);
        assertEquals("Notes", ((TextView) view.findViewById(R.id.app_name)).getText().toString());
        assertEquals("com.example.notes", ((TextView) view.findViewById(R.id.app_packname)).getText().toString());
        // A background image shows that an icon was loaded for the fake package.
        assertNotNull(((ImageView) view.findViewById(R.id.app_icon)).getBackground());
        for (int i = 0; i < listView.getCount(); i++) {
            assertFalse("com.example.hidden".equals(((AppInfo) listView.getItemAtPosition(i)).getPackageName()));
        }
    }

    @Test
    public void tappingARowStoresPostsAndShowsItInTheToolbox() throws Exception {
        install("com.example.notes", "Notes", true);
        // Set so the toolbox skips seeding and holds only what the tap adds.
        Prf.get().putBoolean("isAdd", true);
        // Opened before the tap so the test can check that an already open toolbox picks up the
        // new app.
        ToolActivity open = Robolectric.buildActivity(ToolActivity.class).setup().get();
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ListView listView = list(activity);

        listView.performItemClick(null, row(listView, "com.example.notes"), 0);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The store was empty, so the tapped app is its first row.
        assertEquals("com.example.notes", DataCenter.get().query().get(0).getPackageName());
        assertSame(listView.getItemAtPosition(row(listView, "com.example.notes")), EventBus.getDefault().getStickyEvent(AppInfo.class));
        // Two cells: the new app plus the add cell.
        assertEquals(2, ToolActivityTest.grid(open).getCount());
        open.finish();

        // A screen created after the first one closed must still show the app at position 0.
        ToolActivity later = Robolectric.buildActivity(ToolActivity.class).setup().get();
        assertEquals("com.example.notes", ((AppInfo) ToolActivityTest.grid(later).getItemAtPosition(0)).getPackageName());
        assertEquals(2, ToolActivityTest.grid(later).getCount());
        // An error logged under the EventBus tag, such as a failing subscriber, fails the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertNotEquals(Log.ERROR, item.type);
        }
    }
}
