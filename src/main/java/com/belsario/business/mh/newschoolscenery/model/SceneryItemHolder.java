package com.belsario.business.mh.newschoolscenery.model;

import java.util.ArrayList;

/**
 * 已加载的校园风景图片（列表页与大图页共用）
 */
public class SceneryItemHolder {

	private static final ArrayList<SceneryItem> items = new ArrayList<SceneryItem>();

	public static ArrayList<SceneryItem> getItems() {
		return items;
	}
}
