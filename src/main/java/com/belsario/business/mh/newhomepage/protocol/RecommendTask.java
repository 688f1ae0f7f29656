package com.belsario.business.mh.newhomepage.protocol;

import com.belsario.business.mh.newhomepage.model.RecommendItem;
import com.belsario.business.mh.newhomepage.protocol.callback.RecommendCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.util.UrlUtils;
import com.belsario.core.webservice.WebServiceConnector;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

/**
 * 获取首页轮播推荐（MHRECOMMEND列表）
 */
public class RecommendTask extends WebServiceConnector {
	private RecommendCallback callback;

	public RecommendTask(String types, RecommendCallback callback, String url) {
		this.callback = callback;
		List<KeyValue> props = new ArrayList<KeyValue>();
		props.add(new KeyValue("type", types));
		props.add(new KeyValue("strKey", "YOUR_STR_KEY"));
		this.asyncConnect(NAMESPACE_MOBILEBACKMHTAB, FUN_HOMEPAGE_GETMHRECOMMENTLIST_NEW, url, props);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws Exception {
		if (failed || result == null || !result.startsWith("<")) {
			callback.onLoadError(ResponseUtil.getErrorMessage(result, failed));
			return;
		}
		ArrayList<RecommendItem> list = new ArrayList<RecommendItem>();
		SAXReader reader = new SAXReader();
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Element root = reader.read(new ByteArrayInputStream(result.getBytes("UTF-8"))).getRootElement();
		for (Iterator<?> it = root.elementIterator("MHRECOMMEND"); it.hasNext();) {
			Element e = (Element) it.next();
			list.add(new RecommendItem(e.elementText("TITLE"), UrlUtils.resolveUrl(e.elementText("LOGOPATH")), e.elementText("LINKURL")));
		}
		callback.onLoaded(list);
	}
}
