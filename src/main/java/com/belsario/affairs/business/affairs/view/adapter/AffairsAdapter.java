/*
 * Backs a list of MailDraft rows. addItem and addItems append entries and clear empties them.
 * getView binds each entry's subject, content, send time and sender into four text views of a
 * cached row layout. items is created in the constructor and grows only through addItem, which
 * skips null entries.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.data.MailDraft;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能描述 ：公文办理列表适配器（新）
 * </p>
 */
public class AffairsAdapter extends BaseAdapter {

	// 存储待办事宜列表信息
	private List<MailDraft> items = null;
	private Context context = null;

	public AffairsAdapter(Context context) {
		this.context = context;
		items = new ArrayList<MailDraft>();
	}

	/**
	 * 方法描述 ：增加列表项
	 * 
	 * @param item
	 *            待办事宜信息值对象
	 */
	public void addItem(MailDraft item) {
		// Null entries are dropped, so getView can call getters on every stored item.
		if (item != null && items != null)
			items.add(item);
	}

	/**
	 * 方法描述 ：添加列表项
	 * 
	 * @param paramList
	 *            公文办理信息列表
	 */
	public void addItems(List<MailDraft> paramList) {
		// A null list is ignored, and each element goes through addItem so that its null filter
		// applies.
		if (paramList != null) {
			int size = paramList.size();
			for (int i = 0; i < size; i++) {
				addItem(paramList.get(i));
			}
		}
	}

	/**
	 * 方法描述 ：清空列表项
	 */
	public void clear() {
		if (items != null)
			items.clear();
	}

	public int getCount() {
		int count = 0;
		if (items != null) {
			count = items.size();
		}
		return count;

	}

	/**
	 * Returns the position boxed as an Integer, not the MailDraft at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// 显示待办事宜项视图
		AffairsItemViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new AffairsItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_affairs_list, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_affairs_item_title);
			viewHolder.type = (TextView) convertView
					.findViewById(R.id.tv_affairs_item_type_detail);
			viewHolder.writer = (TextView) convertView
					.findViewById(R.id.tv_affairs_item_wirter);
			viewHolder.draftTime = (TextView) convertView
					.findViewById(R.id.tv_affairs_item_draft_time_detail);

			convertView.setTag(viewHolder);
			// The selector background is set only when a row is inflated; recycled rows already
			// carry it.
			convertView.setBackgroundResource(R.drawable.affairs_list_item_selector);
		} else {
			viewHolder = (AffairsItemViewHolder) convertView.getTag();
		}

		MailDraft item = this.items.get(position);

		viewHolder.title.setText(item.getSubject());
        viewHolder.type.setText(item.getContent());
        // writer shows getSendTime and draftTime shows getSender.
        viewHolder.writer.setText(item.getSendTime());
        viewHolder.draftTime.setText(item.getSender());

		return convertView;
	}

	/**
	 * 
	 * <p>
	 * 功能描述 ：待办事宜列表项视图容器
	 * </p>
	 */
	public static class AffairsItemViewHolder {
		TextView title = null; // 标题
		TextView type = null; // 类型
		TextView writer = null; // 起草人
		TextView draftTime = null; // 起草时间
	}
}
