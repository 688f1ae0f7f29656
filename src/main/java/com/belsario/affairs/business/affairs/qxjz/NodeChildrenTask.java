package com.belsario.affairs.business.affairs.qxjz;

import android.content.Context;

import com.belsario.email.business.email.model.ContactNode;
import com.belsario.email.business.email.parser.MailXmlParser;
import com.belsario.email.business.email.service.MailConn;

import java.util.List;

/**
 * 加载机构的下级机构与人员（getDepAndUserByDepNum），结果第一项为该机构本身
 */
public class NodeChildrenTask extends MailConn {
	private final PositiveClickListener callback;
	private final ContactNode self;

	public NodeChildrenTask(Context context, ContactNode node, String name, String type, PositiveClickListener callback, String url, String token) {
		this.callback = callback;
		this.self = new ContactNode(name, node.getId(), type);
		call(context, FUN_EMAIL_GETDEPANDUSERBYDEPNUM, url, token, "depnum", node.getId().replaceFirst("^1-", ""));
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		String error = error(result, timeout);
		if (error == null) {
			List<ContactNode> nodes = MailXmlParser.parseNodes(result);
			nodes.add(0, self);
			callback.onSubmitSuccess(nodes);
		} else {
			callback.onSubmitError(error);
		}
	}
}
