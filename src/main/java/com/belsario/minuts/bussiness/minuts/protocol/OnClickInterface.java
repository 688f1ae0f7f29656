package com.belsario.minuts.bussiness.minuts.protocol;

import com.belsario.minuts.bussiness.minuts.data.MinutsListBean;

/** 点击记事 */
public interface OnClickInterface {
	void onClickItem(int postion, MinutsListBean minutsListBean);
}
