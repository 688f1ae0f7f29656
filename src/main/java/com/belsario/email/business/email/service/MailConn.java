package com.belsario.email.business.email.service;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 邮件服务（EmailInformationXMLService）的请求：参数用 app token 加密，带上账号
 */
public abstract class MailConn extends WebServiceConnector {

	/** nameValues 为成对的参数名与值 */
	protected void call(Context context, String method, String url, String token, String... nameValues) {
		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), token)));
			for (int i = 0; i < nameValues.length; i += 2) {
				params.add(new KeyValue(nameValues[i], DesCipher.encrypt(nameValues[i + 1], token)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.add(new KeyValue("apptoken", token));
		asyncConnect(NAMESPACE_OA, method, url, params, context);
	}

	private static final Pattern RESULT = Pattern.compile("<ResultInfo>\\s*<code>\\s*(\\d+)\\s*</code>\\s*<message>([\\s\\S]*?)</message>");

	/** 返回出错提示；服务正常返回（或 ResultInfo 的 code 为 200）时为 null */
	protected static String error(String result, boolean timeout) {
		if (timeout || result == null || result.trim().equals("") || result.contains("<error>")
				|| result.trim().startsWith("app_token")) {
			return ResponseUtil.getErrorMessage(result, timeout);
		}
		Matcher m = RESULT.matcher(result);
		return m.find() && !m.group(1).equals("200") ? m.group(2).trim() : null;
	}
}
