/*
 * Lists the apps that AppTh supplies as a map keyed by string, and lets a tap copy that app into
 * the DataCenter store. The tapped AppInfo is also posted as a sticky EventBus event, which
 * ToolActivity's update subscriber receives and appends to its grid. keyList is taken from the
 * adapter so that row positions map back to map keys in the same order the adapter uses.
 */
package com.quick.command.mck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.quick.command.mck.R;
import com.quick.command.mck.adapter.AppListAdapter;
import com.quick.command.mck.db.DataCenter;
import com.quick.command.mck.entity.AppInfo;
import com.quick.command.mck.thread.AppTh;
import com.test.utils.Sb;
import com.test.utils.Si;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AppListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private LinearLayout mAdContainer;
    private AppListAdapter appListAdapter;
    /**
     * Replaced in initAppList by AppTh's map. The adapter keeps this same map, so the keys in
     * keyList only match it while the map is unchanged.
     */
    Map<String, AppInfo> list = new HashMap<>();
    private Handler handler = new Handler();
    private List<String> keyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list_layout);
        DataCenter.get().init(this);
        listView = findViewById(R.id.listview);
        mAdContainer = findViewById(R.id.ad_banner_view);
        listView.setAdapter(appListAdapter);
        initAppList();
        listView.setOnItemClickListener(this);
        Sb.get().init(mAdContainer, this);
        Sb.get().startAd();
        Si.get().init(this);
        Si.get().startAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The adapter fixes its keyList from the map's iteration order when it is built. The list is
     * read back here after construction, because the field's initial list is empty.
     */
    private void initAppList() {
        list = AppTh.getOne().getAppInfos();
        appListAdapter = new AppListAdapter(this, list);
        listView.setAdapter(appListAdapter);
        appListAdapter.notifyDataSetChanged();
        keyList = appListAdapter.getKeyList();
    }

    /**
     * Launches another installed app by package name. A package with no launch intent, or any
     * exception, is ignored silently.
     */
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
        // position indexes keyList, which follows the adapter's row order.
        AppInfo info = list.get(keyList.get(position));
        // Stored before the event is posted, so the entry is already in DataCenter when
        // ToolActivity next queries it.
        DataCenter.get().add(info);
        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().postSticky(info);
    }
}
