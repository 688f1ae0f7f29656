/*
 * Shows the user's borrowing records in a ListView with a header row, built on BookCardFun.
 * onCreate builds the views, puts up the full-page loading view and calls getBookInfo, and results
 * come back through the overridden callbacks. Results are appended to the BookItem adapter. Errors
 * and empty results replace the list with a message on the loading view, and clicking that view
 * retries once its animation has stopped. progressMore is a second loading view, used for pages
 * after the first. MobclickAgent page timing is started in onResume and ended in onPause, under
 * mPageName.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.book.R;
import com.belsario.book.adapter.BookItem;
import com.belsario.book.controller.BookCardFun;
import com.belsario.book.model.BookInfo;
import com.belsario.core.view.PageInnerLoadingView;

import java.util.List;

public class BookCardActivity extends BookCardFun implements View.OnClickListener {

	/**
	 * A single label is passed to onPageStart and onPageEnd, so both calls are counted as the same
	 * page.
	 */
	private final String mPageName = "BookCardActivity";

	/** 借阅卡信息 */
	private ListView lvBookList = null;
	/** 借阅卡信息adapter */
	private BookItem adapterBookList = null;
	/** 返回按钮 */
	private Button btnBack = null;
	/** 数据加载页面 */
	private PageInnerLoadingView progressMore = null;
	/**
	 * Full-page loading view from the layout. showProgressDataLoading makes it visible over the
	 * hidden list, and clicking it retries the first page.
	 */
	private PageInnerLoadingView progress = null;

	/** 重写父类的onCreate */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局
		setContentView(R.layout.book_page);

		// 初始化控件
		this.initViews();

		// 显示数据加载界面
		showProgressDataLoading(
				this.getResources().getString(R.string.msg_loadWord), true);
		//请求数据
		getFirstPage();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/** 初始化页面里面的数据,请求入口 */
	private void getFirstPage() {
	
			getBookInfo();
	
	}

	/** 初始化控件 */
	public void initViews() {
		// -------------------- 设置标题 --------------------
		
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		// The default title is used only when there is no intent. An intent without a "title"
		// extra passes null to setText, which leaves the title blank.
		if (getIntent() != null) {
			String title = getIntent().getStringExtra("title");
			tvTitle.setText(title);
		} else
			tvTitle.setText(R.string.str_tv_book_title);
		
		btnBack = (Button) findViewById(R.id.b_back);
		btnBack.setOnClickListener(this);

		// -------------------- 初始化借阅信息展示部分 --------------------
		// 借阅信息标题栏
		LinearLayout l_book = (LinearLayout) LayoutInflater.from(BookCardActivity.this).inflate(R.layout.book_listview_text_header, null);
		TextView tvHeadTitle = (TextView)l_book.findViewById(R.id.tv_header_title);
		tvHeadTitle.setText(R.string.str_tv_book_booklistheader);
		// 借阅信息展示列表
		lvBookList = (ListView) findViewById(R.id.lv_bookcard_list);
		lvBookList.setDividerHeight(0);
		// The header is added before setAdapter, which older Android releases require. It also
		// occupies list position 0, so item positions are offset by one.
		lvBookList.addHeaderView(l_book);
		adapterBookList = new BookItem(this);
		lvBookList.setAdapter(adapterBookList);

		// -------------------- 构造数据加载和释放的页面 --------------------
		// 初始化数据加载页面
		progress = (PageInnerLoadingView) this.findViewById(R.id.booksloading);
		progress.setOnClickListener(this);

		progressMore = new PageInnerLoadingView(this);
		// Gives the programmatically created view a runtime id. onClick recognizes it by
		// reference, not by this id.
		progressMore.setId((int) (System.currentTimeMillis() / 1000));
		progressMore.setOnClickListener(this);
	}

	/**
	 * BookCardFun数据完成的接口
	 * 
	 * @param borrowList
	 */
	@Override
	public void getBookCardInfoCallBack(List<BookInfo> borrowList) {
		// 显示借阅信息
		for (int i = 0; i < borrowList.size(); i++) {
			// Books are appended, not replaced. Two callbacks of 3 books each give 6 rows unless
			// resetBookListAdapter clears the adapter in between.
			adapterBookList.addBook(borrowList.get(i));
		}
		adapterBookList.notifyDataSetChanged();
		if (lvBookList != null) {
			// 防止Listview 出现黑屏
			lvBookList.setDividerHeight(0);
			lvBookList.setCacheColorHint(0);
			// Setting the adapter again after the data change rebinds the whole list. A cache
			// colour hint of 0 makes the scrolling cache transparent.
			lvBookList.setAdapter(adapterBookList);
		}
	}

	//http请求错误回调
	public void bookInfoErr(int pageNo, int statusCode, String content) {
		// Page 1 or below means the first load failed, so the message covers the whole list area.
		// Later pages report on progressMore and leave loaded rows visible.
		if (pageNo <= 1) {
			// 借阅信息加载失败的时候
			this.showProgressDataLoading(content, false);
		} else {
			this.progressMore.showPage(content, false, false);
		}
		
	}
	
	/**
	 * BookCardFun数据错误的接口
	 */
	@Override
	public void getBookCardInfoErrCallBack() {
		// 借阅信息加载失败的时候
		this.showProgressDataLoading(this.getResources().getString(
				R.string.str_tv_get_data_err_text), false);
	}

	/**
	 * BookCardFun数据为空的接口
	 */
	@Override
	public void getBookCardInfoOnDateCallBack() {
		// 借阅信息为空的时候
		this.showProgressDataLoading(this.getResources().getString(
				R.string.str_tv_no_data_text), false);
	}

	/**
	 * 重置ListView的adapter
	 */
	@Override
	public void resetBookListAdapter() {
		if (adapterBookList != null) {
			adapterBookList.clearBooks();
		}
	}



	/**
	 * 处理界面发生的onClick事件
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.b_back) {
			this.finish();
		} else if (v == this.progress ) {

			// A running animation means a load is already in progress, so the click is ignored
			// instead of sending a duplicate request.
			if (progress.isAnimationRunning()) {
				return;
			}
			this.showProgressDataLoading(
					this.getResources().getString(R.string.msg_loadWord), true);

			this.getFirstPage();
			
		} else if (v == this.progressMore) {
			// Same guard for later pages: while progressMore animates, further clicks start
			// nothing.
			if (progressMore.isAnimationRunning()) {
				return;
			}
			this.getBookInfo();
			this.progressMore.showPage(
					this.getResources().getString(R.string.msg_loadWord),
					false, true);
		}
	}

	/**
	 * 显示数据加载loading界面
	 * 
	 * @param value
	 *            显示信息
	 */
	@Override
	public void showProgressDataLoading(String value, boolean anim) {
		// Guarded because onDestroy nulls these fields; a callback arriving after destroy then
		// does nothing.
		if (lvBookList != null && progress != null) {
			this.lvBookList.setVisibility(View.INVISIBLE);
			this.progress.setVisibility(View.VISIBLE);
			this.progress.showPage(value, false, anim);
		}
	}

	/**
	 * 结束数据加载loading界面，显示正常的数据
	 */
	@Override
	public void hideProgressDataLoading() {
		if (lvBookList != null && progress != null) {
			this.progress.stopLoadingAnimation();
			this.progress.setVisibility(View.INVISIBLE);
			this.lvBookList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 重写父类的onDestroy
	 */
	@Override
	protected void onDestroy() {
		// 释放资源
		this.progress.stopLoadingAnimation();
		// Animations are stopped before the references are dropped, so no running animation is
		// left holding the views.
		this.progressMore.stopLoadingAnimation();
		this.progress = null;
		this.progressMore = null;
		this.lvBookList = null;
		this.btnBack = null;
		this.adapterBookList = null;

		super.onDestroy();
	}

}
