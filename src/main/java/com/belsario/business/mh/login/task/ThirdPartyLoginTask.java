package com.belsario.business.mh.login.task;

import android.content.Context;

import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方账号(QQ/微信/微博)登录门户，返回与账号登录相同
 */
public class ThirdPartyLoginTask extends NewLoginTask {

	public ThirdPartyLoginTask(Context context, String uid, LoginCallback callback) {
		super(callback);
		List<KeyValue> params = new ArrayList<KeyValue>();
		params.add(new KeyValue("uid", uid));
		asyncConnect(NAMESPACE_NEWMOBILE, "thirdPartyLogin", AppUtil.getServerUrl(context) + ENDPOINT_NEWMOBILE, params, context);
	}
}
