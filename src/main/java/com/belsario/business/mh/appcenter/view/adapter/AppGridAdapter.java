package com.belsario.business.mh.appcenter.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.bumptech.glide.Glide;
import com.belsario.core.util.UrlUtils;

import java.util.ArrayList;

/**
 * 应用中心图标网格：图标、名称、未读数
 */
public class AppGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AppItem> items;

	public AppGridAdapter(Context context, ArrayList<AppItem> items) {
		this.context = context;
		this.items = items == null ? new ArrayList<AppItem>() : items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getServiceCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_appcenter_grid, parent, false);
		}
		AppItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_appname)).setText(item.getName());
		showIcon(context, (ImageView) convertView.findViewById(R.id.net_iv), item);
		TextView countView = (TextView) convertView.findViewById(R.id.tv_unread_count);
		int count = unreadCount(context, item);
		countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		countView.setText(count > 99 ? "99+" : String.valueOf(count));
		return convertView;
	}

	/** 本地注册的图标优先，否则加载服务端图标 */
	public static void showIcon(Context context, ImageView view, AppItem item) {
		Glide.clear(view); // 复用的格子不再接收前一个应用未完成的图标
		int res = item.getHint();
		if (res != 0) {
			view.setImageResource(res);
		} else if (!TextUtils.isEmpty(item.getRemark())) {
			Glide.with(context).load(UrlUtils.resolveUrl(item.getRemark())).into(view);
		} else {
			view.setImageDrawable(null);
		}
	}

	/** 邮件(302)、事务(306)取本地未读数，其余取服务端的提示数值 */
	public static int unreadCount(Context context, AppItem item) {
		if (item.getServiceCode() == 302) {
			return context.getSharedPreferences("UnreadCount", 0).getInt("emailUnreadCount", 0);
		}
		if (item.getServiceCode() == 306) {
			return context.getSharedPreferences("UnreadCount", 0).getInt("affairsUnreadCount", 0);
		}
		try {
			return Integer.parseInt(item.getNote().trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
