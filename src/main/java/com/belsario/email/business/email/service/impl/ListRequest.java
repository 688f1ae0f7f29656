package com.belsario.email.business.email.service.impl;

import android.content.Context;

import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.email.business.email.parser.MailXmlParser;
import com.belsario.email.business.email.service.EmailListCallback;
import com.belsario.email.business.email.service.MailConn;

/**
 * 按邮件类型分页获取邮件列表（getMailListByType），第一页存为本地缓存
 */
public class ListRequest extends MailConn {
	private static final String[] CACHE_NAMES = { "", "inbox", "drafts", "send" };
	private final Context context;
	private final EmailListCallback callback;
	private final int type;
	private final int page;

	public ListRequest(Context context, int type, int page, int size, EmailListCallback callback, String url, String token) {
		this.context = context;
		this.callback = callback;
		this.type = type;
		this.page = page;
		call(context, FUN_EMAIL_GETMAILLISTBYTYPE, url, token, "yjlx", "" + type, "start", "" + page, "size", "" + size);
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws Exception {
		String error = error(result, timeout);
		if (error != null) {
			callback.onEmailListError(error);
			return;
		}
		if (page == 1 && type > 0 && type < CACHE_NAMES.length) {
			String path = AppUtil.getFileRootPath(context) + UserInfo.getInstance().getAccount() + "/email/";
			AppUtil.writeFile(path, CACHE_NAMES[type], result);
		}
		callback.onEmailListLoaded(MailXmlParser.parse(result));
	}
}
