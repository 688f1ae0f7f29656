package com.belsario.onecard.conn;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.onecard.callback.DetailCallback;
import com.belsario.onecard.model.CardDetail;
import com.common.json.RequestSigner;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * 请服务器为支付参数签名：root/sign
 */
public class SignFetcher extends WebServiceConnector {
	public static final String FUNC_NAME = "getAlipaySign";
	private DetailCallback callback;
	private String payData;

	public SignFetcher(Context context, String payData, String account, String token, DetailCallback callback) {
		this.callback = callback;
		this.payData = payData;
		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(account, token)));
			params.add(new KeyValue("data", DesCipher.encrypt(payData, token)));
			params.add(new KeyValue("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE_NEWMOBILE, FUNC_NAME, AppUtil.getServerUrl(context) + ENDPOINT_NEWMOBILE, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		Element sign = result == null || isError || !result.trim().startsWith("<root") ? null
				: DocumentHelper.parseText(result).getRootElement().element("sign");
		if (sign == null || sign.getTextTrim().length() == 0) {
			callback.onEmpty();
			return;
		}
		CardDetail card = new RequestSigner().fromJson(payData, CardDetail.class);
		card.setSign(sign.getTextTrim());
		callback.onDetailLoaded(card);
	}
}
