package com.belsario.core.counts;

/**
 * 未读邮件数
 */
public class UnreadCounts {
	private final int taskCount;

	public UnreadCounts(int taskCount) {
		this.taskCount = taskCount;
	}

	public int getTaskCount() {
		return taskCount;
	}
}
