package com.belsario.core.codes;

/**
 * 应用内广播等常量
 */
public final class Constants {

	/** 推送消息条数更新的广播 */
	public static final String PUSH_COUNT_ACTION = "com.belsario.action.PUSH_COUNT";

	private Constants() {
	}
}
