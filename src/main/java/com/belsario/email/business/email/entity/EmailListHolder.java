package com.belsario.email.business.email.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个邮箱（收件箱、草稿箱、发件箱）的已加载邮件，分页
 */
public class EmailListHolder implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<MailItem> mails = new ArrayList<MailItem>();
	private int mailType; // 1收件箱 2草稿箱 3发件箱
	private int page = 1; // 已加载到的页
	private int pageCount; // 总页数
	private boolean fromCache;

	public List<MailItem> getMails() { return mails; }
	public int getMailCount() { return mails.size(); }
	public int getMailType() { return mailType; }
	public void setMailType(int mailType) { this.mailType = mailType; }
	public int getPage() { return page; }
	public void setPage(int page) { this.page = page; }
	public int getPageCount() { return pageCount; }
	public void setPageCount(int pageCount) { this.pageCount = pageCount; }
	public boolean isFromCache() { return fromCache; }
	public void setFromCache(boolean fromCache) { this.fromCache = fromCache; }

	/** 是否还有下一页 */
	public boolean hasMore() {
		return page < pageCount;
	}

	/** 追加另一页的邮件 */
	public void addAll(EmailListHolder other) {
		mails.addAll(other.getMails());
		mailType = other.getMailType();
		pageCount = other.getPageCount();
	}

	public void removeMail(String id) {
		for (int i = mails.size() - 1; i >= 0; i--) {
			if (mails.get(i).getId().equals(id)) {
				mails.remove(i);
			}
		}
	}

	public void setReadState(String id, int state) {
		for (MailItem m : mails) {
			if (m.getId().equals(id)) {
				m.setReadState(state);
			}
		}
	}
}
