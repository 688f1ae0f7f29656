package com.belsario.onecard.callback;

import java.util.Map;

public interface InfoCallback {
	/** detailList：明细列表，pagecount：总页数 */
	void onInfoLoaded(Map<String, Object> map);

	void onError(String message);
}
