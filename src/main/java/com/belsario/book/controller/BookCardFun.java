/*
 * Loads a reader's borrowed-book list for an activity. getBookInfo clears the cached list, shows a
 * cancellable progress dialog and starts a BookInfoRequest. The outcome arrives through
 * bookInfoResponse or bookInfoErr. bookInfoResponse hides the progress and picks one of three
 * abstract callbacks: data, no data or error. bookInfoErr goes straight to the error callback.
 */
package com.belsario.book.controller;

import com.belsario.AppBaseActivity;
import com.belsario.book.model.BookInfo;
import com.belsario.book.request.BookInfoListener;
import com.belsario.book.request.BookInfoRequest;

import java.util.List;

/**
 * 功能逻辑控制类
 */
public abstract class BookCardFun extends AppBaseActivity implements BookInfoListener{

	private boolean isLoading = false;
	/**
	 * Holds only the last non-empty list; it is cleared when each load starts, so an empty or
	 * failed load leaves it null.
	 */
	private List<BookInfo> bookInfoList = null;
	
	public BookCardFun() {
		addView(this);
	}
	
	/**
	 * 获取图书借阅信息
	 */
	public void getBookInfo(){
		bookInfoList = null;
		isLoading = true;
		showProgressDataLoading("正在加载数据", true);
		// This object fills both argument slots, as the activity and as the BookInfoListener whose
		// methods below handle the result.
		BookInfoRequest.getInstance(this, this);
	}
	
	/**
	 * 重新加载数据
	 */
	public void againGetOnCardInfo(){
		bookInfoList = null;
		isLoading = true;
		showProgressDataLoading("正在加载数据", true);
		getBookInfo();
	}
	
	/**
	 * 获取图书借阅信息回应
	 */
	@Override
	public void bookInfoResponse(List<BookInfo> bookInfoList) {
		isLoading = false;
		hideProgressDataLoading();
		// Null goes to the error callback, an empty list to the no-data callback, and only a list
		// with entries is handed on and cached; the parameter shadows the field, hence this.
		if(bookInfoList == null){
			getBookCardInfoErrCallBack();
		}else{
			if(bookInfoList.size() == 0){
				getBookCardInfoOnDateCallBack();
			}else{
				getBookCardInfoCallBack(bookInfoList);
				this.bookInfoList = bookInfoList;
			}
		}
	}
	
	/**
	 * 获取图书借阅信息出错
	 */
	@Override
	public void bookInfoErr(String errMsg) {
		getBookCardInfoErrCallBack();
	}
	
	/**
	 * 显示进度条
	 */
	public abstract void showProgressDataLoading(String msg,boolean isCanCancel);
	
	/**
	 * 隐藏进度条
	 */
	public abstract void hideProgressDataLoading();
	
	/**
	 * 重载图书借阅列表数据
	 */
	protected abstract void resetBookListAdapter();
	
	/**
	 * 获取图书借阅信息回调
	 */
	public abstract void getBookCardInfoCallBack(List<BookInfo> bookInfoList);
	
	/**
	 * 获取图书借阅信息回调-无数据
	 */
	public abstract void getBookCardInfoOnDateCallBack();
	
	/**
	 * 获取图书借阅信息回调-出错
	 */
	public abstract void getBookCardInfoErrCallBack();
}
