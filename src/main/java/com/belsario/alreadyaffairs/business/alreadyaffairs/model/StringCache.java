package com.belsario.alreadyaffairs.business.alreadyaffairs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 已办事务的常用意见列表（全局一份）
 */
public class StringCache {

	private static StringCache instance = null;
	private final List<String> items = new ArrayList<String>();

	public static StringCache getInstance() {
		if (instance == null) {
			instance = new StringCache();
		}
		return instance;
	}

	public List<String> getItems() {
		return items;
	}

	public void addItem(String item) {
		items.add(item);
	}

	public void clearItems() {
		items.clear();
	}
}
