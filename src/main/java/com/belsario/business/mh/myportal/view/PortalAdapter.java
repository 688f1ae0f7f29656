package com.belsario.business.mh.myportal.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.affair.callback.ItemClickCallback;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.appcenter.view.adapter.AppGridAdapter;

import java.util.ArrayList;

/**
 * 新版我的门户列表：第一项为头部（头像、姓名、部门及档案/收藏/设置），其后为门户应用（图标、名称、未读数）
 */
class PortalAdapter extends RecyclerView.Adapter<PortalAdapter.Holder> {
	static final int TYPE_HEADER = 0;
	static final int TYPE_ITEM = 1;

	private final Context context;
	private final ItemClickCallback callback;
	private final View headerView;
	private ArrayList<AppItem> items = new ArrayList<AppItem>();

	PortalAdapter(Context context, ItemClickCallback callback) {
		this.context = context;
		this.callback = callback;
		headerView = LayoutInflater.from(context).inflate(R.layout.header_new_myportal, null);
	}

	View getHeaderView() {
		return headerView;
	}

	void setItems(ArrayList<AppItem> items) {
		this.items = items == null ? new ArrayList<AppItem>() : items;
		notifyDataSetChanged();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		// 头部占满一行
		final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return position == 0 ? ((GridLayoutManager) manager).getSpanCount() : 1;
				}
			});
		}
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public int getItemCount() {
		return items.size() + 1;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			return new Holder(headerView);
		}
		return new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_appcenter_grid, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		if (position == 0) {
			return;
		}
		final AppItem item = items.get(position - 1);
		View view = holder.itemView;
		((TextView) view.findViewById(R.id.tv_appname)).setText(item.getName());
		AppGridAdapter.showIcon(context, (ImageView) view.findViewById(R.id.net_iv), item);
		TextView countView = (TextView) view.findViewById(R.id.tv_unread_count);
		int count = AppGridAdapter.unreadCount(context, item);
		countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		countView.setText(count > 99 ? "99+" : String.valueOf(count));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 应用按服务编码打开
				callback.onItemClick(v, TYPE_ITEM, item.getServiceCode());
			}
		});
	}

	static class Holder extends RecyclerView.ViewHolder {
		Holder(View itemView) {
			super(itemView);
		}
	}
}
