/*
 * Submits one journal entry as soon as it is constructed. The account, sign, date and content are
 * encrypted with the app token, and the token is sent in plain. taskexecute parses the reply
 * through ResponseParser and reports to the SaveCallback.
 */
package com.belsario.business.journal.service;

import android.content.Context;

import com.belsario.business.journal.model.ServerResponse;
import com.belsario.business.journal.parser.ResponseParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class SaveJournalTask extends WebServiceConnector{

	SaveCallback callback;
	public SaveJournalTask(String content, String date, Context context,
			String token, String url, SaveCallback callback) {

		this.callback = callback;
		
		// 构造传入的参数列表
		List<KeyValue> args = new ArrayList<KeyValue>();
		// An encryption exception stops adding arguments at that point. The request is sent
		// anyway.
		try {
			// 用户名
			args.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo
					.getInstance().getAccount(), token)));				//用户名
			// 用户key
			args.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
					.getInstance().getSign(), token)));
			args.add(new KeyValue("rq", DesCipher.encrypt (date,token)));
			// 日志内容
			args.add(new KeyValue("rznr", DesCipher.encrypt (content,token)));
			args.add(new KeyValue("apptoken", token));						//token
		} catch (Exception e) {
			e.printStackTrace();
		}

		asyncConnect("http://service.oa.com/", "saveGzrzb", url, args,
				context);	
	}
	
	@Override
	public void taskexecute(String result, boolean canceled) throws Exception {
		// Unlike the list task, a null or canceled result still reports onFailure, with a timeout
		// message.
		if (result != null && !canceled) {
			ServerResponse response=ResponseParser.parseResult(result);
			if( response!=null){
				// A test like endsWith accepts "201" and any code ending in it, such as "1201". A
				// reply without a code element gives null here and throws.
				if(response.getCode().endsWith("201")) {
					//提交成功
					callback.onSuccess(response.getMessage());
				}else {
					//返回错误信息
					callback.onFailure( response.getMessage() );
				}
			}else {
				callback.onFailure( "提交失败！" );
			}
		}else {
			callback.onFailure( "提交超时！" );
		}
	}

}
