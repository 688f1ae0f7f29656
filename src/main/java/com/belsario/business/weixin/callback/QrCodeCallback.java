/*
 * Receives the outcome of a QR code fetch: the parsed entries, or an error message.
 */
package com.belsario.business.weixin.callback;

import com.belsario.business.weixin.qrcode.QrCodeInfo;

import java.util.ArrayList;

public interface QrCodeCallback {
	public void onSuccess(ArrayList<QrCodeInfo> infos);
	public void onError(String result);
}
