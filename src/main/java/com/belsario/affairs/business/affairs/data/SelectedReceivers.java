/*
 * Keeps one shared list of receiver strings chosen from the address book. getInstance creates the
 * instance on its first call and returns that same object afterwards, so additions persist across
 * callers until clearReceivers empties the list. getReceivers hands out the live list itself, not
 * a copy.
 */
package com.belsario.affairs.business.affairs.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 将通讯录中选中的收件人保存起来	
 */
public class SelectedReceivers {
	
	private static SelectedReceivers instance = null;

	private List<String> receivers = new ArrayList<String>();// 所选的收件人

	/**---------------------------setter/getter---------------------------*/
	
	public List<String> getReceivers() {
		return receivers;
	}

	/**
	 * 添加收件人
	 * @param receiver
	 */
	public void addReceiver(String receiver) {
		this.receivers.add(receiver);
	}

	/**
	 * 清除收件人
	 */
	public void clearReceivers() {
		if (null != this.receivers) {
			this.receivers.clear();
		}
	}

	/**
	 * 获取收件人通讯录
	 */
	public static SelectedReceivers getInstance(){
        if(instance==null)
            instance=new SelectedReceivers();
        return instance;
    }
	
}
