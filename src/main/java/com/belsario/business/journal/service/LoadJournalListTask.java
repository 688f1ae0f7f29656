/*
 * Requests one page of journal records from a web service and reports the outcome to a callback.
 * The constructor builds the request arguments, DES-encrypting the account, sign, page index and
 * page size with the token as key, then starts the call with asyncConnect. The response string
 * later handed to taskexecute is either parsed into records for onLoaded or turned into an error
 * message for onError.
 */
package com.belsario.business.journal.service;

import android.content.Context;

import com.belsario.business.journal.model.JournalRecord;
import com.belsario.business.journal.parser.JournalListParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class LoadJournalListTask extends WebServiceConnector{

	/**
	 * Each taskexecute call invokes exactly one of onLoaded or onError on this callback.
	 */
	private JournalListCallback callback;
	public LoadJournalListTask(Context context, int pagesize, int pageindex,
			String url, JournalListCallback callback, String token) {
		this.callback = callback;
		
		// 构造传入的参数列表
		List<KeyValue> args = new ArrayList<KeyValue>();
		// If any encryption throws, the stack trace is printed and the request still goes out with
		// only the arguments added before the failure.
		try {
			// 用户名
			args.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo
					.getInstance().getAccount(), token)));
			// 用户key
			args.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
					.getInstance().getSign(), token)));
			// 页码
			args.add(new KeyValue("start", DesCipher.encrypt(pageindex + "",
					token)));
			// 每页大小
			args.add(new KeyValue("size", DesCipher.encrypt(pagesize + "",
					token)));
			// apptoken
			args.add(new KeyValue("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}

		asyncConnect("http://service.oa.com/", "getGzrzList", url, args,
				context);
	}
	@Override
	public void taskexecute(String result, boolean canceled) throws Exception {
		// A null result or a cancelled call takes the error path, where ResponseUtil builds the
		// message from both values.
		if (result != null && !canceled) {
				// A response the parser flags as an error gives the fixed "获取数据失败" message instead
				// of records.
				if( JournalListParser.isError(result) ) {
					//有错误口令，进行错误处理
					callback.onError("获取数据失败");
				}else {
				ArrayList<JournalRecord> items = JournalListParser.parseRecords(result);
				callback.onLoaded(items);
			}
		} else {
			callback.onError(ResponseUtil.getErrorMessage(result, canceled));
		}
	}

}
