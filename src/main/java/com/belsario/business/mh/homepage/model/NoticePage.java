/*
 * Collects notices for a paged list. Parsers fill one page from a response, and append folds
 * another page's notices into this one, creating the list on first use. Paging state is read back
 * through hasMore, isFirstPage and isLastPage, while pageSize and loaded are plain values for
 * callers.
 */
package com.belsario.business.mh.homepage.model;

import com.belsario.core.util.StringUtils;
import com.belsario.notice.business.notice.data.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticePage{
	
	private int currentPage;
	private int totalCount;
	private int pageCount;
	private List<Notice> notices;
	
	private int pageSize;
	private boolean loaded;
	
	/**
	   * 	追加是新的消息列表
	   * */
	  public void append(NoticePage np){
		  if(null != np){
			  List<Notice> nts = np.getNotices();
			  //如果是重新初次加载
			  if(null == this.notices){
				  this.notices = new ArrayList<Notice>();
			  }
			  for(int i = 0;i<nts.size();i++){
				  this.notices.add(nts.get(i));
			  }
			  // totalCount takes the incoming page's item count, which is the size of its notice
			  // list. This replaces the earlier value rather than adding to it.
			  this.totalCount = np.getItemCount();
		  }
	  }

    
	public boolean hasMore()
	{
		return currentPage < getPageCount();
	}

	public boolean isFirstPage()
	{
		return currentPage == 1;
	}

	public boolean isLastPage()
	{
		return currentPage == pageCount;
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	public void setCurrentPage(int currentPage)
	{
		this.currentPage = currentPage;
	}


	public int getItemCount()
	{
		// Counts the notices actually held, or 0 before any list is set. It does not read
		// totalCount.
		return notices!=null?notices.size():0;
	}

	public void addTotal(int totalCount){
		this.totalCount += totalCount;
	}

	public void addTotalFromText(String totalCount){
		this.totalCount += StringUtils.toInt(totalCount);
	}
	
	public int getPageCount()
	{
		return pageCount;
	}

	public void setPageCount(int pageCount)
	{
		this.pageCount = pageCount;
	}
	
	public void setPageCountFromText(String pageCount){
		this.pageCount = StringUtils.toInt(pageCount);
	}

	public List<Notice> getNotices()
	{
		return notices;
	}

	public void setNotices(List<Notice> notices)
	{
	       // Copies the given list, so later changes to the caller's list do not reach this page.
	       // A null argument throws NullPointerException from the ArrayList constructor.
	       this.notices = new ArrayList<Notice>(notices);
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	

}
