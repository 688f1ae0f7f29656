/*
 * Fetches one page of to-do, done or finished items, filtered by keyword and lx, and returns it
 * through a TaskListCallback. The constructor encrypts the account, paging values, lx, keyword and
 * sign with appToken and picks the service operation from type. taskexecute uses the stored type
 * to pick the parser and callback: type 0 goes to onTaskLoaded as a PagedList, and every other
 * value goes to onAlreadyListLoaded as a PageResult.
 */
package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.TaskListCallback;
import com.belsario.affairs.business.affairs.data.PagedList;
import com.belsario.affairs.business.affairs.parser.TaskListParser;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.PageResult;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 按条件和类型获取待办、已办、办结事物列表
 */
public class TaskListConn extends WebServiceConnector {

	/**
	 * Set once in the constructor; taskexecute relies on it to match the parser to the operation
	 * that was called.
	 */
	int listType;
	private TaskListCallback callback;

	public TaskListConn(Context context, int start, int size, int type,
			String keyword, String lx, TaskListCallback callback,
			String methodUrl, String appToken) {
		super();
		// A null keyword or lx is replaced with an empty string before encryption, so condition
		// and lxid are sent as empty values rather than null.
		if (keyword == null)
			keyword = "";
		if (lx == null)
			lx = "";
		this.callback = callback;
		this.listType = type;
		List<KeyValue> params = new ArrayList<KeyValue>();

		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(
					UserInfo.getInstance().getAccount(), appToken)));
			// Example: start 0 and size 20 are sent as the encrypted strings "0" and "20".
			params.add(new KeyValue("start", DesCipher.encrypt(start + "",
					appToken)));
			params.add(new KeyValue("size", DesCipher.encrypt(size + "",
					appToken)));
			params.add(new KeyValue("lxid", DesCipher.encrypt(lx, appToken)));
			params.add(new KeyValue("condition", DesCipher.encrypt(keyword,
					appToken)));

			params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
					.getInstance().getSign(), appToken)));
			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A type other than 0, 1 or 2 starts no request at all.
		if (type == 0)// 待办事物列表
		{
			asyncConnect("http://service.oa.example/",
					"getTodoTaskListByConditionAndLx", methodUrl, params,
					context);
		} else if (type == 1)// 已办事物列表
		{
			asyncConnect("http://service.oa.example/",
					"getDoneTaskListByConditionAndLx", methodUrl, params,
					context);
		} else if (type == 2)// 办结事物列表
		{
			asyncConnect("http://service.oa.example/",
					"getSoluteTaskListByConditionAndLx", methodUrl, params,
					context);
		}
	}

	@Override
	public void taskexecute(String result, boolean status) throws Exception {
		LogUtil.log("GetTaskListConn", "response = " + result);
		if (status != true && result != null) {
			if (listType == 0)// 待办事物列表
			{
				PagedList list = TaskListParser.parseTaskList(result);
				callback.onTaskLoaded(list);
			} else // 已办事物列表//办结事物列表
			{
				// There is no catch here: a parse failure propagates out of taskexecute without
				// calling onError.
				PageResult list = com.belsario.alreadyaffairs.business.alreadyaffairs.parser.TaskListParser.parse(result);
				callback.onAlreadyListLoaded(list);
			}

		} else {
			callback.onError(ResponseUtil.getErrorMessage(result, status));
		}
	}

}
