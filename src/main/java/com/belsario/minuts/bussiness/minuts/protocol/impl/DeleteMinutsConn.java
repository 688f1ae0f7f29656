package com.belsario.minuts.bussiness.minuts.protocol.impl;

import android.content.Context;

import com.belsario.minuts.bussiness.minuts.protocol.AddEditLabelInterface;

/**
 * 删除记事（memoFileName 逗号分隔）
 */
public class DeleteMinutsConn extends MinutsConn {

	private final AddEditLabelInterface callback;

	public DeleteMinutsConn(Context context, String url, String token, String memoFileNameList, AddEditLabelInterface callback) {
		this.callback = callback;
		call("deleteMemo", url, "token", token, "memoFileNames", memoFileNameList);
	}

	@Override
	void onResult(String json) {
		onCode(json, "删除失败");
	}

	@Override
	void onSuccess(String message) {
		callback.addLabelSuccess(message);
	}

	@Override
	void onError(String message) {
		callback.err(message);
	}
}
