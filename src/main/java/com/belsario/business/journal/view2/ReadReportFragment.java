/*
 * Paged list of journal records built on JournalListFragment, whose page counter,
 * loadPage/loadNextPage calls and three flags drive it. loadPage(1) runs at view creation, on
 * pull-to-refresh and on a loading-view click, and results come back through onLoaded or onError.
 * The loading flag means the last batch held 10 or more records, fullyLoaded blocks further paging
 * after an error, and finished marks a pull-to-refresh in progress. A full-page loading view
 * covers the list while it is empty, and once items exist a footer view shows paging hints or
 * errors.
 */
package com.belsario.business.journal.view2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.business.journal.view.JournalListAdapter;
import com.belsario.business.journal.view.JournalListFragment;
import com.belsario.business.journal.model.JournalRecord;
import com.belsario.core.util.LogUtil;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.PageInnerLoadingView;

import java.util.ArrayList;

public class ReadReportFragment extends JournalListFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, MyListView.OnMoreListener, MyListView.OnRefreshListener {

    private MyListView listView;
    private JournalListAdapter adapter;
    private ArrayList<JournalRecord> reports;
    // footer列表底部分页加载视图
    private PageInnerLoadingView footerLoadingView = null;
    // loading列表内容主页视图
    private PageInnerLoadingView loadingView = null;
    // 上下文
    private Context context;

    private boolean mine;

    /**
     * This constructor leaves context null, so onCreateView falls back to the host activity.
     */
    public ReadReportFragment() {
    }

