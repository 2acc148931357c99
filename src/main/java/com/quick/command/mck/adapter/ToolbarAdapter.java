/*
 * Grid adapter over a list of AppInfo that shows one tile per entry plus a final add tile. A
 * delete flag, toggled by setDelete, shows a delete icon on entry tiles, and tapping that icon
 * reports the tile's position to the OnDeleteListener; ToolActivity's onDelete then removes the
 * entry and notifies. Tile names come from the stored entries, and icons come from Apktool lookups
 * by package at bind time.
 */
package com.quick.command.mck.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.command.mck.R;
import com.quick.command.mck.entity.AppInfo;
import com.quick.command.mck.util.Apktool;

import java.util.List;

public class ToolbarAdapter extends BaseAdapter {
    private Context sContext;
    /**
     * Shared with the caller, which changes it and then calls notifyDataSetChanged.
     */
    private List<AppInfo> appInfos;
    private boolean isDelete;
    private OnDeleteListener onDeleteListener;


    public ToolbarAdapter(Context context, List<AppInfo> appInfos) {
        this.sContext = context;
        this.appInfos = appInfos;
    }

    @Override
    public int getCount() {
        // Adds one slot for the add tile, so an empty list still yields one tile.
        return appInfos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return appInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Refreshes the grid right away so the delete icons appear or vanish.
     */
    public void setDelete(boolean del) {
        isDelete = del;
        notifyDataSetChanged();
    }

    public boolean getDelete() {
        return isDelete;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {

        void onDelete(int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(sContext).inflate(R.layout.toolbar_list_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The add tile never gets a delete icon, even in delete mode.
        if (isDelete && position < appInfos.size()) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        // Set on every bind because a recycled view still carries the listener of its previous
        // position. Each new listener captures the position bound now.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(position);
                }
            }
        });
        // Example: with three entries, positions 0 to 2 are apps and position 3 is the add tile.
        if (position == appInfos.size()) {
            holder.app_name.setText("添加");
            holder.app_icon.setBackground(sContext.getResources().getDrawable(R.mipmap.aic_tool_dd));
        } else {
                try {
                    // The name comes from the stored entry and the icon from a fresh lookup by
                    // package. An uninstalled package keeps its stored name and shows no icon.
                    holder.app_name.setText(appInfos.get(position).getAppName());
                    AppInfo appInfo = Apktool.getAppInfoByPackageName(sContext, appInfos.get(position).getPackageName());
                    holder.app_icon.setBackground(appInfo.getAppIcon());
            } catch (PackageManager.NameNotFoundException e) {
                holder.app_icon.setBackground(null);
                e.printStackTrace();
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView app_icon;
        ImageView delete;
        TextView app_name;

        public ViewHolder(View v) {
            app_icon = v.findViewById(R.id.app_icon);
            delete = v.findViewById(R.id.delete);
            app_name = v.findViewById(R.id.app_name);
        }
    }

}
