/*
 * Shows a paged list of card spending records with pull-to-refresh and a sticky month header.
 * onCreateView builds the list, divider, scroll listener and refresh listener, then posts a
 * starter to the refresher. loadPage reads the stored card id and starts a CardRecordTask, and the
 * task reports back through the CardListCallback methods below. The fields pageIndex, loadingMore
 * and pageRequested are package-visible state shared with the listener objects. Each callback
 * clears pageRequested and, if the spinner is showing, posts refreshTask after 800 ms.
 */
package com.belsario.onecard.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.onecard.R;
import com.belsario.onecard.callback.CardListCallback;
import com.belsario.onecard.conn.CardRecordTask;
import com.belsario.onecard.model.BillRecord;
import com.belsario.onecard.view.adapter.BillAdapter;
import com.belsario.onecard.view.custom.OneCardPageCallback;
import com.belsario.onecard.view.custom.SpaceItemDecoration;

import java.util.ArrayList;

public class ConsumeListFragment extends Fragment implements CardListCallback {
	RecyclerView recyclerView;
	View coverView;
	TextView monthView;
	String currentMonth;
	BillAdapter adapter;
	SwipeRefreshLayout refresher;
	View monthThisView, monthOtherView;
	private OneCardPageCallback activityCallback;


	int firstVisible, lastVisible, visibleCount, scrollOffset;
	/**
	 * Next page to fetch, starting at 1. An empty first page leaves it at 1, so that page still
	 * drives the no-data toast and the header setup.
	 */
	int pageIndex = 1;
	/**
	 * Cleared in onEmpty, so a finished list stops asking for more. It is shared with the scroll
	 * listener set in setScrollListener.
	 */
	boolean loadingMore = false;
	/** 一页正在请求中，未到回应 */
	boolean pageRequested = false;

	public ConsumeListFragment() {

	}

	public static ConsumeListFragment newInstance() {
		ConsumeListFragment fragment = new ConsumeListFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement OneCardPageCallback,
		// and onCreateView needs this callback to set the title.
		activityCallback = (OneCardPageCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activityCallback.setTitle("消费明细");
		View view = inflater.inflate(R.layout.layout_cardbills, container, false);

		recyclerView = (RecyclerView) view.findViewById(R.id.bill_recycler);

		coverView = view.findViewById(R.id.cover_sticky);
		// The sticky month header stays hidden until the first non-empty page arrives in
		// onRecordsLoaded.
		coverView.setVisibility(View.INVISIBLE);
		monthView = (TextView) coverView.findViewById(R.id.bill_month_index);
		coverView.findViewById(R.id.bill_month_this).setVisibility(View.INVISIBLE);

		LinearLayoutManager manager = new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL,
				false);
		recyclerView.setLayoutManager(manager);
		adapter = new BillAdapter();
		recyclerView.setAdapter(adapter);
		final SpaceItemDecoration decoration = new SpaceItemDecoration(1, 15, 15);
		decoration.setColor(getResources().getColor(R.color.color_bg_gray2));
		decoration.setDividerSize(1);
		recyclerView.addItemDecoration(decoration);
		setScrollListener();

		refresher = (SwipeRefreshLayout) view.findViewById(R.id.refresher);
		refresher.setProgressViewOffset(false, 20, 150);
		refresher.setColorSchemeResources(R.color.swipe_color_purple, R.color.swipe_color_blue,
				R.color.swipe_color_orange, R.color.swipe_color_red);
		refresher.setOnRefreshListener(new ConsumeRefreshListener(this));

		// Posting defers ConsumeRefreshStarter until the refresher is attached to a window.
		refresher.post(new ConsumeRefreshStarter(this));

		return view;
	}

	/**
	 * Bound to the looper of the thread that builds the fragment. refreshTask is the one runnable
	 * that every path posts with an 800 ms delay.
	 */
	Handler handler = new Handler();
	Runnable refreshTask = new ConsumeRefreshStopper(this);

	/**
	 * Uses the parameter, not the field, to choose the page. An empty id, or the literal string
	 * "null", sends no request: the spinner is stopped, the month header is removed and a no-data
	 * toast is shown.
	 */
	void loadPage(int pageIndex) {
		String text = SharedPrefs.getString2(getActivity().getApplicationContext(), "onecard", "ocid");
        if (!TextUtils.isEmpty(text)&&!"null".equals(text)) {
            // Set before the task starts, and every callback below clears it again.
            pageRequested = true;
            // No reference to the task is kept. The second argument is "1" here and "0" in
            // RechargeListFragment, the page size is 10, and the service path is appended to the
            // configured server URL.
            new CardRecordTask(getActivity(), this,
                    String.valueOf(1),
                    text, pageIndex, 10, AppUtil.getServerUrl(getActivity())+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
        }else {
        	if (refresher.isRefreshing()) {
        		handler.postDelayed(refreshTask, 800);
        	}
        	coverView.setVisibility(View.GONE);
        	Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
		}
	}

	private void setScrollListener() {
		recyclerView.setOnScrollListener(new ConsumeLoadMoreListener(this));
	}

	@Override
	public void onRecordsLoaded(ArrayList<BillRecord> records) {
		pageRequested = false;
		if (refresher.isRefreshing()) {
			handler.postDelayed(refreshTask, 800);
		}
		if (pageIndex == 1 && records.size() == 0) {
			Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
		} else {
			adapter.addItems(records);
			if (pageIndex == 1) {
				coverView.setVisibility(View.VISIBLE);
				monthView.setText(records.get(0).month);
			}
			pageIndex++;
		}
	}

	@Override
	public void onError(String errMsg) {
		pageRequested = false;
		Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
		if (refresher.isRefreshing()) {
			handler.postDelayed(refreshTask, 800);
		}
	}

	@Override
	public void onEmpty() {
		pageRequested = false;
		loadingMore = false;
		if (refresher.isRefreshing()) {
			handler.postDelayed(refreshTask, 800);
		}
		if (pageIndex == 1) {
			Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
		}
	}

}
