/*
 * Shows a paged list of lost-and-found messages in a recycler view and opens a detail screen when
 * an item is tapped. Pull-to-refresh, the first load and reaching the end of the list all go
 * through getLostFoundList, which posts a GetLostFoundListConn request for the current pageIndex.
 * The result either replaces the list (page 1) or is appended to it. pageIndex advances only when
 * a page returns data, and lastIndex stops the same page from being requested twice. Taps go to
 * one of three activities, chosen by adapter.isMine() and a stored preference.
 */
package com.belsario.business.lostandfound.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.business.lostandfound.data.LostFoundMsg;
import com.belsario.business.lostandfound.protocol.ConnResultInterface;
import com.belsario.business.lostandfound.protocol.GetLostFoundListConn;
import com.belsario.business.lostandfound.view.adapter.LostFoundAdapter;
import com.belsario.core.view.CoRecyclerView;
import com.belsario.onecard.view.custom.SpaceItemDecoration;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;

public class LostFoundListFragment extends Fragment implements LostFoundAdapter.LostFoundClickListener {

	public static final String TYPE_UNRECEIVE = "0";
	public static final String TYPE_RECEIVED = "1";

	CoRecyclerView recycler;
	LostFoundAdapter adapter;
	SwipeRefreshLayout swipe;

	String type;
	String userId;
	String searchTitle;
	/**
	 * pageIndex is the next page to request and starts at 1; lastIndex is the page last requested,
	 * and 0 means none, so the first call always passes the guard.
	 */
	int pageIndex = 1;
	int lastIndex = 0;

	/**
	 * @param type
	 *            类型
	 * @param userId
	 *            用户id
	 * @param title
	 *            搜索标题
	 */
	public LostFoundListFragment() {
	}

	/**
	 * The values go into fields for immediate use and also into the arguments bundle, so an
	 * instance rebuilt through the no-arg constructor can read them back in onCreateView.
	 */
	public LostFoundListFragment(String type, String userId, String title) {
		this.type = type;
		this.userId = userId;
		searchTitle = title;
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putString("userId", userId);
		args.putString("title", title);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null type means the no-arg constructor was used, so the fields are restored from the
		// arguments saved by the three-argument constructor.
		if (type == null) {
			type = getArguments().getString("type");
			userId = getArguments().getString("userId");
			searchTitle = getArguments().getString("title");
		}
		View view = inflater.inflate(R.layout.fragment_lostfound, container,
				false);
		recycler = (CoRecyclerView) view.findViewById(R.id.lf_recycler);
		swipe = (SwipeRefreshLayout) view.findViewById(R.id.lf_refresher);

		// Both configure steps need the views found above; configRecycler also creates the adapter
		// that the response callback writes into.
		configRecycler(container.getContext());
		configSwipe();

		// Resetting both counters makes the following call request page 1 even if the view is
		// being created again.
		pageIndex = 1;
		lastIndex = 0;
		getLostFoundList();

		return view;
	}

	/**
	 * Requests a page only if it differs from the last one requested. Example: pageIndex 2 and
	 * lastIndex 1 posts a request and sets lastIndex to 2; a second scroll before the response
	 * sees 2 == 2 and does nothing. If page 2 comes back empty, pageIndex stays 2, so later
	 * scrolls request nothing until a refresh resets both counters.
	 */
	final void getLostFoundList() {
		if (pageIndex != lastIndex) {
			lastIndex = pageIndex;
			handler.post(getListRunnable);
		}
	}

