package com.belsario.business.mh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.business.mh.login.task.NewLoginTask;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 门户登录请求：账号密码由门户替身校验，错误密码被拒绝 */
@RunWith(RobolectricTestRunner.class)
public class NewLoginTaskTest extends PortalCase implements LoginCallback {

	private String token, error;

	private void login(String account, String password) throws Exception {
		new NewLoginTask(app, account, password, this, AppUtil.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		await(() -> token != null || error != null);
	}

	@Test
	public void rightPasswordGivesUserAndToken() throws Exception {
		login("2019001", "xs2019001");
		assertEquals(null, error);
		assertFalse(token.isEmpty());
		assertEquals("李明", UserInfo.getInstance().getRealName());
		assertEquals("XS", UserInfo.getInstance().getRole());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		login("2019001", "wrong");
		assertEquals(null, token);
		assertEquals("用户名或密码错误", error);
	}

	@Test
	public void unreachablePortalReportsError() throws Exception {
		portal.stop();
		login("2019001", "xs2019001");
		assertEquals(null, token);
		assertFalse(error.isEmpty());
	}

	@Override
	public void onLoginSuccess(Object result, String token) {
		this.token = token;
	}

	@Override
	public void onError(String errMsg) {
		error = errMsg;
	}
}
