package com.belsario.business.mh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.business.mh.login.task.NewLoginTask;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 门户登录请求：账号密码由门户替身校验，错误密码被拒绝 */
@RunWith(RobolectricTestRunner.class)
public class NewLoginTaskTest implements LoginCallback {

	private PortalServer portal;
	private Application app;
	private String token, error;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		UserInfo.getInstance().setAppContext(app);
		UserInfo.getInstance().reset();
		portal = PortalServer.start("127.0.0.1", 0);
		AppUtil.saveServeAddress(portal.getAddress(), app);
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	private void login(String account, String password) throws Exception {
		new NewLoginTask(app, account, password, this, AppUtil.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		for (int i = 0; i < 200 && token == null && error == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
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
