package com.belsario.onecard.callback;

import com.belsario.onecard.model.CardDetail;

public interface DetailCallback {
	/** 服务器签好名的支付参数 */
	void onDetailLoaded(CardDetail card);

	void onEmpty();
}
