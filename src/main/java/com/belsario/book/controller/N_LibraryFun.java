/*
 * Base activity for library screens that fetches reader details, borrowed books, search results,
 * debts and arrived books. Each fetch method builds a request with the user's account, the app
 * base URL plus one fixed web-service path, and the saved token, and passes this activity as the
 * listener. Success callbacks forward the data to protected hooks whose bodies are empty here, so
 * a subclass overrides only the hooks it needs. Every error callback goes to showMsg, which logs
 * the message and shows a short toast.
 */
package com.belsario.book.controller;

import android.os.Bundle;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.book.model.BorrowedBook;
import com.belsario.book.model.LabeledValue;
import com.belsario.book.model.PreArrivalBook;
import com.belsario.book.request.BookSearchRequest;
import com.belsario.book.request.CircsListener;
import com.belsario.book.request.CircsRequest;
import com.belsario.book.request.DebtListener;
import com.belsario.book.request.DebtRequest;
import com.belsario.book.request.PregArrivalsListener;
import com.belsario.book.request.PregArrivalsRequest;
import com.belsario.book.request.ReaderRequest;
import com.belsario.book.request.ReaderResultListener;
import com.belsario.book.request.SearchResultListener;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;

public class N_LibraryFun extends AppBaseActivity implements
		SearchResultListener, CircsListener, DebtListener, PregArrivalsListener,
		ReaderResultListener {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Hook for reader account details; with the empty body the data is dropped unless a subclass
	 * overrides it, and the four hooks below work the same way.
	 */
	protected void getVisitorResult(ArrayList<LabeledValue> lableValueList){
	}
	
	protected void getCircsResult(ArrayList<BorrowedBook> books){
	}
	
	protected void getBookQueryResult(){
	}
	
	protected void getDebtResult(ArrayList<ArrayList<LabeledValue>> debts){
	}
	
	protected void getPregArrivalsResult(ArrayList<PreArrivalBook> pregArrivalBooks){
	}
		
	/**
	 * 获取访问者账户
	 */
	public void getVisitorBLInfo(){
		// The request object is not kept; this class sees the outcome only through the listener
		// methods it implements.
		new ReaderRequest(this, this, UserInfo.getInstance(this).getAccount(),
				AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				SharedPrefs.getToken(getApplicationContext()));			
	}
	
	@Override
	public void getResultSucess(ArrayList<LabeledValue> lableValueList) {
		this.getVisitorResult(lableValueList);		
	}
	
	@Override
	public void getResultErr(String errMsg) {
		this.showMsg(errMsg);
	}
	
	/**
	 * 获取已借图书
	 */
	public void getBooksList(){
		new CircsRequest(this, this, UserInfo.getInstance(this).getAccount(),
				AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				SharedPrefs.getToken(getApplicationContext()));	
	}
	
	/**
	 * 获取已借图书成功
	 */
	@Override
	public void getCircsSucess(ArrayList<BorrowedBook> borrowedBooks) {
		this.getCircsResult(borrowedBooks);
		
	}
	
	/**
	 * 获取已借图书失败
	 */
	@Override
	public void getCircsErr(String errMsg) {
		this.showMsg(errMsg);
	}
	
	/**
	 * 显示消息提示框
	 */
	public void showMsg(String msg) {
		// Logs with the package name as tag, then shows a short toast; all five error callbacks
		// end here.
		LogUtil.log(this.getPackageName(), msg);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 获取债务信息
	 */
	public void getDebtInfo	() {

	}
	/**
	 * 查询图书
	 */
	public void getQueryResult	() {
		// Unlike the other requests, the listener comes third here, after the account and two
		// fixed string arguments.
		new BookSearchRequest(this,
					UserInfo.getInstance(this).getAccount(),
					"1","1945166",
					this,AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileHWWebService",
					SharedPrefs.getToken(getApplicationContext()));
	}
	
	@Override
	public void getQueryResultSucess() {
		// The search success callback carries no data, so this hook takes no arguments.
		this.getBookQueryResult();
	}
	
	@Override
	public void getQueryResultErr(String errMsg) {
		this.showMsg(errMsg);	
	}
	/**
	 * 获取债务信息
	 */
	public void GetDebtsInfo(){
		new DebtRequest(this, this, UserInfo.getInstance(this).getAccount(),
				AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				SharedPrefs.getToken(getApplicationContext()));	
	}
	/**
	 * 债务请求成功
	 */
	@Override
	public void GetDebtSucess(ArrayList<ArrayList<LabeledValue>> debts) {
		// Each inner list is one debt record, the same shape DebtParser.parseDebts returns.
		this.getDebtResult(debts);
	}
	
	/**
	 * 债务请求失败
	 */
	@Override
	public void GetDebtErr(String errMsg) {
		this.showMsg(errMsg);
	}
	
	/**
	 * 获取到达图书
	 */
	public void getPregArrivals() {
		new PregArrivalsRequest(this, this, UserInfo.getInstance(this).getAccount(),
				AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				SharedPrefs.getToken(getApplicationContext()));	
		}
	
	@Override
	public void getPregArrivalsSucess(ArrayList<PreArrivalBook> preArrivalBooks) {
		this.getPregArrivalsResult(preArrivalBooks);
		
	}
	
	@Override
	public void getPregArrivalsErr(String errMsg) {
		this.showMsg(errMsg);
		
	}

}
