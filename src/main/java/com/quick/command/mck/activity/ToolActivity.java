/*
 * Shows a grid of saved shortcut apps read from DataCenter, with a trailing add tile that opens
 * AppListActivity. When the "isAdd" flag in Prf is unset, initDb first seeds the store with
 * launchable installed apps, before the grid loads. A long press turns on delete mode in
 * ToolbarAdapter, whose delete icons call back onDelete; back leaves delete mode before it
 * finishes the screen. New entries arrive from AppListActivity through the sticky update
 * subscriber, which is registered in onCreate and unregistered in onDestroy.
 */
package com.quick.command.mck.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quick.command.mck.R;
import com.quick.command.mck.adapter.ToolbarAdapter;
import com.quick.command.mck.db.DataCenter;
import com.quick.command.mck.entity.AppInfo;
import com.test.utils.Prf;
import com.test.utils.Sb;
import com.test.utils.Si;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, ToolbarAdapter.OnDeleteListener, AdapterView.OnItemClickListener {
    private GridView gridView;
    private Button mAdd;
    private LinearLayout mAdContainer;
    private ToolbarAdapter toolbarAdapter;
    /**
     * This is the same list object the adapter displays, so adding or removing here and then
     * calling notifyDataSetChanged updates the grid. initData replaces it with the query result.
     */
    private List<AppInfo> appInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_layout);
        // Runs before initDb and initData, which both use DataCenter.
        DataCenter.get().init(this);
        // Registered before initData, so a sticky AppInfo added here goes into the initial list,
        // which initData then discards when it replaces appInfos.
        EventBus.getDefault().register(this);
        Prf.get().init(this);
        // The flag is set after initDb returns even if initDb caught an exception, so seeding is
        // attempted only while the stored flag is unset.
        if (!Prf.get().getBoolean("isAdd", false)) {
            initDb();
            Prf.get().putBoolean("isAdd", true);
        }
        // initView must run first, because initData sets the adapter on gridView and the Sb call
        // needs mAdContainer.
        initView();
        initData();
        Sb.get().init(mAdContainer, this);
        Sb.get().startAd();
        Si.get().init(this);
        Si.get().startAd();
    }

    public void initView() {
        gridView = findViewById(R.id.tool_lsit);
        mAdd = findViewById(R.id.tool_add);
        mAdContainer = findViewById(R.id.ad_banner_view);
        gridView.setOnItemLongClickListener(this);
        gridView.setOnItemClickListener(this);
        mAdd.setOnClickListener(this);
    }

    public void initData() {

        appInfos = DataCenter.get().query();
        toolbarAdapter = new ToolbarAdapter(this, appInfos);
        gridView.setAdapter(toolbarAdapter);
        toolbarAdapter.setOnDeleteListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, AppListActivity.class));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only turns on delete mode. Returning true consumes the long press, so onItemClick does
        // not also fire for it.
        toolbarAdapter.setDelete(true);
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In delete mode the first back press only hides the delete icons; a later press finishes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (toolbarAdapter != null && toolbarAdapter.getDelete()) {
                toolbarAdapter.setDelete(false);
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sticky, so the last AppInfo posted from AppListActivity is delivered on register; it runs on
     * the main thread because it touches the adapter. On register the adapter does not exist yet,
     * and initData then loads that entry from the store.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void update(AppInfo info) {
        appInfos.add(info);
        if (toolbarAdapter != null) {
            toolbarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDelete(int position) {
        // The package name is read before the entry is removed, since remove shifts later items
        // down. The position comes from the tile the adapter bound.
        DataCenter.get().delete(appInfos.get(position).getPackageName());
        appInfos.remove(position);
        toolbarAdapter.notifyDataSetChanged();
    }

    public void startActivity(String packageName) {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                //如果应用已经被手机安装的话, 才启动应用
                startActivity(intent);
            }
        } catch (Exception e) {
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Index appInfos.size() is the extra add tile that ToolbarAdapter appends after the
        // entries.
        if (position == appInfos.size()) {
            startActivity(new Intent(this, AppListActivity.class));
        } else {
            startActivity(appInfos.get(position).getPackageName());
        }
    }

    /**
     * Scans at most the first 20 installed packages and keeps those with a launch intent and a
     * non-null icon, then stores the first five kept entries. Example: if 12 of the 20 qualify,
     * kept entries 0 to 4 are added. If fewer than five are kept, at.get throws, and the empty
     * catch ends the loop after the entries already added.
     */
    public void initDb() {
        //获取包管理类
        PackageManager manager = null;
        List<AppInfo> at = new ArrayList<>();
        try {
            manager = this.getPackageManager();
            List<PackageInfo> pkgInfos = manager.getInstalledPackages(0);
            // index caps the scan at 20 packages; with 8 installed it stays 8.
            int index = pkgInfos.size();
            if (pkgInfos.size() > 20) {
                index = 20;
            }
            for (int i = 0; i < index; i++) {

                PackageInfo pkgInfo = pkgInfos.get(i);
                Intent intent = manager.getLaunchIntentForPackage(pkgInfo.packageName);
                if (intent != null) {

                    AppInfo appInfo = new AppInfo();
                    appInfo.setPackageName(pkgInfo.packageName);
                    appInfo.setVersionCode(pkgInfo.versionCode);
                    appInfo.setVersionName(pkgInfo.versionName);
                    appInfo.setAppName(pkgInfo.applicationInfo.loadLabel(manager).toString());

                    if (pkgInfo.applicationInfo.loadIcon(manager) != null) {
                        appInfo.setAppIcon(pkgInfo.applicationInfo.loadIcon(manager));
                        at.add(appInfo);
                    }
                }


            }
            for (int j = 0; j < 5; j++) {
                DataCenter.get().add(at.get(j));
            }
        } catch (Exception e) {

        }
    }
}
