package com.belsario.business.newoa.appcenter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.ResourceIds;

import java.util.Vector;

/**
 * Grid adapter over two parallel lists. A title and its icon share one index, so the two lists
 * must always grow together.
 */
public class AppCenterAdapter extends BaseAdapter {
    private Context context = null;
    private Vector<String> titles = null;
    private Vector<Integer> icons = null;
    private int mode;

    public AppCenterAdapter() {
    }

    public AppCenterAdapter(Context context, int mode) {
        this.context = context;
        this.titles = new Vector<String>();
        this.icons = new Vector<Integer>();
        this.mode = mode;
    }

    /**
     * Adds both values in one step because getCount reads only titles, and getView indexes icons
     * by the same position.
     */
    public void addItem(String title, Integer icon) {
        this.titles.add(title);
        this.icons.add(icon);
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the title, so callers must look the data up by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Mode 0 is the only mode that inflates and tags a new view here.
        ViewHolder holder = null;
        if (convertView == null) {
            if (mode == 0) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(ResourceIds.Layout.adapter_new_oa_appcenter_grid, null);
                holder.appName = (TextView) convertView.findViewById(ResourceIds.Id.tv_appname);
                holder.unreadCount = (TextView) convertView.findViewById(ResourceIds.Id.tv_unread_count);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.appName.setCompoundDrawablesWithIntrinsicBounds(0, icons.get(position), 0, 0);
        holder.appName.setText(titles.get(position));
        holder.appName.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.color_white));
        // The badge is hidden first because a recycled view can still show the badge of an earlier
        // item.
        holder.unreadCount.setVisibility(View.GONE);

        // Only the tile with exactly this title gets a badge. Its count comes from the
        // "emailUnreadCount" preference, which logout resets to 0, and 0 keeps the badge hidden.
        if ("邮件系统".equals(titles.get(position))) {
            int count = context.getSharedPreferences("emailUnreadCount", 0).getInt("emailUnreadCount", 0);
            if (count == 0) {
                holder.unreadCount.setVisibility(View.GONE);
            } else {
                holder.unreadCount.setVisibility(View.VISIBLE);
                holder.unreadCount.setText(count + "");
            }
        }
        return convertView;
    }

    static final class ViewHolder {
        TextView appName;
        TextView unreadCount;
    }

    public void clear() {
    }
}
