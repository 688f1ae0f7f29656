package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.TodoListCallback;
import com.belsario.affairs.business.affairs.data.PagedList;
import com.belsario.affairs.business.affairs.parser.TaskListParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取待办事物列表
 */
public class TodoListConn extends WebServiceConnector {

	private TodoListCallback callback;

	public TodoListConn(Context context, int start, int size,
			TodoListCallback callback, String methodUrl, String appToken) {
		super();
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		// If encryption throws, the trace is printed and the request is still sent with the
		// parameters added so far.
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(
					UserInfo.getInstance().getAccount(), appToken)));
			params.add(new KeyValue("start", DesCipher.encrypt(start + "",
					appToken)));
			params.add(new KeyValue("size", DesCipher.encrypt(size + "",
					appToken)));
			params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
					.getInstance().getSign(), appToken)));

			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.oa.example/", "getTodoTaskList", methodUrl, params,
				context);
	}

	@Override
	public void taskexecute(String result, boolean status) throws Exception {
		LogUtil.log("GetAffairsList", "response = " + result);
		if (status != true && result != null) {
			try {
				PagedList list = TaskListParser.parseTaskList(result);
				callback.onTodoLoaded(list);

			} catch (DocumentException e) {
				// handleException runs before the fixed data-error message 数据异常! goes to
				// onTodoListError. An exception thrown by onTodoLoaded also ends here, so the
				// error callback can follow a load callback.
				ResponseUtil.handleException(e, this);
				callback.onTodoListError("数据异常!");
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
				callback.onTodoListError("数据异常!");
			}
		} else {
			callback.onTodoListError(ResponseUtil.getErrorMessage(result, status));
		}
	}

}
