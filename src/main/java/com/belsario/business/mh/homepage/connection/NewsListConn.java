package com.belsario.business.mh.homepage.connection;

import com.belsario.business.mh.homepage.callback.NewsListCallback;
import com.belsario.business.mh.homepage.parser.HomePageNewsParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页获取栏目新闻列表
 */
public class NewsListConn extends WebServiceConnector {
	private NewsListCallback callback;

	public NewsListConn(String catalog, int page, int size, NewsListCallback callback, String url) {
		this.callback = callback;
		List<KeyValue> props = new ArrayList<KeyValue>();
		props.add(new KeyValue("id", catalog == null ? "" : catalog));
		props.add(new KeyValue("start", String.valueOf(page)));
		props.add(new KeyValue("size", String.valueOf(size)));
		props.add(new KeyValue("strKey", "YOUR_STR_KEY"));
		this.asyncConnect(NAMESPACE_MOBILEBACKMHTAB, FUN_GETNEWSLIST, url, props);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (!failed && result != null && result.startsWith("<")) {
			callback.onNewsListLoaded(HomePageNewsParser.parseHomePageNews(result));
		} else {
			callback.onNewsListError(ResponseUtil.getErrorMessage(result, failed));
		}
	}
}
