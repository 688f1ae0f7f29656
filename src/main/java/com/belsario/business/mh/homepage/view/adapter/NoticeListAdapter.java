/*
 * Shows notices two per row and opens a detail page or the full list on tap. groupNotices splits
 * the flat list into numbered pairs. For 5 notices it gives {0:[n0,n1], 1:[n2,n3], 2:[n4]}, and
 * for 4 notices it gives {0:[n0,n1], 1:[n2,n3], 2:[]}. The last row's right cell is always turned
 * into a "more" link. Every change to the list regroups it, getView builds and binds a new row for
 * each position, and onClick passes the flat index, all notice ids and all notices to the detail
 * page.
 */
package com.belsario.business.mh.homepage.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.notice.business.notice.data.Notice;
import com.belsario.notice.business.notice.view.NoticeDetailPage;
import com.belsario.notice.business.notice.view.NoticeListPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter implements View.OnClickListener {

	private static class NoticeRowHolder {
		TextView leftTitle;
		TextView leftSource;
		ImageView leftNewIcon;
		TextView rightTitle;
		TextView rightSource;
		ImageView rightNewIcon;
	}
	
	private int noticeType;
	private Context context = null;
	private List<Notice> notices = null;
	private HashMap<Integer, List<Notice>> groupedNotices = null;

	private Resources resources = null;


	/**
	 * Defaults the notice type to 1.
	 */
	public NoticeListAdapter(Context context, List<Notice> papers) {
		this(context, papers, 1);
	}

	public NoticeListAdapter(Context context) {
		this(context, new ArrayList<Notice>());
	}

	public NoticeListAdapter(Context context, int noticetype) {
		this(context, new ArrayList<Notice>(), noticetype);
	}

	public NoticeListAdapter(Context cxt, List<Notice> papers, int noticetype) {
		super();
		this.context = cxt;
		// The caller's list is copied, so later changes to it do not reach the adapter; grouping
		// must follow this assignment because groupNotices reads the field.
		this.notices = new ArrayList<Notice>(papers);
		this.groupedNotices = groupNotices();
		this.noticeType = noticetype;
		this.resources = cxt.getResources();
	}

	/**
	 * Pairs notices in order, storing a copy under key k each time two have been collected. The
	 * leftover group is always stored, even when it is empty. For example, 0 notices give {0:[]},
	 * so getCount is 1.
	 */
	private HashMap<Integer, List<Notice>> groupNotices() {
		HashMap<Integer, List<Notice>> groupedNotices = new HashMap<Integer, List<Notice>>();
		int size = this.notices.size();
		int i = 0;
		int k = 0;
		List<Notice> papers = new ArrayList<Notice>();
		while (i < size) {
			papers.add(this.notices.get(i));
			if (papers.size() == 2) {
				groupedNotices.put(k, new ArrayList<Notice>(papers));
				papers = new ArrayList<Notice>();
				k++;
			}
			i++;
		}
		groupedNotices.put(k, papers);
		return groupedNotices;
	}

	/**
	 * Regroups after each add and does not notify; callers must refresh the view themselves.
	 */
	public void addNotice(Notice paper) {
		if (this.notices != null && paper != null) {
			this.notices.add(paper);
			this.groupedNotices = groupNotices();
		}
	}

	/**
	 * The index must lie in 0..size, or ArrayList.add throws IndexOutOfBoundsException.
	 */
	public void insertNotice(int index,Notice papers) {
		if (this.notices != null && papers != null) {
			this.notices.add(index,papers);
			this.groupedNotices = groupNotices();
		}
	}


	/**
	 * Delegates to addNotice, so the list is regrouped after every element and null elements are
	 * skipped.
	 */
	public void addNotices(List<Notice> papers) {
		if (this.notices != null && papers != null) {
			int size = papers.size();
			for (int i = 0; i < size; i++) {
				Notice paper = papers.get(i);
				this.addNotice(paper);
			}
		}
	}

	/**
	 * Empties the groups as well, so getCount becomes 0; setNotices with an empty list gives 1
	 * instead, because of the empty trailing group.
	 */
	public void clear() {
		if (this.notices != null) {
			this.notices.clear();
			this.groupedNotices.clear();
		}
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Returns the internal list itself; changing it directly does not regroup.
	 */
	public List<Notice> getNotices() {
		return notices;
	}

	public void setNotices(List<Notice> papers) {
		this.notices = new ArrayList<Notice>(papers);
		this.groupedNotices = groupNotices();
	}

	public int getCount() {
		return this.groupedNotices.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeRowHolder holder = new NoticeRowHolder();
		View row = null;
			row = createRow(holder, position);
		bindRow(row, holder, position);
		return row;
	}

	/**
	 * Builds the row's views and click targets. The left cell's tag is the flat index position*2,
	 * and the right cell's tag is that index plus one; for example, row 2 maps to notices 4 and 5.
	 * On the last row the right cell gets the "more" id instead, so onClick opens the list page,
	 * and its title, source and icon are hidden.
	 */
	private View createRow(NoticeRowHolder holder, int position) {
		View row;
		int index = position * 2;
		LayoutInflater inflater = LayoutInflater.from(context);
		row = inflater.inflate(ResourceIds.Layout.notice_adapter_home_list, null);
		row.setBackgroundDrawable(null);
		View view = row.findViewById(ResourceIds.Id.rl_left_notice_item);
		view.setTag(Integer.valueOf(index));
		view.setOnClickListener(this);
		view.setBackgroundResource(ResourceIds.Drawable2.notice_list_item_selector);
		holder.leftTitle = (TextView) view
				.findViewById(ResourceIds.Id.tv_home_notice_item_title);
		holder.leftSource = (TextView) view
				.findViewById(ResourceIds.Id.tv_home_notice_item_source_detail);
		holder.leftNewIcon = (ImageView) view
				.findViewById(ResourceIds.Id.iv_home_notice_item_isNew);

		view = row.findViewById(ResourceIds.Id.rl_right_notice_item);
		holder.rightTitle = (TextView) view
				.findViewById(ResourceIds.Id.tv_home_notice_item_title);
		holder.rightSource = (TextView) view
				.findViewById(ResourceIds.Id.tv_home_notice_item_source_detail);
		holder.rightNewIcon = (ImageView) view
				.findViewById(ResourceIds.Id.iv_home_notice_item_isNew);

		if (position != (groupedNotices.size() - 1)) {
			view.setTag(Integer.valueOf(index + 1));
			view.setBackgroundResource(ResourceIds.Drawable2.notice_list_item_selector);
			view.setOnClickListener(this);
		} else {
			View more = view.findViewById(ResourceIds.Id.rl_right_more_notice_item);
			more.setVisibility(View.VISIBLE);
			
			more.setBackgroundDrawable(null);
			
			// Changing the view's id is what routes this cell to the NoticeListPage branch in
			// onClick.
			view.setId(ResourceIds.Id.rl_right_more_notice_item);
			view.setOnClickListener(this);
			view.setBackgroundResource(ResourceIds.Drawable2.notice_list_last_item_selector);
			more = view.findViewById(ResourceIds.Id.tv_home_notice_item_source);
			more.setVisibility(View.INVISIBLE);
			
			holder.rightTitle.setVisibility(View.INVISIBLE);
			holder.rightSource.setVisibility(View.INVISIBLE);
			holder.rightNewIcon.setVisibility(View.INVISIBLE);
		}
		return row;
	}

	/**
	 * Fills the row's text from its group. Missing notices or titles fall back to the "unknown"
	 * string for both title and source. Non-last rows always hold two notices, so index 1 exists
	 * there. The last row binds only its left cell and stops early when its group is empty.
	 */
	private void bindRow(View row, NoticeRowHolder holder, int index) {
		List<Notice> papers = this.groupedNotices.get(index);
		if (papers.size() == 0) {
			return;
		}
		String title = "";
		String source = "";
		TextView titleView = null;
		TextView sourceView = null;

		Notice paper = papers.get(0);
		// The "unknown" string is the default for both fields until a notice with a title replaces
		// it.
		title = resources
				.getString(ResourceIds.StringIds.str_tv_notice_unknown);
		source = new String(title);

		if (index != (groupedNotices.size() - 1)) {
			// 左边
			if (paper != null && paper.getTitle12() != null) {
				if (paper.isTop()) {
					holder.leftNewIcon.setVisibility(View.VISIBLE);
					row.setTag(holder);
				} else {
					holder.leftNewIcon.setVisibility(View.GONE);
				}
				title = new String(paper.getTitle12());
				source = new String(paper.getTime());
			}
			titleView = holder.leftTitle;
			sourceView = holder.leftSource;
			titleView.setText(title);
			sourceView.setText(source);
			// 右边
			paper = papers.get(1);

			if (paper != null && paper.getTitle12() != null) {
				if (paper.isTop()) {
					holder.rightNewIcon.setVisibility(View.VISIBLE);
					row.setTag(holder);
				} else {
					holder.rightNewIcon.setVisibility(View.GONE);
				}
				title = new String(paper.getTitle12());
				source = new String(paper.getTime());
			}
			titleView = holder.rightTitle;
			sourceView = holder.rightSource;
			if ("".equals(title) || title == null) {
				title = resources
						.getString(ResourceIds.StringIds.str_tv_notice_unknown);
			}
			titleView.setText(title);
			sourceView.setText(source);
		} else {
			if (paper != null && paper.getTitle12() != null) {
				if (paper.isTop()) {
					holder.leftNewIcon.setVisibility(View.VISIBLE);
					row.setTag(holder);
				} else {
					holder.leftNewIcon.setVisibility(View.GONE);
				}
				if ("".equals(title) || title == null) {
					title = resources
							.getString(ResourceIds.StringIds.str_tv_notice_unknown);
				}
				title = new String(paper.getTitle12());
				source = new String(paper.getTime());
			}
			titleView = holder.leftTitle;
			sourceView = holder.leftSource;
			titleView.setText(title);
			sourceView.setText(source);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id: the two cell ids open the detail page, and the id given to the
		// last row's right cell opens the full list.
		int viewId = v.getId();
		Intent intent = null;
		if (viewId == ResourceIds.Id.rl_left_notice_item
				|| viewId == ResourceIds.Id.rl_right_notice_item) {
			Integer index = (Integer) v.getTag();
			intent = new Intent(context, NoticeDetailPage.class);
			// The extras carry the tapped flat index, every id, the type, and every notice under
			// keys "0", "1" and so on from buildExtras.
			intent.putExtra("n_index", index);
			intent.putExtra("n_id", getNoticeIds());
			intent.putExtra("n_type", this.noticeType);
			intent.putExtra("noticeBundles", buildExtras());
			context.startActivity(intent);
		} else if (viewId == ResourceIds.Id.rl_right_more_notice_item) {
			intent = new Intent(context, NoticeListPage.class);
			context.startActivity(intent);
		}
	}

	/**
	 * putSerializable requires Notice to be Serializable; the keys are the notices' positions as
	 * strings.
	 */
	private Bundle buildExtras() {
		Bundle extras = new Bundle();
		if (this.notices != null) {
			int size = this.notices.size();
			for (int i = 0; i < size; i++) {
				Notice paper = (Notice) this.notices.get(i);
				extras.putSerializable(String.valueOf(i), paper);
			}
		}
		return extras;
	}

	/**
	 * The array has one slot per notice, and a null notice leaves a null slot; a null list gives
	 * an empty array.
	 */
	public String[] getNoticeIds() {
		String[] ids = null;
		int size;
		if (this.notices != null) {
			size = this.notices.size();
			ids = new String[size];
			for (int i = 0; i < size; i++) {
				Notice paper = this.notices.get(i);
				if (paper != null) {
					ids[i] = paper.getId();
				}
			}
		} else {
			size = 0;
			ids = new String[size];
		}
		return ids;
	}
}
