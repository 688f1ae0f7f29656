package com.belsario.business.mh.homepage.connection;

import com.belsario.business.mh.homepage.callback.NewsTabCallback;
import com.belsario.business.mh.homepage.parser.TabParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取首页新闻栏目（已登录时取个人订阅）
 */
public class NewsTabsConn extends WebServiceConnector {
	private NewsTabCallback callback;

	public NewsTabsConn(NewsTabCallback callback, String url) {
		this(callback, UserInfo.getInstance().getAccount(), url);
	}

	public NewsTabsConn(NewsTabCallback callback, String username, String url) {
		this.callback = callback;
		List<KeyValue> props = new ArrayList<KeyValue>();
		props.add(new KeyValue("username", username == null ? "" : username));
		props.add(new KeyValue("strKey", "YOUR_STR_KEY"));
		this.asyncConnect(NAMESPACE_MOBILEBACKMHTAB, FUN_MOBILEBACKMHTAB, url, props);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (!failed && result != null && result.startsWith("<")) {
			callback.onNewsTabsLoaded(TabParser.parseTabs(result));
		} else {
			callback.onNewsTabsError(ResponseUtil.getErrorMessage(result, failed));
		}
	}
}
