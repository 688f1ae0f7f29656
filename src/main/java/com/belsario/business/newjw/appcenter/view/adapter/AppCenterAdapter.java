/*
 * Grid adapter that keeps parallel lists of titles, icon resource ids and badge keys. addItem
 * fills the lists and getView draws them, inflating or reusing a cell. Each cell shows the unread
 * count from PushMessageUtil for its badge key when that count is not zero. Only the Context
 * constructor creates the lists.
 */
package com.belsario.business.newjw.appcenter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.core.pushmessage.PushMessageUtil;

import java.util.Vector;

public class AppCenterAdapter extends BaseAdapter {
    private Context context = null;
    private Vector<String> titles = null;
    private Vector<Integer> icons = null;
    private Vector<String> badgeKeys = null;
    private ViewHolder holder = null;
    public AppCenterAdapter() {}
    
    public AppCenterAdapter(Context context) {
        this.context = context;
        titles = new Vector<String>();
        icons = new Vector<Integer>();
    	badgeKeys = new Vector<String>();
    }
    
    /**
     * All three lists grow together, so one index always names one item's title, icon and badge
     * key.
     */
    public void addItem(String title, Integer icon, String badgeKey) {
    	titles.add(title);
        icons.add(icon);
        badgeKeys.add(badgeKey);
    }
    
    @Override
    public int getCount() {
        return titles.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Both the item and its id are just the position.
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell stores its holder as the view tag, and a recycled cell reuses it, so views
        // are looked up only once per cell.
        if (convertView == null) {
            holder = new ViewHolder();  
            convertView = LayoutInflater.from(context).inflate(ResourceIds.Layout.adapter_appcenter_grid, null);
            holder.appName = (TextView) convertView.findViewById(ResourceIds.Id.tv_appname);
            holder.unreadCount = (TextView) convertView.findViewById(ResourceIds.Id.tv_unread_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.appName.setCompoundDrawablesWithIntrinsicBounds(0, icons.get(position), 0, 0);
        
        String appName = titles.get(position);
        holder.appName.setText(appName);
        // The badge is hidden first so that a recycled cell never keeps an old count; a count of 3
        // makes the badge visible with the text 3.
        holder.unreadCount.setVisibility(View.GONE);
        PushMessageUtil.getInstance(context);
        int pushCount = PushMessageUtil.getPushMessageCount(badgeKeys.get(position));
        if (pushCount == 0) {
        	holder.unreadCount.setVisibility(View.GONE);
        } else {
        	holder.unreadCount.setVisibility(View.VISIBLE);
        	holder.unreadCount.setText(pushCount + "");
        }
        return convertView;
    }

    
    public void clear() {
	}
    
    public final class ViewHolder {
        public TextView appName;
        public TextView unreadCount;
    }
}
