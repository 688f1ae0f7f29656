/*
 * Holds a VersionVerifyCallback and turns a version check reply into a VersionInfo. The
 * constructor gathers the same seven device and app fields that the compare request uses into a
 * local list. taskexecute, the connector's completion hook, reports errors and null replies
 * through onVersionFailed and parsed results through onVersionParsed.
 */
package com.belsario.business.loading.callback.task;

import com.belsario.business.loading.callback.VersionVerifyCallback;
import com.belsario.business.loading.model.VersionInfo;
import com.belsario.business.loading.parser.VersionXmlParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 功能：校验版本请求的回调处理
 */
public class VersionVerifyTask extends WebServiceConnector {

	private VersionVerifyCallback callback;
	
	public VersionVerifyTask(String imei, String imsi, String os, String model,
			String phonenum, String userAccount, String appVersion,
			VersionVerifyCallback callback, String url) {
		this.callback = callback;
		
		// 只组装参数，不发起请求
		List<KeyValue> args = new ArrayList<KeyValue>();
		args.add(new KeyValue("imei", imei));
		args.add(new KeyValue("imsi", imsi));
		args.add(new KeyValue("sysinfo", os));
		// The device model goes under the ua key, matching the compare request.
		args.add(new KeyValue("ua", model));
		args.add(new KeyValue("phonum", phonenum));
		args.add(new KeyValue("account", userAccount));
		args.add(new KeyValue("v", appVersion));
	}

	@Override
	public void taskexecute(String value, boolean isError) {
		// A null reply counts as an error, so VersionXmlParser never receives null.
		if(isError || value==null) {
			callback.onVersionFailed(ResponseUtil.getErrorMessage(value, isError));
			return;
		}
		
		try {
			VersionInfo info = VersionXmlParser.parse(value);
			callback.onVersionParsed(info);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

}
