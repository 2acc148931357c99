/*
 * Checks the toolbox grid: first-open seeding, launching and the add cell, delete mode with its
 * badges and the back key, recycled cells of apps no longer installed, and DataCenter's order and
 * delete rules. Each grid holds the stored apps followed by one add cell, which is why the counts
 * below are one above the stored size.
 */
package com.quick.command.mck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quick.command.mck.activity.AppListActivity;
import com.quick.command.mck.activity.ToolActivity;
import com.quick.command.mck.db.DataCenter;
import com.quick.command.mck.entity.AppInfo;
import com.quick.command.mck.util.Apktool;
import com.test.utils.Prf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolActivityTest {

    static GridView grid(ToolActivity activity) {
        return activity.findViewById(R.id.tool_lsit);
    }

    private static ToolActivity openWith(String... packageNames) throws Exception {
        // isAdd true keeps the first open from seeding, so the grid holds only these packages, in
        // this order.
        Prf.get().putBoolean("isAdd", true);
        for (String packageName : packageNames) {
            AppListActivityTest.install(packageName, packageName, true);
            // Stored after install because Apktool throws for a package that is not yet installed.
            DataCenter.get().add(Apktool.getAppInfoByPackageName(RuntimeEnvironment.getApplication(), packageName));
        }
        return Robolectric.buildActivity(ToolActivity.class).setup().get();
    }

    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        for (AppInfo info : DataCenter.get().query()) {
            names.add(info.getPackageName());
        }
        return names;
    }

    @Test
    public void firstOpenSeedsFiveAppsAndLaterOpensDoNot() throws Exception {
        for (int i = 0; i < 6; i++) {
            AppListActivityTest.install("com.example.app" + i, "App " + i, true);
        }
        ToolActivity first = Robolectric.buildActivity(ToolActivity.class).setup().get();
        // With isAdd unset, the first open stores five of the six launchable apps and sets the
        // flag.
        assertEquals(5, stored().size());
        // Six cells: five apps plus the add cell.
        assertEquals(6, grid(first).getCount());
        assertTrue(Prf.get().getBoolean("isAdd", false));

        // With the flag now set, a second open stores nothing more.
        Robolectric.buildActivity(ToolActivity.class).setup();
        assertEquals(5, stored().size());
    }

    @Test
    public void appCellLaunchesItAndAddCellAndButtonOpenTheAppList() throws Exception {
        ToolActivity activity = openWith("com.example.notes");
        GridView gridView = grid(activity);
        assertEquals(2, gridView.getCount());

        // Cell 0 is the stored app, so the click launches its package; cell 1 is the add cell.
        gridView.performItemClick(null, 0, 0);
        assertEquals("com.example.notes", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        gridView.performItemClick(null, 1, 1);
        assertEquals(AppListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tool_add).performClick();
        assertEquals(AppListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressShowsBadgesThatDeleteAndBackLeavesDeleteModeFirst() throws Exception {
        ToolActivity activity = openWith("com.example.a", "com.example.b");
        GridView gridView = grid(activity);
        // A long press on the first cell turns on delete mode for the grid.
        gridView.getOnItemLongClickListener().onItemLongClick(gridView, null, 0, 0);
        View addCell = gridView.getAdapter().getView(2, null, gridView);
        // The add cell, at position 2 after two apps, never shows a badge.
        assertEquals(View.GONE, addCell.findViewById(R.id.delete).getVisibility());
        View badge = gridView.getAdapter().getView(0, null, gridView).findViewById(R.id.delete);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Deleting a removes its row and its cell; b moves to position 0 and the grid keeps two
        // cells.
        badge.performClick();
        assertEquals(List.of("com.example.b"), stored());
        assertEquals(2, gridView.getCount());
        assertEquals("com.example.b", ((AppInfo) gridView.getItemAtPosition(0)).getPackageName());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only leaves delete mode, hiding the badges; the second finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, gridView.getAdapter().getView(0, null, gridView).findViewById(R.id.delete).getVisibility());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recycledCellOfAnUninstalledAppShowsItsStoredNameAndNoIcon() {
        Prf.get().putBoolean("isAdd", true);
        AppInfo gone = new AppInfo();
        gone.setPackageName("com.example.gone");
        gone.setAppName("Gone");
        // Stored without installing, so the toolbox cannot load a live icon for it.
        DataCenter.get().add(gone);
        GridView gridView = grid(Robolectric.buildActivity(ToolActivity.class).setup().get());
        // Builds the add cell first, then reuses that view for position 0: the app cell must show
        // the stored name and no icon background.
        View cell = gridView.getAdapter().getView(1, null, gridView);
        gridView.getAdapter().getView(0, cell, gridView);
        assertEquals("Gone", ((TextView) cell.findViewById(R.id.app_name)).getText().toString());
        assertNull(cell.findViewById(R.id.app_icon).getBackground());
    }

    @Test
    public void storeKeepsAddOrderAndDeletesByPackage() {
        // Added out of name order, so a name sort would fail the check.
        for (String name : new String[]{"c.one", "a.two", "b.three"}) {
            AppInfo info = new AppInfo();
            info.setPackageName(name);
            info.setAppName(name);
            info.setVersionCode(3);
            info.setVersionName("3.0");
            DataCenter.get().add(info);
        }
        DataCenter.get().delete("a.two");
        assertEquals(List.of("c.one", "b.three"), stored());
        AppInfo first = DataCenter.get().query().get(0);
        // The version fields survive the round trip through the table.
        assertEquals(3, first.getVersionCode());
        assertEquals("3.0", first.getVersionName());
    }
}
