package com.belsario.email.data.cache;

import com.belsario.email.business.email.model.ContactNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件人选择：全局保存已加载的机构树
 */
public class EmailStore {
	private static EmailStore instance;
	public List<ContactNode> receiverList = new ArrayList<ContactNode>();

	public static synchronized EmailStore getInstance() {
		if (instance == null) {
			instance = new EmailStore();
		}
		return instance;
	}
}
