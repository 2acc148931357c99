/*
 * Adapts a map of AppInfo keyed by string to list rows by snapshotting the keys into keyList once,
 * in the constructor, in the map's iteration order. Each position reads keyList and then looks the
 * entry up in the map, and AppListActivity uses getKeyList to map taps the same way. Each row
 * shows the package name, app name and icon.
 */
package com.quick.command.mck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.command.mck.R;
import com.quick.command.mck.entity.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppListAdapter extends BaseAdapter {
    private Context sContext;
    private Map<String, AppInfo> appInfos;
    private List<String> keyList = new ArrayList<>();

    public AppListAdapter(Context context, Map<String, AppInfo> appInfos) {
        this.sContext = context;
        this.appInfos = appInfos;
        initMap();
    }

    @Override
    public int getCount() {
        // Counts the map, not keyList; the two agree only while the map is unchanged after
        // construction.
        return appInfos.size();
    }

    public List<String> getKeyList() {
        return keyList;
    }

    /**
     * Appends to keyList without clearing it, so a second call would add every key again.
     */
    public void initMap() {
        Set<Map.Entry<String, AppInfo>> entrySet = appInfos.entrySet();
        Iterator<Map.Entry<String, AppInfo>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().getKey();
            keyList.add(key);
        }
    }

    @Override
    public Object getItem(int position) {
        return appInfos.get(keyList.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since rows have no stable id of their own.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates a row only when no recycled view is given; a recycled row reuses the ViewHolder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(sContext).inflate(R.layout.app_list_adapter_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.app_packname.setText(appInfos.get(keyList.get(position)).getPackageName());
        holder.app_name.setText(appInfos.get(keyList.get(position)).getAppName());
        holder.app_icon.setBackground(appInfos.get(keyList.get(position)).getAppIcon());
        return convertView;
    }

    class ViewHolder {
        ImageView app_icon;
        TextView app_name;
        TextView app_packname;

        public ViewHolder(View v) {
            app_icon = v.findViewById(R.id.app_icon);
            app_name = v.findViewById(R.id.app_name);
            app_packname = v.findViewById(R.id.app_packname);
        }
    }

}