	private Runnable getListRunnable = new Runnable() {
		@Override
		public void run() {
			new GetLostFoundListConn(getActivity(), userId, pageIndex, type,
					searchTitle,
					new ConnResultInterface<ArrayList<LostFoundMsg>>() {

						@Override
						public void onConnResponse(
								ArrayList<LostFoundMsg> result) {
							// Runs on every response, empty or not: after 800 ms the spinner stops
							// and touch is turned back on.
							handler.postDelayed(runnable, 800);
							// An empty page leaves the adapter untouched. Only the toast differs:
							// "no data" for page 1 and "no more data" for later pages.
							if (result.size() == 0) {
								if (pageIndex == 1) {
									Toast.makeText(getActivity(),
											R.string.temp_nodata,
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(getActivity(),
											R.string.temp_nomoredata,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								// Clearing only on page 1 makes a refresh replace the old items,
								// while later pages are appended.
								if (pageIndex == 1) {
									adapter.clearData();
								}
								// Advancing here, and only on data, is what lets the next
								// scroll-end request pass the guard in getLostFoundList.
								pageIndex++;
								adapter.addData(result);
							}
						}
					});
		}
	};

	Handler handler = new Handler();
	/**
	 * Undoes what a refresh started: it hides the spinner and re-enables the touch that onRefresh
	 * disabled.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (swipe.isRefreshing()) {
				swipe.setRefreshing(false);
			}
			recycler.enableTouch();
		}
	};

	/**
	 * Set by onScrolled: true when the last scroll movement went down the list (dy > 0).
	 */
	boolean isSlidingToLast = false;

	private void configRecycler(Context context) {
		final LinearLayoutManager manager = new LinearLayoutManager(context,
				LinearLayoutManager.VERTICAL, false);
		recycler.setLayoutManager(manager);

		adapter = new LostFoundAdapter(this, type);
		recycler.setAdapter(adapter);

		SpaceItemDecoration item = new SpaceItemDecoration(1, 15, 15);
		item.setColor(getResources().getColor(R.color.color_bg_gray1));
		item.setOrientation(1);
		recycler.addItemDecoration(item);

		recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				final LinearLayoutManager lm = (LinearLayoutManager) recyclerView
						.getLayoutManager();
				// Triggers when scrolling stops and the last visible position is within the final
				// two items. Example: with 20 items, positions 18 and 19 qualify because they are
				// greater than 17. It also requires that the last movement was downward, so
				// scrolling up near the end does not load.
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& lm.findLastVisibleItemPosition() > lm.getItemCount() - 3) {
					if (isSlidingToLast) {
						getLostFoundList();
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (dy > 0) {
					isSlidingToLast = true;
				} else {
					isSlidingToLast = false;
				}
			}
		});
	}

	private void configSwipe() {
		swipe.setProgressViewOffset(false, 10, 130);
		swipe.setColorSchemeResources(R.color.swipe_color_purple,
				R.color.swipe_color_blue, R.color.swipe_color_orange,
				R.color.swipe_color_red);
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Touch stays disabled until the delayed runnable runs after the response. Both
				// counters are reset so that page 1 passes the guard and replaces the list.
				recycler.disableTouch();
				pageIndex = 1;
				lastIndex = 0;
				getLostFoundList();
			}

		});
		// Shows the spinner for the initial load started in onCreateView; the runnable posted
		// after the response hides it.
		swipe.setRefreshing(true);
	}

	/**
	 * Three routes: an own item with getType() true opens the plain detail screen with all fields;
	 * an own item otherwise opens LostFoundWebActivity with its URL and id; anyone else's item
	 * opens the generic web module, titled by whether flag is "1".
	 */
	@Override
	public void onLostFoundItemClick(LostFoundMsg msg) {
		if (adapter.isMine()) {

			if (getType()) {
				Intent in = new Intent(getActivity(),
						LostFoundUnpassDetailActivity.class);
				in.putExtra("title", msg.title);
				in.putExtra("flag", msg.flag);
				in.putExtra("ispass", msg.ispass);
				in.putExtra("content", msg.content);
				in.putExtra("timecreatestr", msg.timecreatestr);
				in.putExtra("place", msg.place);
				in.putExtra("reason", msg.rejectreason);
				startActivity(in);
			} else {
				Intent in = new Intent(getActivity(), LostFoundWebActivity.class);
				in.putExtra("flag", msg.flag);
				in.putExtra("url", msg.detaiURL);
				in.putExtra("shareTitle", msg.title);
				in.putExtra("shareable", true);
				in.putExtra("id", msg.id);
				startActivity(in);
			}
		} else {
			Intent in = new Intent(getActivity(), WebModuleOaActivity.class);
			in.putExtra(
					"StrName",
					"1".equals(msg.flag) ? getString(R.string.lf_type_get)
							: getString(R.string.lf_type_find));
			in.putExtra("url", msg.detaiURL);
			in.putExtra("shareTitle", msg.title);
			in.putExtra("shareable", true);
			startActivity(in);

		}

		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * Reads the boolean "ishave" from the private "type_choice" preferences and falls back to true
	 * when it was never stored.
	 */
	protected boolean getType() {
		boolean isshow = getActivity().getSharedPreferences("type_choice",
				Context.MODE_PRIVATE).getBoolean("ishave", true);
		return isshow;
	}
}
