package com.belsario.onecard.conn;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.onecard.callback.CardListCallback;
import com.belsario.onecard.model.BillRecord;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * 一卡通流水分页查询，type 1 消费、0 充值：root/record 下 time、place、value、balance
 */
public class CardRecordTask extends WebServiceConnector {
	public static final String FUNC_NAME = "getCardRecords";
	private CardListCallback callback;

	public CardRecordTask(Context context, CardListCallback callback, String type, String cardId, int page, int size, String url) {
		this.callback = callback;
		String token = SharedPrefs.getToken(context.getApplicationContext());
		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), token)));
			params.add(new KeyValue("kh", DesCipher.encrypt(cardId, token)));
			params.add(new KeyValue("lx", type));
			params.add(new KeyValue("page", String.valueOf(page)));
			params.add(new KeyValue("size", String.valueOf(size)));
			params.add(new KeyValue("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE_NEWMOBILE, FUNC_NAME, url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		if (result == null || isError || !result.trim().startsWith("<root")) {
			callback.onError(ResponseUtil.getErrorMessage(result, isError));
			return;
		}
		ArrayList<BillRecord> records = new ArrayList<BillRecord>();
		for (Object o : DocumentHelper.parseText(result).getRootElement().elements("record")) {
			Element e = (Element) o;
			BillRecord r = new BillRecord();
			r.time = e.elementTextTrim("time");
			r.place = e.elementTextTrim("place");
			r.value = e.elementTextTrim("value");
			r.balance = e.elementTextTrim("balance");
			r.month = r.time.substring(0, 4) + "年" + r.time.substring(5, 7) + "月";
			records.add(r);
		}
		if (records.isEmpty()) {
			callback.onEmpty();
		} else {
			callback.onRecordsLoaded(records);
		}
	}
}
