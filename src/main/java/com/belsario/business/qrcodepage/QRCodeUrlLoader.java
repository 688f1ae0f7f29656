/*
 * Web service request started from the constructor through asyncConnect, whose response arrives in
 * taskexecute and is passed on to a UrlCallback. The cancelled flag makes sure the callback fires
 * at most once and never after cancelRequest.
 */
package com.belsario.business.qrcodepage;

import android.content.Context;

import com.belsario.core.util.AppUtil;
import com.belsario.core.webservice.WebServiceConnector;

/**
 * 请求移动端下载地址。
 */
public class QRCodeUrlLoader extends WebServiceConnector
{
	private UrlCallback callback = null;
	private Context context = null;
	private boolean cancelled = false;
	
	public QRCodeUrlLoader(Context context, UrlCallback callback)
	{
		this.callback = callback;
		this.context = context;
		asyncConnect("http://imp.service.mobileWebUrl.com/", "getMobileAPKDOWNURL",
		        AppUtil.getServerUrl(this.context) + "/zftal-mobile/webservice/mobileWebUrl/MobileURLService", null);
	}

    public interface UrlCallback
	{
		public void onUrlLoaded(String url);
	}

	@Override
	public void cancelRequest()
	{
		this.cancelled = true;
		super.cancelRequest();
	}
	
	@Override
	public void taskexecute(String result, boolean execError) throws Exception
	{
		// A null or failed result becomes an empty string, which QRCodePage treats as an error.
		if (result == null || execError)
		{
			result = "";
		}
		if (!cancelled)
		{
			callback.onUrlLoaded(result);
		}
		// Set after delivery so any later invocation is ignored.
		cancelled = true;
	}
}
