package com.belsario.affairs.business.affairs.qxjz;

import com.belsario.email.business.email.model.ContactNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局保存已加载的接收者机构树
 */
public class ReceiverNodeCache {
	private static ReceiverNodeCache instance;
	public List<ContactNode> nodes = new ArrayList<ContactNode>();

	public static synchronized ReceiverNodeCache getInstance() {
		if (instance == null) {
			instance = new ReceiverNodeCache();
		}
		return instance;
	}
}
