/*
 * Callback for third-party authorization through the Umeng social SDK: a successful result yields
 * a platform user id that starts ThirdPartyLoginTask, while a missing id or an error shows the
 * same failure toast.
 */
package com.belsario.business.mh.login.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belsario.business.mh.login.task.ThirdPartyLoginTask;

import java.util.Map;

/**
 * 判断第三方登录获取是否成功并回调，这里用到的是umeng的sdk
 * 
 */
class  ThirdPartyAuthListener implements UMAuthListener{

	final N_MHLoginAty activity;

	ThirdPartyAuthListener(N_MHLoginAty n_mhloginaty){
		activity = n_mhloginaty;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map){
		//qq
		String id = "";
		// QQ and SINA take the id from "uid", WEIXIN from "unionid"; any other platform leaves id
		// empty.
		if(platform == SHARE_MEDIA.QQ){
			id = map.get("uid");
		}else
			//微信
			if(platform == SHARE_MEDIA.WEIXIN)
				id = map.get("unionid");
			else
				//微博
				if(platform == SHARE_MEDIA.SINA)
					id = map.get("uid");

		// A missing key gives null, which TextUtils.isEmpty treats as empty, so it falls to the
		// failure toast; the duration 0 is Toast.LENGTH_SHORT.
		if(!TextUtils.isEmpty(id)){
			activity.loadingDialog.show();
			//第三方登陆
			new ThirdPartyLoginTask(activity, id, activity);
		}else
			Toast.makeText(activity, "\u8BA4\u8BC1\u5931\u8D25, \u8BF7\u4F7F\u7528\u8D26\u6237\u548C\u5BC6\u7801\u767B\u5F55", 0).show();
	}

	@Override
	public void onError(SHARE_MEDIA platform, int i, Throwable throwable){
		//失败
		Toast.makeText(activity, "\u8BA4\u8BC1\u5931\u8D25, \u8BF7\u4F7F\u7528\u8D26\u6237\u548C\u5BC6\u7801\u767B\u5F55", 0).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int i)
	{
	}

	@Override
	public void onStart(SHARE_MEDIA platform)
	{
	}
}
