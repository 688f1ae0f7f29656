package com.belsario.minuts.bussiness.minuts.protocol.impl;

import android.content.Context;

import com.belsario.minuts.bussiness.minuts.data.MinutsListBean;
import com.belsario.minuts.bussiness.minuts.protocol.MinutsListInterface;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 分页获取记事列表（按标题、标签名筛选）
 */
public class MinutsListConn extends MinutsConn {

	private final MinutsListInterface callback;

	public MinutsListConn(Context context, String url, String token, String start, String size, String title, String memoCatalogName, MinutsListInterface callback) {
		this.callback = callback;
		call("getMemoList", url, "token", token, "start", start, "size", size, "memoTitle", title, "memoCatalogName", memoCatalogName);
	}

	@Override
	void onResult(String json) {
		callback.minutsListsucess(MinutsConn.<ArrayList<MinutsListBean>>fromJson(json, new TypeToken<ArrayList<MinutsListBean>>() {}.getType()));
	}

	@Override
	void onError(String message) {
		callback.minutsListErr(message);
	}
}
