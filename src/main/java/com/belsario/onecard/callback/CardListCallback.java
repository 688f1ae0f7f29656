package com.belsario.onecard.callback;

import com.belsario.onecard.model.BillRecord;

import java.util.ArrayList;

public interface CardListCallback {
	void onRecordsLoaded(ArrayList<BillRecord> records);

	void onError(String errMsg);

	/** 没有（更多）记录 */
	void onEmpty();
}
