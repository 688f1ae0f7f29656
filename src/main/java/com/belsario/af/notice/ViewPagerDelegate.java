package com.belsario.af.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.af.NaviBarViewPager;
import com.belsario.af.PageLoadListView;
import com.belsario.af.b.model.Notice;
import com.belsario.af.b.model.TabItem;
import com.belsario.af.notice.task.NoticeListRequest;
import com.belsario.af.notice.task.NoticeListTypeCallback;
import com.belsario.af.notice.task.NoticeTypeCallback;
import com.belsario.af.notice.task.NoticeTypeRequest;
import com.belsario.core.R;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告首页的分页代理：按大类(topType)加载子类作为导航页，每页一个分页加载的公告列表
 */
public class ViewPagerDelegate implements NaviBarViewPager.NaviBarViewPagerCallback, NoticeTypeCallback {
	private static final int PAGE_SIZE = 17;
	private final Context context;
	private final NaviBarViewPager pager;
	private final AdapterView.OnItemClickListener itemClickListener;
	private TabItem topType;
	private List<TabItem> subTypes = new ArrayList<TabItem>();
	private final List<PageLoadListView> lists = new ArrayList<PageLoadListView>();

	public ViewPagerDelegate(Context context, NaviBarViewPager pager, AdapterView.OnItemClickListener itemClickListener) {
		this.context = context;
		this.pager = pager;
		this.itemClickListener = itemClickListener;
	}

	public void setTopType(TabItem topType) {
		this.topType = topType;
	}

	private String token() {
		return SharedPrefs.getToken(context.getApplicationContext());
	}

	@Override
	public void onReload(NaviBarViewPager nvp) {
		if (topType != null) {
			new NoticeTypeRequest(context, this, topType.type, token());
		}
	}

	/** 子类加载完成：每个子类一页 */
	@Override
	public void onSuccess(WebServiceConnector from, List<TabItem> rs) {
		subTypes = rs == null ? new ArrayList<TabItem>() : rs;
		lists.clear();
		List<View> views = new ArrayList<View>();
		for (final TabItem sub : subTypes) {
			View page = LayoutInflater.from(context).inflate(R.layout.af_notice_fragment_viewpager_child, null);
			PageLoadListView plv = (PageLoadListView) page.findViewById(R.id.af_notice_vp_child);
			plv.setListViewAdapter(new NoticeAdapter());
			plv.setCallback(new PageLoadListView.PageLoadListCallback() {
				@Override
				public void onLoadPage(final PageLoadListView plv, final BaseAdapter adapter, final int pageIndex) {
					new NoticeListRequest(context, new NoticeListTypeCallback() {
						@Override
						public void onSuccess(WebServiceConnector from, List<Notice> rs) {
							NoticeAdapter a = (NoticeAdapter) adapter;
							if (pageIndex == 0) {
								a.notices.clear();
							}
							a.notices.addAll(rs);
							plv.onLoadComplete(true, rs.size() < PAGE_SIZE);
						}

						@Override
						public void onError(WebServiceConnector from, String status) {
							plv.onLoadComplete(false, false);
						}
					}, topType, sub, pageIndex * PAGE_SIZE, PAGE_SIZE, token());
				}

				@Override
				public void onItemClick(PageLoadListView plv, BaseAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
					if (itemClickListener != null) {
						parent.setTag(R.id.tag_notice_list_itemclick_0, topType.type);
						parent.setTag(R.id.tag_notice_list_itemclick_1, sub.type);
						parent.setTag(R.id.tag_notice_list_itemclick_2, ((NoticeAdapter) adapter).notices);
						itemClickListener.onItemClick(parent, view, position, id);
					}
				}
			});
			lists.add(plv);
			views.add(page);
		}
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		adapter.addPages(views);
		pager.setData(TabItem.getNames(subTypes), adapter, 0);
	}

	@Override
	public void onError(WebServiceConnector from, String status) {
		pager.setData(null, null, 0);
	}

	/** 选中某页时加载该页公告 */
	@Override
	public void onItemSelected(NaviBarViewPager nvp, int position) {
		if (position >= 0 && position < lists.size()) {
			lists.get(position).startLoading2();
		}
	}

	/** 公告列表项：标题、来源、时间、新标记 */
	class NoticeAdapter extends BaseAdapter {
		final List<Notice> notices = new ArrayList<Notice>();

		@Override
		public int getCount() {
			return notices.size();
		}

		@Override
		public Object getItem(int position) {
			return notices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null) {
				v = LayoutInflater.from(context).inflate(R.layout.af_notice_listview_item, parent, false);
			}
			Notice n = notices.get(position);
			((TextView) v.findViewById(R.id.af_notice_list_item_title)).setText(n.getTitle2());
			((TextView) v.findViewById(R.id.af_notice_list_item_source)).setText(n.getPublisher());
			((TextView) v.findViewById(R.id.af_notice_list_item_sendDate)).setText(n.getTime());
			v.findViewById(R.id.af_notice_list_item_isNew).setVisibility(n.isNew() ? View.VISIBLE : View.INVISIBLE);
			return v;
		}
	}
}
