package com.belsario.minuts.bussiness.minuts.protocol;


/** 增加标签、删除记事的结果 */
public interface AddEditLabelInterface {
	void addLabelSuccess(String msg);

	void err(String msg);
}
