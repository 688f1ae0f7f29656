/*
 * Abstract activity base that fetches QR code entries from the mobile login web service and routes
 * the result. A successful list goes to the showQrCodes hook, which does nothing here and is
 * overridden by subclasses; an error string is shown as a short toast.
 */
package com.belsario.business.weixin.controller;

import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.business.weixin.qrcode.QrCodeInfo;
import com.belsario.business.weixin.request.QrCodeRequest;
import com.belsario.business.weixin.callback.QrCodeCallback;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;

public abstract class WeixinFun extends AppBaseActivity implements QrCodeCallback {

	public void requestQrCodes() {
		// The activity serves as both the Android context and the callback for the request.
		new QrCodeRequest(this, this,
				String.valueOf(AppUtil.getServerUrl(this))
						+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				SharedPrefs.getAppToken(getApplicationContext()));
	}

	protected void showQrCodes(ArrayList<QrCodeInfo> qrCodes) {

	}

	@Override
	public void onSuccess(ArrayList<QrCodeInfo> infos) {
		showQrCodes(infos);
	}

	@Override
	public void onError(String result) {
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
	}

}
