/*
 * Parses a module-list reply into a single AppCategory holding one AppItem per module element
 * under the root. The fwbm, name, url, icon and type children are copied for each module. Optional
 * children are copied only when a guarding XPath lookup finds them, and an APP_APPLICATION module
 * can be skipped under the apkdownurl check. A parse failure is printed and gives an empty list
 * instead of an exception.
 */
package com.belsario.business.mh.appcenter.parser;

import android.text.TextUtils;

import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.appcenter.model.AppRegistry;
import com.belsario.core.util.StringUtils;

import java.io.ByteArrayInputStream;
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
 * 解析webservcie返回数据
 */
public class ModuleParser {
	/**
	 * On success this returns exactly one category, which is empty when no module exists. On
	 * DocumentException it returns an empty list. A null xml throws NullPointerException, which is
	 * not caught here.
	 */
	public static ArrayList<AppCategory> parseModules(String xml){
		//分类列表
		ArrayList<AppCategory> categorys = new ArrayList<AppCategory>();
		//文档读取器
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		//解析返回的数据
		Document docment;
		try {
			/**
			 * 解析webservcie返回的数据，从xml根节点开始解析模块信息
			 */
			docment = reader.read(new ByteArrayInputStream(xml.getBytes()));
			Element root = docment.getRootElement();
			AppCategory category = new AppCategory();
			Iterator<?> it = root.elementIterator("module");
			while (it.hasNext()) {
				Element item_item = (Element)it.next();
				AppItem item = new AppItem();
				// fwbm becomes the service code that the AppRegistry lookups below take.
				item.setServiceCode(StringUtils.toInt(item_item.elementText("fwbm")));
				item.setName(item_item.elementText("name"));
				item.setHint(AppRegistry.getIcon(item.getServiceCode()));
				item.setUrl(AppRegistry.getTitle(item.getServiceCode()));
				// The url, icon and type children are stored in extraInfo, remark and iconUrl
				// respectively, so readers of AppItem must look in those fields.
				item.setExtraInfo(item_item.elementText("url"));
				item.setRemark(item_item.elementText("icon"));
				item.setIconUrl(item_item.elementText("type"));
				// A leading // searches the whole document, not only this module. Once any module
				// has procode, the setter runs for every module, and elementText gives null for
				// modules that lack the child. The later // checks work the same way.
				if ((Element)item_item.selectSingleNode("//procode") != null) {
					item.setTitle(item_item.elementText("procode"));
				}
				if ((Element)item_item.selectSingleNode("//otherFlag") != null) {
					item.setAlias(item_item.elementText("otherFlag"));
				}
				/**
				 * 下面是外部应用安装包的节点信息
				 */
				if ((Element)item_item.selectSingleNode("apkfilename") != null) {
					// This path has no leading //, so it tests only this module's own child. When
					// present, the file name replaces the AppRegistry hint set earlier.
					item.setHint(item_item.elementText("apkfilename"));
				}			
				if ((Element)item_item.selectSingleNode("//apkdownurl") != null) {
					// An APP_APPLICATION module whose own apkdownurl is empty or missing is
					// skipped by continue and never added. For example, APP_APPLICATION with an
					// empty apkdownurl element is dropped, while another name with the same empty
					// element is kept with that empty text as iconName.
					if (TextUtils.equals("APP_APPLICATION", item.getName())&&TextUtils.isEmpty(item_item.elementText("apkdownurl"))) {
						continue;
					}
					item.setIconName(item_item.elementText("apkdownurl"));
				}
				if ((Element)item_item.selectSingleNode("//apkpackage") != null) {
					item.setLabel(item_item.elementText("apkpackage"));			
				}
				/**
				 * 以下是信号量节点
				 */
				if ((Element)item_item.selectSingleNode("//signalUrl") != null) {
					item.setLinkTarget(item_item.elementText("signalUrl"));
				}
				if ((Element)item_item.selectSingleNode("//signalXtbm") != null) {
					item.setDeepLink(item_item.elementText("signalXtbm"));
				}
				if ((Element)item_item.selectSingleNode("//wxurl") != null) {
					item.setTag(item_item.elementText("wxurl"));
				}
				
				if ((Element)item_item.selectSingleNode("//isSignal") != null) {
					// When the guard passes, enabled is true only for the exact text 1. Any other
					// text, or a missing child, sets false.
					item.setEnabled("1".equals(item_item.elementText("isSignal")));
				}
				// itemName, itemValue and itemUnit feed badge, note and summary. Each looked-up
				// node serves only as a presence test; the text still comes from this module's own
				// child.
				Element flagElment = (Element) item_item.selectSingleNode("//itemName");
				if (flagElment != null) {
					item.setBadge(item_item.elementText("itemName"));
				}
				/**应用程序中心的消息提示节点数值*/
				Element itemValue = (Element) item_item.selectSingleNode("//itemValue");
				if (itemValue != null) {
					item.setNote(item_item.elementText("itemValue"));
				}
				/**应用程序中心的消息提示节点单位*/
				Element itemUnit = (Element) item_item.selectSingleNode("//itemUnit");
				if (itemUnit != null) {
					item.setSummary(item_item.elementText("itemUnit"));
				}
				
				category.getItems().add(item);
			}
			// The category is added once, after the loop, so every module lands in it; no id or
			// title is set on it here.
			categorys.add(category);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return categorys;
	}
}
