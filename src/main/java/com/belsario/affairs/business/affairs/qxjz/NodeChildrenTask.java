package com.belsario.affairs.business.affairs.qxjz;

import android.content.Context;

import com.belsario.email.business.email.model.ContactNode;
import com.belsario.email.business.email.service.SendCallback;
import com.belsario.email.business.email.service.task.EmailDetailTask;

import java.util.List;

/**
 * 加载机构的下级机构与人员：同收件人树的 EmailDetailTask，结果交给选人页
 */
public class NodeChildrenTask extends EmailDetailTask {

	public NodeChildrenTask(Context context, ContactNode node, String name, String type, final PositiveClickListener callback, String url, String token) {
		super(context, node, name, type, new SendCallback() {
			@Override
			public void onDetailLoaded(List<ContactNode> nodes) throws Exception {
				callback.onSubmitSuccess(nodes);
			}

			@Override
			public void onDetailLoadFailed(String msg) {
				callback.onSubmitError(msg);
			}
		}, url, token);
	}
}
