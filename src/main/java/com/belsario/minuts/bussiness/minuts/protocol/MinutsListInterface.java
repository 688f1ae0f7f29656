package com.belsario.minuts.bussiness.minuts.protocol;

import com.belsario.minuts.bussiness.minuts.data.MinutsListBean;

import java.util.ArrayList;

/** 记事列表的结果 */
public interface MinutsListInterface {
	void minutsListsucess(ArrayList<MinutsListBean> memos);

	void minutsListErr(String result);
}