    public ReadReportFragment(Context context, boolean mine) {
        this.context = context;
        this.mine = mine;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 加载布局
        if (context == null) {
            context = getActivity();
        }
        View layout = LayoutInflater.from(context)
                .inflate(ResourceIds.Layout.fragment_readreport, null);
        listView = (MyListView) layout.findViewById(ResourceIds.Id.read_frag_list);
        listView.setlinesGone();
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setOnRefreshListener(this);
        listView.setOnMoreListener(this);
        listView.setOnItemClickListener(this);
        loadingView = (PageInnerLoadingView) layout.findViewById(ResourceIds.Id.page_report_loading);

        // The footer starts out invisible and is attached to the list only when the first page
        // arrives in onLoaded.
        footerLoadingView = createLoadingView();
        footerLoadingView.setVisibility(View.INVISIBLE);
        footerLoadingView.setOnClickListener(this);

        adapter = new JournalListAdapter(getActivity());

        reports = new ArrayList<JournalRecord>();
        loadPage(1);
        return layout;
    }

   
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
       
        
    }

    @Override
    public void onMoreRefresh() {
      
        // Paging continues only while the last batch was full and no error has ended it; the
        // result of the request again arrives in onLoaded.
        if (getLoading() && !getFullyLoaded()) {
            if (listView.getFooterViewsCount() < 0) {
                listView.addFooterView(footerLoadingView);
            }
            LogUtil.print("journal", "加载更多~~~~~");
            String requestHint = context
                    .getString(ResourceIds.StringIds.str_tv_loading_text);
            footerLoadingView.showPage(requestHint, false, true);
            loadNextPage();
        } else if (!getLoading() && !getFullyLoaded()) {
            Toast.makeText(context, "没有更多了！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
     
        // finished stays true while a refresh is pending, so a second pull is ignored until
        // onLoaded or onError clears it.
        if (!this.getFinished()) {
            hideFooter();
            this.setFinished(true);
            loadPage(1);
        }
    }

    protected void hideFooter() {
        footerLoadingView.stopLoadingAnimation();
        listView.removeFooterView(footerLoadingView);
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
        if (id == ResourceIds.Id.page_report_loading) {
            loadPage(1);
        }
    }

    @Override
    public void onLoaded(ArrayList<JournalRecord> reports) {
       
        // An empty batch ends paging: on page 1 it means the list has nothing, and on any later
        // page it means the end was reached; onError shows these two messages as written.
        if (reports == null || reports.size() < 1) {
            if (page == 1) {
                onError("暂无数据");
            } else {
                onError("没有更多了");
                hideFooter();
            }
        } else {
            setFullyLoaded(false);
            hideLoading();
            if (this.getFinished()) {
                this.setFinished(false);
            }
            // For the first page, the adapter is refilled and attached along with the footer, and
            // the pull-to-refresh header is closed.
            if (page == 1) {
                adapter.clearItems();
                adapter.addItems(reports);
                listView.addFooterView(footerLoadingView);
                listView.setAdapter(adapter);
                listView.onRefreshComplete();
            }

            // The parameter shadows the field, so appendReports copies the batch into
            // this.reports; page 1 was already added to the adapter above, so only later pages are
            // added here.
            if (adapter.getCount() > 0) {
                this.appendReports(reports);
                if (page != 1) {
                    adapter.addItems(reports);
                }
            } else {
                this.reports = reports;
                adapter.addItems(reports);
            }

            // Ten records count as a full page: a batch of 10 keeps loading true and shows the
            // pull-up hint, while a batch of 7 sets it false and removes the footer.
            if (reports.size() < 10) {
                setLoading(false);
            } else {
                setLoading(true);
            }
            if (getLoading()) {
                showFooterMessage("上拉加载更多", false);
            } else {
                hideFooter();
            }

            adapter.notifyDataSetChanged();
        }
        
       
    }
    
    /**
     * hide the loading view and show the list view.
     */
    private void hideLoading() {
        loadingView.stopLoadingAnimation();
        //hide loading vew.
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        //get the list view visible.
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * show the prompt message to user by laoding view.
     */
    public void showLoadingMessage(String message, boolean hasIcon) {
        // the loading view must be visible.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        this.loadingView.showPage(message, false, hasIcon);

        // then let the list view to be gone.
        if (listView.getVisibility() != View.GONE) {
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {
        
        // Setting fullyLoaded stops onMoreRefresh from requesting more until the next non-empty
        // load resets it.
        this.setFullyLoaded(true);
        // Only the two end-of-data messages are shown as they are; any other error text is
        // replaced by the generic string resource.
        if (!error.equals("没有更多了") && !error.equals("暂无数据")) {
        	error = context
                    .getString(ResourceIds.StringIds.str_tv_get_data_err_text);
        }
     // use the loading view to display error information.
        if (adapter.getCount() <= 0) {
            this.showLoadingMessage(error, false);
        } else {
            footerLoadingView.setVisibility(View.VISIBLE);
            footerLoadingView.showPage(error, false, false);
            hideLoading();
        }
        // set the refresh flag
        if (this.getFinished()) {
            listView.onRefreshComplete();
            this.setFinished(false);
        } else if (listView.getFooterViewsCount() != 0) {
            footerLoadingView.setVisibility(View.VISIBLE);
            footerLoadingView.showPage(getString(ResourceIds.StringIds.str_tv_get_data_err_text),
                    false, false);
        }
    }
    
    /**
     * show the message on the footer loading view of the list view.
     */
    protected void showFooterMessage(String message, boolean hasIcon) {
        // let loading view to be visible.
        if (listView.getFooterViewsCount() > 0) {
            // Nothing happens while the footer is not attached, as before the first page loads or
            // after hideFooter.
            if (footerLoadingView.getVisibility() != View.VISIBLE) {
                footerLoadingView.setVisibility(View.VISIBLE);
            }
            footerLoadingView.showPage(message, false, hasIcon);
        }
    }

    /**
     * 添加记录
     * 
     * @param records
     */
    public void appendReports(ArrayList<JournalRecord> records) {
        // A null on either side makes this a no-op; records are added in order, duplicates
        // included.
        if (this.reports == null || records == null) {
            return;
        }

        for (int i = 0, size = records.size(); i < size; i++) {
            reports.add(records.get(i));
        }
    }

    /**
     * Only touches on the list are handled. On a press with no refresh pending it shows the
     * pull-up hint in the footer, and during a refresh it removes the footer once loading is
     * false. Every event on the list is then passed to its onTouchEvent and that result is
     * returned, while other views get false.
     */
    public boolean handleTouch(View v, MotionEvent event) {
	boolean handled = false;
	if (v.getId() == ResourceIds.Id.read_frag_list) {
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
		if (!this.getFinished()) {
		    if (this.getLoading()
			    && listView.getFooterViewsCount() == 0) {
			if (this.getLoading()) {
			    showFooterMessage("上拉加载更多", false);
			}
		    } else {
			showFooterMessage("上拉加载更多", false);
		    }
		} else {
		    if (!getLoading()) {
			if (listView.getFooterViewsCount() != 0) {
			    hideFooter();
			}
		    } 
		}
	    }
	    if (listView != null) {
		handled = listView.onTouchEvent(event);
	    }
	}
	    
	
	return handled;
    }
}
