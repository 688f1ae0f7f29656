package com.belsario.affairs.business.affairs.qxjz;

import android.content.Context;

import com.belsario.email.business.email.model.ContactNode;
import com.belsario.email.business.email.service.ReceiveCallback;
import com.belsario.email.business.email.service.task.EmailGetXmlListTask;

import java.util.List;

/**
 * 加载接收者树的第一级机构：同收件人树的 EmailGetXmlListTask，结果交给选人页
 */
public class FlowPopupTouchListener extends EmailGetXmlListTask {

	public FlowPopupTouchListener(Context context, final NegativeClickListener callback, String url, String token) {
		super(context, new ReceiveCallback() {
			@Override
			public void onReceiversLoaded(List<ContactNode> nodes) throws Exception {
				callback.onDataLoaded(nodes);
			}

			@Override
			public void onReceiversLoadFailed(String msg) {
				callback.onLoadError(msg);
			}
		}, url, token);
	}
}
