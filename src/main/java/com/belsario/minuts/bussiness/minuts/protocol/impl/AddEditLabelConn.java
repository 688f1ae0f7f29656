package com.belsario.minuts.bussiness.minuts.protocol.impl;

import android.content.Context;

import com.belsario.minuts.bussiness.minuts.protocol.AddEditLabelInterface;

/**
 * 增加标签
 */
public class AddEditLabelConn extends MinutsConn {

	private final AddEditLabelInterface callback;

	public AddEditLabelConn(Context context, String url, String token, String memoCatalogName, String catalogColor, AddEditLabelInterface callback) {
		this.callback = callback;
		call("addMemoCatalog", url, "token", token, "memoCatalogName", memoCatalogName, "catalogColor", catalogColor);
	}

	@Override
	void onResult(String json) {
		onCode(json, "保存失败");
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
