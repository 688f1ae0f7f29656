package com.belsario.business.lostandfound.controller;

import android.widget.Toast;

import com.belsario.business.lostandfound.protocol.ConnResultInterface;
import com.belsario.business.lostandfound.protocol.SubmitLostFoundPersonConn;
import com.belsario.webmodule.controller.WebModuleOaFun;

/**
 * 失物招领详情网页控制类：打开详情网页，登记招领人
 */
public abstract class LostFoundWebFun extends WebModuleOaFun {

	/** 提交招领人，提示服务端返回的信息 */
	protected void send(String person, String id) {
		new SubmitLostFoundPersonConn(this, person, id, new ConnResultInterface<String>() {
			@Override
			public void onConnResponse(String msg) {
				Toast.makeText(LostFoundWebFun.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
