/*
 * Base fragment for paged journal lists. loadPage stores the page number and starts a
 * LoadJournalListTask with this fragment as the callback. Subclasses implement onLoaded and
 * onError. The loading, finished and fullyLoaded flags are only stored here. Subclasses set them
 * and read them through the accessors, and loadNextPage reads fullyLoaded.
 */
package com.belsario.business.journal.view;

import android.app.Fragment;
import android.view.Gravity;

import com.belsario.business.journal.service.JournalListCallback;
import com.belsario.business.journal.service.LoadJournalListTask;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.util.UrlUtil;
import com.belsario.core.view.PageInnerLoadingView;

public abstract class JournalListFragment extends Fragment 
implements JournalListCallback{

    /**
     * Starts at 1. Changed only by loadPage.
     */
    protected int page = 1;             //页码
    public static final int PAGE_SIZE = 10;           //每页大小
    
    private boolean loading = false;   //是否正在加载
    private boolean finished = false;  //是否加载完毕
    private boolean fullyLoaded = false;    //是否加载所有数据

    /**
     * 功	    能： 加载指定页数
     * 参	    数： page：页码
     */
    protected void loadPage(int page) {
    	//加载指定页的数据
    	this.page = page;
    	// No request is sent if a load is already running. The loading flag isn't checked here.
    	new LoadJournalListTask(getActivity(), PAGE_SIZE, this.page, 
    			UrlUtil.getServerUrl(getActivity())
				+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				this, SharedPrefs.getToken(getActivity()));
    }

    /**
     * 功	    能： 加载下一页
     */
    protected void loadNextPage() {
    	//如果当前没有全部加载完毕，或者页码为0，页码+1
    	int currpage=this.page;
    	// Parsed as (!fullyLoaded || currpage==0) ? currpage+1 : currpage. With page 3 and more to
    	// load it requests 4. When fully loaded it requests 3 again, unless the page is 0, which
    	// gives 1.
    	loadPage(!fullyLoaded ||
    			currpage==0?
    			currpage+1:currpage );
    }
    
    /**
     * 功	    能： 创建ListView加载栏
     */
    protected PageInnerLoadingView createLoadingView() {
    	PageInnerLoadingView footer = new PageInnerLoadingView(this.getActivity());
    	// Casting the millisecond clock to int keeps its low 32 bits, so the id can be negative.
    	footer.setId((int) (System.currentTimeMillis()));
		footer.setPadding(0, 31, 0, 31);
		footer.setGravity(Gravity.CENTER);
		footer.showPage("上拉加载更多", false, false);
		return footer;
    }

	public boolean getLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean getFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean getFullyLoaded() {
		return fullyLoaded;
	}

	public void setFullyLoaded(boolean fullyLoaded) {
		this.fullyLoaded = fullyLoaded;
	}

}
