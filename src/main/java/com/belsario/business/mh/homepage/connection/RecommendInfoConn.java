package com.belsario.business.mh.homepage.connection;

import com.belsario.business.mh.homepage.callback.RecommendInfoCallback;
import com.belsario.business.mh.homepage.parser.RecommendParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取推荐详情
 */
public class RecommendInfoConn extends WebServiceConnector {
	private RecommendInfoCallback callback;

	public RecommendInfoConn(String recommendId, RecommendInfoCallback callback, String url) {
		this.callback = callback;
		List<KeyValue> props = new ArrayList<KeyValue>();
		props.add(new KeyValue("id", recommendId == null ? "" : recommendId));
		props.add(new KeyValue("strKey", "YOUR_STR_KEY"));
		this.asyncConnect(NAMESPACE_RECOMMEND, FUN_HOMEPAGE_GETMHRECOMMENT_INFO, url, props);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (!failed && result != null && result.startsWith("<")) {
			callback.onRecommendInfoLoaded(RecommendParser.parseRecommend(result));
		} else {
			callback.onRecommendInfoError(ResponseUtil.getErrorMessage(result, failed));
		}
	}
}
