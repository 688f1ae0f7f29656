package com.belsario.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseUtilTest {

	@Test
	public void errorMessageForEachFailure() {
		assertEquals("网络连接超时!", ResponseUtil.getErrorMessage(null, true));
		assertEquals(ResponseUtil.MSG_NO_RESPONSE, ResponseUtil.getErrorMessage(null, false));
		assertEquals(ResponseUtil.MSG_TOKEN, ResponseUtil.getErrorMessage("app_token error", false));
		assertEquals("用户名或密码错误", ResponseUtil.getErrorMessage(
				"<root><error><code>1</code><msg>用户名或密码错误</msg></error></root>", false));
		assertEquals(ResponseUtil.MSG_PARSE, ResponseUtil.getErrorMessage("org.xmlpull.v1.XmlPullParserException", true));
	}
}
