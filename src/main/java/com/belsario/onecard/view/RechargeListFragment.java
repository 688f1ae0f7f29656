/*
 * Shows a paged list of card recharge records with pull-to-refresh and no month header.
 * onCreateView sets up the list, divider, a RechargeLoadMoreListener and the refresher. loadPage
 * starts a CardRecordTask, whose results return through the CardListCallback methods. The fields
 * pageIndex, loadingMore and pageRequested are package-visible so RechargeLoadMoreListener can
 * read them; it calls loadPage(pageIndex) only while loadingMore is true and pageRequested is
 * false. Each callback clears pageRequested and, if the spinner is showing, posts refreshTask
 * after 800 ms.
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
import android.widget.Toast;

import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.onecard.R;
import com.belsario.onecard.callback.CardListCallback;
import com.belsario.onecard.conn.CardRecordTask;
import com.belsario.onecard.model.BillRecord;
import com.belsario.onecard.view.adapter.BillListAdapter;
import com.belsario.onecard.view.custom.OneCardPageCallback;
import com.belsario.onecard.view.custom.SpaceItemDecoration;

import java.util.ArrayList;

public class RechargeListFragment extends Fragment implements CardListCallback {
	private RecyclerView recyclerView;
	SwipeRefreshLayout refresher;
	BillListAdapter adapter;
	private OneCardPageCallback activityCallback;
	/**
	 * Next page to fetch, starting at 1. onRecordsLoaded advances it on every result, while
	 * onError and onEmpty leave it.
	 */
	int pageIndex = 1;
	/**
	 * Set by RechargeLoadMoreListener on downward scrolls, cleared on other scrolls and by
	 * onEmpty.
	 */
	boolean loadingMore = false;
	/** 一页正在请求中，未到回应 */
	boolean pageRequested = false;
	public RechargeListFragment() {

	}

	public static RechargeListFragment newInstance() {
		RechargeListFragment fragment = new RechargeListFragment();

		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement OneCardPageCallback,
		// which onCreateView uses for the title.
		activityCallback = (OneCardPageCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activityCallback.setTitle("充值明细");
		View view = inflater.inflate(R.layout.fmg_billlist, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.ocd_bill_recycler);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(manager);
		SpaceItemDecoration decoration = new SpaceItemDecoration(1, 5, 5);

		decoration.setDividerSize(1);
		decoration.setColor(R.color.color_bg_gray1);
		recyclerView.addItemDecoration(decoration);
		adapter = new BillListAdapter(getActivity());
		recyclerView.setAdapter(adapter);

		setScrollListener();

		refresher = (SwipeRefreshLayout) view.findViewById(R.id.bill_refresher);
		refresher.setColorSchemeResources(R.color.swipe_color_purple, R.color.swipe_color_blue,
				R.color.swipe_color_orange, R.color.swipe_color_red);
		refresher.setOnRefreshListener(new RechargeRefreshListener(this));

		// Posting defers RechargeRefreshStarter until the refresher is attached to a window.
		refresher.post(new RechargeRefreshStarter(this));

		return view;
	}

	private void setScrollListener() {
		recyclerView.setOnScrollListener(new RechargeLoadMoreListener(this));
	}

	Handler handler = new Handler();
	Runnable refreshTask = new RechargeRefreshStopper(this);

	/**
	 * An empty id, or the literal "null", sends no request: it stops a running spinner and shows
	 * the no-data toast.
	 */
	void loadPage(int pageIndex) {
		String text = SharedPrefs.getString2(getActivity().getApplicationContext(), "onecard", "ocid");
        if (!TextUtils.isEmpty(text)&&!"null".equals(text)) {
            pageRequested = true;
            new CardRecordTask(getActivity(), this,
                    String.valueOf(0),
                    text, pageIndex, 10, AppUtil.getServerUrl(getActivity())+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
        }else {
        	if (refresher.isRefreshing()) {
        		handler.postDelayed(refreshTask, 800);
        	}
        	Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onRecordsLoaded(ArrayList<BillRecord> records) {
		pageRequested = false;
		if (refresher.isRefreshing()) {
			handler.postDelayed(refreshTask, 800);
		}
		pageIndex++;
		adapter.addItems(records);
	}

	@Override
	public void onError(String errMsg) {
		pageRequested = false;
		if (refresher.isRefreshing()) {
			handler.postDelayed(refreshTask, 800);
		}
		Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onEmpty() {
		pageRequested = false;
		if (refresher.isRefreshing()) {
			handler.postDelayed(refreshTask, 800);
		}
		loadingMore = false;
		if (pageIndex == 1) {
			Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
		}
	}

}
