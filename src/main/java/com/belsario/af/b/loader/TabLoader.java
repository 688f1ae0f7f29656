/*
 * Parses a tab-list response into TabItem entries after the inherited parseResponse check. fetch
 * reads each tabname element under the root and, depending on whether the first one has a type
 * child and whether a context has been set, builds either name-only items or items with type, name
 * and data-parse method.
 */
package com.belsario.af.b.loader;

import android.content.Context;

import com.belsario.af.BaseResponseParser;
import com.belsario.af.b.model.TabItem;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 ** Tab解析与业务异常检查及错误提示
 ** 
 */
public class TabLoader extends BaseResponseParser{
	
	/**
	 * Only checked for null, and together with the response format it decides whether name-only
	 * tabs are built; set it through setContext before fetch.
	 */
	private Context context;
	
	/**
	 * 设置上下文
	 * @param context
	 */
	public void setContext(Context context){
		this.context = context;
	}
	
	@Override
	public ApiResult<TabItem> fetch(String xml) {
		
		ApiResult<TabItem> result = new ApiResult<TabItem>();
		//检测公共错误
		ApiResult<?> r = buildResponse(xml) ;
		// A null or failed check is returned as the result, cast and without data.
		if(r == null || !r.isSuccess()){
			result = (ApiResult<TabItem>) r ;
			return result ;
		}
	    XmlDocument doc = XmlDocument.parse(xml);
		// Unparseable XML gives a null result.
		if(doc == null){
			result = null ;
			return result ;
		}
		
		Element root = doc.getRootElement(); // 根节点
		
		List<TabItem> ts = new ArrayList<TabItem>();
		ts.clear();
		
		// 两种响应模版类型
		/**
		 * 返回的tabname为两种情况，做兼容处理
		 */
		List<?> names = root.elements("tabname");
		int mode = 0 ;
		if(names != null && names.size() > 0){
			Element node = (Element) names.get(0);
			// The format is judged from the first tabname only: no type child there means mode 1,
			// name-only entries.
			mode = node.selectSingleNode("type") == null ? 1 : 0 ;
		}
		/**
		 * tabname无type节点时只取名称
		 */
		if(context != null && mode == 1){
			for (int i = 0; names != null && i < names.size(); i++) {
				Element node = (Element) names.get(i);
				// name may be null here, because setName stores it as given.
				String name = node.elementText("name");
				TabItem t = new TabItem();
				t.setName(name);
				ts.add(t);
			}
			
		}else{
			for (int i = 0; names != null && i < names.size(); i++) {
				Element node = (Element) names.get(i);
				String type = node.elementText("type");
				// Entries with a missing or empty type are skipped, so the list can be shorter
				// than the number of tabname elements.
				if (type == null || "".equals(type))
					continue;
				String name = node.elementText("name");
				String dataParseMethod = node.elementText("dataparsemethod");
				ts.add(new TabItem(type, name, dataParseMethod));
			}
		}
		
		result.setData(ts);
		// 释放文档
		XmlDocument.release(doc);

		return result;
	}
	
	@Override
	protected ApiResult<?> buildResponse(String xml) {
		// No module-specific check here; only the inherited response check applies.
		return parseResponse(xml);
	}
	
}
