package com.belsario.affairs.business.affairs.connect;

import com.belsario.affairs.business.affairs.callback.TodoListCallback;
import com.belsario.affairs.business.affairs.parser.TaskListParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取待办任务列表的查询任务：根据OA用户帐号，分页获取该用户待办任务列表(含SFYB字段)
 */
public class TodoTaskListTask extends WebServiceConnector {

	private TodoListCallback callback;
	/**
	 * The remote method name, used once by the constructor when it starts the call.
	 */
	private final String methodName = "getTodoTaskListBySfyb";

	public TodoTaskListTask(String flowId, String sfyb, int start, int size,
			TodoListCallback callback,String workflowUrl, String apptoken) throws Exception {
		this.callback= callback;
		List<KeyValue> paras = new ArrayList<KeyValue>();
        // There is no try block here, so an encryption failure is thrown to the caller and no
        // request is started.
        paras.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), apptoken)));
        paras.add(new KeyValue("sfyb", DesCipher.encrypt(sfyb, apptoken)));
        // Ints become strings before encryption, for example start 20 becomes "20".
        paras.add(new KeyValue("start", DesCipher.encrypt(start + "", apptoken)));
        paras.add(new KeyValue("size", DesCipher.encrypt(size + "", apptoken)));
        paras.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), apptoken)));
        paras.add(new KeyValue("apptoken", apptoken));
		// The four-argument asyncConnect overload is used, without a Context.
		asyncConnect("http://service.oa.example/", methodName, workflowUrl, paras);
	}

	@Override
	public void taskexecute(String response, boolean antError) throws Exception {
		if(antError || response == null){
			callback.onTodoListError(ResponseUtil.getErrorMessage(response, antError));
		}else {
			try{
				// The list is parsed and delivered in one step; a parse error skips onTodoLoaded.
				callback.onTodoLoaded(TaskListParser.parseTaskList(response));
			} catch (DocumentException e) {
				ResponseUtil.handleError(e, this);
			} catch (Exception e) {
				// Only this branch also calls onTodoListError after ResponseUtil, so the screen
				// gets a fixed message; a DocumentException goes to ResponseUtil alone.
				ResponseUtil.handleError(e, this);
				callback.onTodoListError("数据异常!");
			}
		}
	}
}
