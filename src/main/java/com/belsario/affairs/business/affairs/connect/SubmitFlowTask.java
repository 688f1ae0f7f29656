/*
 * Submits a workflow task to its next step and tells a DoBackByNodeCallback whether the server
 * accepted it. One constructor calls doSubmitFlow with the task, next node, next user and opinion,
 * and the other calls doSubmitFlowNew with four extra fields. Both encrypt each value except
 * apptoken using apptoken, log the plain values, and start an asynchronous call. The reply then
 * goes through a shared taskexecute, which maps it to onSuccess or onError4.
 */
package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.DoBackByNodeCallback;
import com.belsario.affairs.business.affairs.parser.MessageParser;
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

/**
 * 任务提交任务
 */
public class SubmitFlowTask extends WebServiceConnector {

	/**
	 * Set by either constructor before the request starts and read only in taskexecute.
	 */
	private DoBackByNodeCallback callback;

	/**
	 * doSubmitFlow 任务提交处理 id nextid nextuser comment
	 * 
	 */
	public SubmitFlowTask(Context context,String taskId, String nextid,
			String nextuser, String comment,
			DoBackByNodeCallback callback,String workflowUrl, String apptoken) {
		this.callback = callback;
		
		List<KeyValue> paras = new ArrayList<KeyValue>();
        // Order of additions matches the parameter list sent to the remote method; if an encrypt
        // call throws, later entries are missing and the request still goes out.
        try {
            paras.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), apptoken)));
            paras.add(new KeyValue("id", DesCipher.encrypt(taskId, apptoken)));            
            paras.add(new KeyValue("nextid", DesCipher.encrypt(nextid, apptoken)));         
            paras.add(new KeyValue("nextuser", DesCipher.encrypt(nextuser, apptoken)));
            paras.add(new KeyValue("comment", DesCipher.encrypt(comment, apptoken)));
            paras.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), apptoken)));
            paras.add(new KeyValue("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }

		// These logs record the unencrypted values under the same tag in both constructors.
		LogUtil.log("SubmitAffairConn", "id = " + taskId);
		LogUtil.log("SubmitAffairConn", "nextid = " + nextid);
		LogUtil.log("SubmitAffairConn", "nextuser = " + nextuser);
		LogUtil.log("SubmitAffairConn", "comment = " + comment);
		
		asyncConnect("http://service.oa.example/", "doSubmitFlow", workflowUrl,
				paras, context);
	}
	
	/**
	 * doSubmitFlowNew 任务提交处理，另带 tablename ftzd ftfs zid
	 * 
	 */
	public SubmitFlowTask(Context context,String taskId, String nextid,
			String nextuser, String comment,String tablename,String ftzd,String ftfs,String zid,
			DoBackByNodeCallback callback,String workflowUrl, String apptoken) {
		// Same flow as the first constructor, plus tablename, ftzd, ftfs and zid, and a call to
		// doSubmitFlowNew instead of doSubmitFlow.
		this.callback = callback;
		
		List<KeyValue> paras = new ArrayList<KeyValue>();
        try {
            paras.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), apptoken)));
            paras.add(new KeyValue("id", DesCipher.encrypt(taskId, apptoken)));            
            paras.add(new KeyValue("nextid", DesCipher.encrypt(nextid, apptoken)));         
            paras.add(new KeyValue("nextuser", DesCipher.encrypt(nextuser, apptoken)));
            paras.add(new KeyValue("comment", DesCipher.encrypt(comment, apptoken)));
            // The four extra fields are added after comment and before sign, each encrypted with
            // apptoken.
            paras.add(new KeyValue("tablename", DesCipher.encrypt(tablename, apptoken)));
            paras.add(new KeyValue("ftzd", DesCipher.encrypt(ftzd, apptoken)));
            paras.add(new KeyValue("ftfs", DesCipher.encrypt(ftfs, apptoken)));            
            paras.add(new KeyValue("zid", DesCipher.encrypt(zid, apptoken)));
            paras.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), apptoken)));
            paras.add(new KeyValue("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }

		LogUtil.log("SubmitAffairConn", "id = " + taskId);
		LogUtil.log("SubmitAffairConn", "nextid = " + nextid);
		LogUtil.log("SubmitAffairConn", "nextuser = " + nextuser);
		LogUtil.log("SubmitAffairConn", "comment = " + comment);
		
		asyncConnect("http://service.oa.example/", "doSubmitFlowNew", workflowUrl,
				paras, context);
	}

	@Override
	public void taskexecute(String response, boolean antError) throws Exception {
		// Logged before the null check, so a null response is also written to the log.
		LogUtil.log("SubmitAffairConn response", response);
		// A connection error or a missing body goes to onError4 with text from ResponseUtil.
		if(antError || response == null){
			callback.onError4(ResponseUtil.getErrorMessage(response, antError));
		}else {
			try{
				// The parsed message's isSuccess decides the branch: true calls onSuccess with no
				// data, and false passes the server's message to onError4.
				ApiResponse message = MessageParser.parseMessage(response);
				if (message.isSuccess()) {
					callback.onSuccess();
				} else {
					callback.onError4(message.getMessage());
				}
			} catch (DocumentException ex) {
				// DocumentException is caught before Exception, as Java requires for a subclass;
				// both are passed to ResponseUtil and do not reach the callback.
				ResponseUtil.handleError(ex, this);
			} catch (Exception ex) {
				ResponseUtil.handleError(ex, this);
			}
		}
	}

}
