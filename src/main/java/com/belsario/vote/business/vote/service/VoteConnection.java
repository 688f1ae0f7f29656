package com.belsario.vote.business.vote.service;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票连接类：节目列表 getVoteList、投票/取消 saveVote、排行 getVoteRank
 */
public class VoteConnection extends WebServiceConnector {
	public static final String LIST = "getVoteList", VOTE = "saveVote", RANK = "getVoteRank";
	private final VoteCallback listener;
	private final String method;

	/** args 为参数名、值交替 */
	public VoteConnection(Context context, String method, VoteCallback listener, String... args) {
		this.listener = listener;
		this.method = method;
		String token = SharedPrefs.getToken(context);
		List<KeyValue> pairs = new ArrayList<KeyValue>();
		try {
			pairs.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), token)));
			for (int i = 0; i + 1 < args.length; i += 2) {
				pairs.add(new KeyValue(args[i], DesCipher.encrypt(args[i + 1], token)));
			}
			pairs.add(new KeyValue("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.vote.com/", method, AppUtil.getServerUrl(context) + "/zftal-mobile/webservice/vote/VoteXMLService", pairs, context);
	}

	@Override
	public void taskexecute(String response, boolean isException) {
		if (isException || response == null || !response.trim().startsWith("<")) {
			listener.onVoteError(method, ResponseUtil.getErrorInfo(response, isException));
			return;
		}
		try {
			listener.onVoteResult(method, response);
		} catch (Exception e) {
			listener.onVoteError(method, ResponseUtil.MSG_PARSE);
		}
	}
}
