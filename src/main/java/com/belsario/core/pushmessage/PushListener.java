package com.belsario.core.pushmessage;

/**
 * 推送消息数变化时刷新页面
 */
public interface PushListener {
	void handlePush() throws Exception;
}
