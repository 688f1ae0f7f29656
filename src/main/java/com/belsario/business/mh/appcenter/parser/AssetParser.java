/*
 * Builds the app-center category list from an XML file in the app's assets. Each AppItemType
 * element becomes an AppCategory, and each child of its AppItemList becomes an AppItem whose hint
 * and url are looked up in AppRegistry by service code. Read and parse failures are reported
 * through ResponseUtil and give an empty list. The asset stream, once opened, is closed in
 * finally.
 */
package com.belsario.business.mh.appcenter.parser;

import android.content.Context;

import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.appcenter.model.AppRegistry;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 本地产生数据
 *
 */
public class AssetParser {
	
	/**
	 * path is relative to the assets folder, as AssetManager.open takes it. A list that is
	 * returned is never null.
	 */
	public static ArrayList<AppCategory> parseAssets(Context context, String path){
		ArrayList<AppCategory> categorys = new ArrayList<AppCategory>();
		InputStream in = null;
		try {
			in  = context.getResources().getAssets().open(path);
			SAXReader reader = new SAXReader();
			// 不加载外部实体
			reader.setEntityResolver(new EntityResolver() {
				// Returning an empty source instead of null stops the parser from resolving the
				// systemId itself, so a DOCTYPE or entity reference loads no content.
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// Both checked failures can only arise at open or here, before the loop, so the caught
			// cases return an empty list and never a partly filled one.
			Document doc = reader.read(in);
			Element root = doc.getRootElement();
			Iterator it = root.elementIterator("AppItemType");
			while(it.hasNext()){
				AppCategory category = new AppCategory();
				Element item_type = (Element)it.next();
				category.setCategoryId(StringUtils.toInt(item_type.attributeValue("TypeID")));
				category.setCategoryTitle(item_type.attributeValue("TypeName"));
				
				// Each AppItemType needs an AppItemList child, because dom4j returns null for a
				// missing element and the next line would then throw.
				Element item_list = item_type.element("AppItemList");
				// Every child element counts as an item whatever its tag; its key attribute gives
				// the service code and its text gives the name.
				Iterator item_it = item_list.elementIterator();
				while(item_it.hasNext()){
					AppItem item = new AppItem();
					Element item_item = (Element) item_it.next();
					item.setServiceCode(StringUtils.toInt(item_item.attributeValue("key")));
					item.setName(item_item.getText());
					// Hint and url come from AppRegistry lookups on the service code, not from the
					// XML.
					item.setHint(AppRegistry.getIcon(item.getServiceCode()));
					item.setUrl(AppRegistry.getTitle(item.getServiceCode()));
					category.getItems().add(item);
				}
				categorys.add(category);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ResponseUtil.handleException(e, context);
		} catch (DocumentException e) {
			e.printStackTrace();
			ResponseUtil.handleException(e, context);
		}finally{
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
					ResponseUtil.handleException(e, context);
				}
			}
		}
		return categorys;
	}
}
