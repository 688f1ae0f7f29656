package com.belsario.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.ServiceConstants;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.tokenerr.TokenResponseParser;
import com.belsario.tokenerr.a.TokenCallback;
import com.belsario.tokenerr.a.TokenCheckTask;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The portal login through the app's web service connector and login parser, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PortalLoginTest {

	private PortalServer portal;
	private Context app;

	@Before
	public void setUp() throws Exception {
		portal = PortalServer.start("127.0.0.1", 0);
		app = RuntimeEnvironment.getApplication();
		AppUtil.saveServeAddress(portal.getAddress(), app);
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	/** Login answers the account's data and an app token; the token check (DES-encrypted with it) then gets a ticket. */
	@Test
	public void loginThenTokenCheck() throws Exception {
		Object user = TokenResponseParser.parseUserInfo(login("2019001", "xs2019001"));
		assertTrue(user instanceof UserInfo);
		assertEquals("李明", UserInfo.getInstance().getRealName());
		assertEquals("XS", UserInfo.getInstance().getRole());
		UserInfo.getInstance(app).setPassword("xs2019001");
		final String[] tgc = new String[1];
		new TokenCheckTask(app, new TokenCallback() {
			public void onTokenReceived(String token) {
				tgc[0] = token;
			}

			public void onTokenFailed() {
				tgc[0] = "failed";
			}
		}, "", "", AppUtil.getServerUrl(app) + ServiceConstants.ENDPOINT_MH_LOGIN, TokenResponseParser.getAppToken());
		for (int i = 0; i < 100 && tgc[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(tgc[0], tgc[0].startsWith("TGT-"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		String reply = login("2019001", "xs2019002");
		assertFalse(TokenResponseParser.parseUserInfo(reply) instanceof UserInfo);
		assertTrue(reply, reply.contains("<message>用户名或密码错误</message>"));
	}

	private String login(String user, String password) {
		final String[] reply = new String[1];
		new WebServiceConnector() {
			public void taskexecute(String result, boolean timeout) {
				reply[0] = result;
			}
		}.syncConnect(ServiceConstants.NAMESPACE_NEWMOBILE, ServiceConstants.FUN_NEWLOGIN, AppUtil.getServerUrl(app)
				+ ServiceConstants.ENDPOINT_NEWMOBILE, Arrays.asList(new KeyValue("userName", user), new KeyValue("passWord", password)));
		return reply[0];
	}
}
