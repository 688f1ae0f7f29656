/*
 * Receives the results of an account-list request: either the parsed list of accounts or an error
 * text.
 */
package com.belsario.business.mh.microblog.request.callback;

import com.belsario.business.mh.microblog.model.WeiBoAccount;

import java.util.ArrayList;

/***
 * 获取微博号列表回调
 * 
 */
public interface WeiBoListCallback {

	public void getMicroBolgIdSucess(ArrayList<WeiBoAccount> e);

	public void getMicroBolgIdErr(String err);

}
