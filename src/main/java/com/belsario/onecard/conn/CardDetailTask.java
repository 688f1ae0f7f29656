package com.belsario.onecard.conn;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.onecard.callback.InfoCallback;
import com.belsario.onecard.model.OcDetail;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按起止日期查询一卡通明细：root（属性 pagecount）/record 下 time、place、value、balance
 */
public class CardDetailTask extends WebServiceConnector {
	private InfoCallback callback;

	public CardDetailTask(Context context, InfoCallback callback, String type, String cardId, String startDate, String endDate,
			String page, String size, String url, String token) {
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), token)));
			params.add(new KeyValue("kh", DesCipher.encrypt(cardId, token)));
			params.add(new KeyValue("lx", type));
			params.add(new KeyValue("ksrq", startDate));
			params.add(new KeyValue("jsrq", endDate));
			params.add(new KeyValue("page", page));
			params.add(new KeyValue("size", size));
			params.add(new KeyValue("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE_NEWMOBILE, CardRecordTask.FUNC_NAME, url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		if (result == null || isError || !result.trim().startsWith("<root")) {
			callback.onError(ResponseUtil.getErrorMessage(result, isError));
			return;
		}
		Element root = DocumentHelper.parseText(result).getRootElement();
		ArrayList<OcDetail> details = new ArrayList<OcDetail>();
		for (Object o : root.elements("record")) {
			Element e = (Element) o;
			details.add(new OcDetail(e.elementTextTrim("place"), e.elementTextTrim("balance"), e.elementTextTrim("value"), e.elementTextTrim("time")));
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("detailList", details);
		map.put("pagecount", root.attributeValue("pagecount", "0"));
		callback.onInfoLoaded(map);
	}
}
