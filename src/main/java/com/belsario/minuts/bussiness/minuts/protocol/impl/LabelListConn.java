package com.belsario.minuts.bussiness.minuts.protocol.impl;

import android.content.Context;

import com.belsario.minuts.bussiness.minuts.data.LabelBean;
import com.belsario.minuts.bussiness.minuts.protocol.LabelDataInterface;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 获取本人的记事标签（分组）
 */
public class LabelListConn extends MinutsConn {

	private final LabelDataInterface callback;

	public LabelListConn(Context context, String url, String token, LabelDataInterface callback) {
		this.callback = callback;
		call("getMemoCatalogList", url, "token", token);
	}

	@Override
	void onResult(String json) {
		callback.sucess(MinutsConn.<ArrayList<LabelBean>>fromJson(json, new TypeToken<ArrayList<LabelBean>>() {}.getType()));
	}

	@Override
	void onError(String message) {
		callback.err(message);
	}
}
