/*
 * Sends one of two approval requests, a flow step execution or a flow password check, and returns
 * the parsed result through an ApproveCallback. Each constructor encrypts its values with apptoken
 * and calls a different remote method, and the password one also sets checkOnly. Both share
 * taskexecute, which passes checkOnly along so the callback can tell which request the answer
 * belongs to.
 */
package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.ApproveCallback;
import com.belsario.affairs.business.affairs.parser.ResultInfoParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class FlowExecuteTask extends WebServiceConnector {
	ApproveCallback callback;
	/**
	 * Stays false for the execution request and is set to true only by the password-check
	 * constructor.
	 */
	boolean checkOnly = false;

	/**
	 * 流程审批
	 * @param context
	 * @param nextsqr 
	 * @param taskId 
	 * @param callback
	 * @param workflowUrl
	 * @param apptoken
	 */
	public FlowExecuteTask(Context context,String nextsqr, String taskId,
			ApproveCallback callback,String workflowUrl, String apptoken) {
		this.callback= callback;
		
		List<KeyValue> paras = new ArrayList<KeyValue>();
        try {
            paras.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), apptoken)));
            // nextsqr is sent under the "id" key, and taskId is sent separately under "taskId".
            paras.add(new KeyValue("id", DesCipher.encrypt(nextsqr, apptoken)));            
            paras.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), apptoken)));
            paras.add(new KeyValue("taskId", DesCipher.encrypt(taskId, apptoken)));             
            paras.add(new KeyValue("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }

		asyncConnect("http://service.oa.example/", "excuTaskForFlow",
				workflowUrl, paras, context);
	}
	
	/**
	 * 校验流程密码
	 * @param context
	 * @param flowPassword 
	 * @param callback
	 * @param workflowUrl
	 * @param apptoken
	 */
	public FlowExecuteTask(Context context, String flowPassword,
			ApproveCallback callback,String workflowUrl, String apptoken) {
		// Set before the call starts so the value is already in place when taskexecute reads it.
		checkOnly = true;
		this.callback= callback;
		
		List<KeyValue> paras = new ArrayList<KeyValue>();
        try {
            paras.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), apptoken)));
            paras.add(new KeyValue("flowPassword", DesCipher.encrypt(flowPassword, apptoken)));            
            paras.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), apptoken)));
            paras.add(new KeyValue("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }

		asyncConnect("http://service.oa.example/", "checkPassword",
				workflowUrl, paras, context);
	}
	
	@Override
	public void taskexecute(String response, boolean antError)
			throws Exception {
		// Failures go to onError here, unlike the rollback tasks, which send them to onMessage.
		if(antError || response == null){
			callback.onError(ResponseUtil.getErrorMessage(response, antError));
		}else {
			// Every non-null reply is passed on parsed, with success or failure left to the
			// callback; an exception from the parser is not caught here.
			callback.onApproved(ResultInfoParser.parseResultInfo(response), checkOnly);
		}
	}

}
