package com.belsario.minuts.bussiness.minuts.protocol;

import com.belsario.minuts.bussiness.minuts.data.LabelBean;

import java.util.ArrayList;

/** 标签列表的结果 */
public interface LabelDataInterface {
	void sucess(ArrayList<LabelBean> dataList);

	void err(String msg);
}
