package com.belsario.onecard.conn;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.onecard.callback.BalanceCallback;
import com.belsario.onecard.model.Balance;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * 一卡通余额查询：root/msg 下 rybh（卡号）与 ye（余额）
 */
public class CardBalanceTask extends WebServiceConnector {
	private BalanceCallback callback;

	public CardBalanceTask(Context context, String account, BalanceCallback callback, String url, String token) {
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("username", DesCipher.encrypt(account, token)));
			params.add(new KeyValue("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE_NEWMOBILE, FUN_ONECARD_BALANCE_INFO, url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		if (result == null || isError || !result.trim().startsWith("<root")) {
			callback.onError(ResponseUtil.getErrorMessage(result, isError));
			return;
		}
		Element msg = DocumentHelper.parseText(result).getRootElement().element("msg");
		if (msg == null) {
			callback.onError("暂无数据");
		} else {
			callback.onBalanceLoaded(new Balance(msg.elementTextTrim("ye"), msg.elementTextTrim("rybh")));
		}
	}
}
