/*
 * Rolls a workflow task back to a chosen return node, without an opinion text, and reports the
 * result through a MessageCallback. The constructor encrypts the request values, starts an
 * asynchronous web service call, and the base connector later hands the reply to taskexecute,
 * which picks the callback method.
 */
package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.MessageCallback;
import com.belsario.affairs.business.affairs.parser.NumInfoParser;
import com.belsario.core.codes.ApiResponse;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class BackFlowByReturnNodeSimpleTask extends WebServiceConnector{
	MessageCallback callback;

	/*
	 doBackFlowByReturnNode (yhm id returnNode returnSfsfh sign apptoken)
		根据指定的返回节点回退任务(不带办理意见)
	 */
	public BackFlowByReturnNodeSimpleTask(Context context,
			String taskId, String returnNode, String returnSfsfh,
			MessageCallback callback,String workflowUrl, String apptoken) {
		// Assigned before asyncConnect starts, because taskexecute reads it once the reply comes
		// back.
		this.callback = callback;
		
		List<KeyValue> paras = new ArrayList<KeyValue>();
        // Each value except apptoken goes through DesCipher with apptoken; if one of these calls
        // throws, the trace is printed and the call still goes out with only the parameters added
        // before it.
        try {
            paras.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), apptoken)));
            paras.add(new KeyValue("id", DesCipher.encrypt(taskId, apptoken)));            
            paras.add(new KeyValue("returnNode", DesCipher.encrypt(returnNode, apptoken)));
            paras.add(new KeyValue("returnSfsfh", DesCipher.encrypt(returnSfsfh, apptoken)));
            paras.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), apptoken)));
            paras.add(new KeyValue("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }

		LogUtil.log("SubmitAffairConn", "yhm = " + UserInfo.getInstance().getAccount());
		LogUtil.log("SubmitAffairConn", "id = " + taskId);
		
		asyncConnect("http://service.oa.example/", "doBackFlowByReturnNode  ", workflowUrl, paras, context);
	}
	
	
	@Override
	public void taskexecute(String response, boolean antError)
			throws Exception {
		// A transport error and a null body are both reported through onMessage, not onError, with
		// text built by ResponseUtil.
		if(antError || response == null){
			callback.onMessage(ResponseUtil.getErrorMessage(response, antError));
		}else {
			try{
				ApiResponse message = NumInfoParser.parseNumInfo(response);
				// Only a code of "201" goes to onError; any other code, a null one included, since
				// "201".equals(null) is false, goes to onMessage.
				if ("201".equals(message.getCode())) {
					callback.onError(message.getMessage());
				} else {
					callback.onMessage(message.getMessage());
				}
			} catch (DocumentException ex) {
				ResponseUtil.handleError(ex, this);
			} catch (Exception ex) {
				ResponseUtil.handleError(ex, this);
			}
		}
	}

}
