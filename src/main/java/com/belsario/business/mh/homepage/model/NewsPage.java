/*
 * Holds one page of news items with its paging counters. A later page can be folded in through
 * append, so the list grows as pages load.
 */
package com.belsario.business.mh.homepage.model;

import java.util.List;

/**
 * 首页Tab新闻页数据模型
 *
 *
 */

public class NewsPage {
	private int currentPage;
	private int total;
	private int pageCount;
	private List<NewsItem> items;
	
	  /**
	   * 	追加是新的消息列表
	   * */
	  public NewsPage append(NewsPage np){
		  // Copies the first np.getTotal() entries of the incoming page, so that page's total must
		  // not exceed its item count, and this page's list must already be non-null. The page
		  // counters then follow the incoming page, and total becomes the combined size: for
		  // example, 10 items held plus 5 appended gives 15.
		  List<NewsItem> its = np.getItems();
		  for(int i = 0;i<np.getTotal();i++){
			  this.items.add(its.get(i));
		  }
		  
		  this.currentPage = np.getCurrentPage();
		  this.pageCount = np.getPageCount();
		  this.total = items.size();
		  return this;
	  }
	
	public boolean hasMore()
	{
		// True while the current page is below the page count, for example page 2 of 5.
		return currentPage < pageCount;
	}

	public boolean isFirstPage()
	{
		return currentPage == 1;
	}

	public boolean isLastPage()
	{
		return currentPage == pageCount;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setTotal(int total) {
		//在这里用一个log
		System.out.println("size ="+total);
		this.total = total;
	}

	public int getTotal() {
		return total;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setItems(List<NewsItem> items) {
		this.items = items;
	}

	public List<NewsItem> getItems() {
		return items;
	}
}
