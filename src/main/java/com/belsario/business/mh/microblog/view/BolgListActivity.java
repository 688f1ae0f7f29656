package com.belsario.business.mh.microblog.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.microblog.controller.MicroBolgFun;
import com.belsario.business.mh.microblog.entity.MicroblogInfo;
import com.belsario.business.mh.microblog.model.WeiBoAccount;
import com.belsario.business.mh.microblog.model.WeiBoStatus;
import com.belsario.business.mh.microblog.view.custom.MyRecyclerAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 学校微博：未指定微博号时列出学校的微博号；点选后以微博号打开本页，显示该微博号的微博（下拉刷新，滑到底加载下一页）
 */
public class BolgListActivity extends MicroBolgFun implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

	private static final int PAGE_SIZE = 20;
	private ListView accountList;
	private SwipeRefreshLayout swipeLayout;
	private RecyclerView recyclerView;
	private MyRecyclerAdapter adapter;
	private ArrayList<WeiBoAccount> accounts = new ArrayList<WeiBoAccount>();
	private String wbbh;// 当前微博号
	int pageIndex = 1;// 当前页
	boolean loading = false;// 正在加载
	boolean noMore = false;// 已无更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_microbolg);
		addView(this);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.str_schoolbolg) : title);
		accountList = (ListView) findViewById(R.id.mb_list);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.mbswipe);
		recyclerView = (RecyclerView) findViewById(R.id.mbrecycler);
		wbbh = getIntent().getStringExtra(USER_ID);
		if (TextUtils.isEmpty(wbbh)) {
			// 微博号列表
			accountList.setVisibility(View.VISIBLE);
			swipeLayout.setVisibility(View.GONE);
			accountList.setOnItemClickListener(this);
			getAllMicroBolgIdOfSchool(1, PAGE_SIZE);
		} else {
			// 微博列表，头部显示背景图与微博号名称
			accountList.setVisibility(View.GONE);
			swipeLayout.setVisibility(View.VISIBLE);
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			adapter = new MyRecyclerAdapter(this);
			View header = LayoutInflater.from(this).inflate(R.layout.head_microbolg, recyclerView, false);
			((TextView) header.findViewById(R.id.head_name)).setText(title);
			String background = getIntent().getStringExtra(BACKGROUND_URL);
			if (!TextUtils.isEmpty(background)) {
				Glide.with(this).load(background).centerCrop().into((ImageView) header.findViewById(R.id.head_icv));
			}
			adapter.setHeaderView(header);
			recyclerView.setAdapter(adapter);
			recyclerView.addOnScrollListener(new TimeLineScrollListener(this));
			swipeLayout.setOnRefreshListener(this);
			loadPage(1);
		}
	}

	final void loadPage(int page) {
		loading = true;
		pageIndex = page;
		getBolgUserTimeLine(wbbh, page);
	}

	/** 滑到底时加载下一页 */
	final void loadNextPage() {
		if (!loading && !noMore) {
			loadPage(pageIndex + 1);
		}
	}

	@Override
	public void onRefresh() {
		noMore = false;
		loadPage(1);
	}

	@Override
	protected void getMicroBolgIdSucessCallback(ArrayList<WeiBoAccount> e) {
		accounts = e;
		ArrayList<String> names = new ArrayList<String>();
		for (WeiBoAccount account : e) {
			names.add(account.wbmc);
		}
		accountList.setAdapter(new ArrayAdapter<String>(this, R.layout.item_bolglist, R.id.item_bolglist, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WeiBoAccount account = accounts.get(position);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(USER_ID, account.wbbh);
		map.put(BACKGROUND_URL, account.background);
		map.put("title", account.wbmc);
		changeView(BolgListActivity.class, map, false);
	}

	@Override
	protected void getTimeLineSucessCallback(ArrayList<WeiBoStatus> e) {
		ArrayList<MicroblogInfo> infos = new ArrayList<MicroblogInfo>();
		for (WeiBoStatus status : e) {
			MicroblogInfo info = new MicroblogInfo();
			info.user.name = status.userName;
			info.time = status.createdAt;
			info.content = status.text;
			info.imageUrl = status.picUrl;
			infos.add(info);
		}
		if (pageIndex == 1) {
			adapter.changeDatas(infos);
		} else {
			adapter.addDatas(infos);
		}
		loading = false;
		swipeLayout.setRefreshing(false);
	}

	@Override
	public void getTimeLineErr(String err) {
		super.getTimeLineErr(err);
		if (pageIndex > 1) {
			pageIndex--;
		}
		loading = false;
		swipeLayout.setRefreshing(false);
	}

	@Override
	public void noMoreData() {
		super.noMoreData();
		noMore = true;
		loading = false;
		swipeLayout.setRefreshing(false);
	}
}
