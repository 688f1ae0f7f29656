package com.belsario.business.mh.homepage.connection;

import android.content.Context;

import com.belsario.business.mh.homepage.callback.NewsInfoCallback;
import com.belsario.business.mh.homepage.model.NewsItem;
import com.belsario.business.mh.homepage.parser.NewsInfoParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取新闻详情
 */
public class NewsInfoConn extends WebServiceConnector {
	private NewsInfoCallback callback;

	public NewsInfoConn(Context context, String newsId, NewsInfoCallback callback, String url) {
		this.callback = callback;
		List<KeyValue> props = new ArrayList<KeyValue>();
		props.add(new KeyValue("id", newsId == null ? "" : newsId));
		props.add(new KeyValue("strKey", "YOUR_STR_KEY"));
		this.asyncConnect(NAMESPACE_NEWS, FUN_NEWS_GETNEWSINFOXML, url, props, context);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (!failed && result != null && result.startsWith("<")) {
			// 没有NEWS节点（无此新闻）时按无数据处理
			NewsItem item = NewsInfoParser.parseNewsInfo(result);
			callback.onNewsInfoLoaded(item.getNewsTitle() == null ? null : item);
		} else {
			callback.onNewsInfoError(ResponseUtil.getErrorMessage(result, failed));
		}
	}
}
