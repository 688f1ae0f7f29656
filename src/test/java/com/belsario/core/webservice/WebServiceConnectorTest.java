package com.belsario.core.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebServiceConnectorTest {

	private HttpServer server;

	/** 记录回调结果的连接 */
	static class Conn extends WebServiceConnector {
		String result;
		boolean called, timeout;

		@Override
		public void taskexecute(String result, boolean timeout) {
			this.called = true;
			this.result = result;
			this.timeout = timeout;
		}
	}

	@After
	public void stop() {
		if (server != null) server.stop(0);
	}

	/** 本地 SOAP 服务：每个请求都回答 result */
	private String serve(final String result) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] out = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<ns1:getTodoTaskListResponse xmlns:ns1=\"http://service.oa.com/\"><return>" + result
					+ "</return></ns1:getTodoTaskListResponse></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/zftal-mobile/webservice/oa/EmailInformationXMLService";
	}

	private Conn call(Activity activity, String url) throws Exception {
		Conn conn = new Conn();
		conn.asyncConnect("http://service.oa.com/", "getTodoTaskList", url, new ArrayList<KeyValue>(), activity);
		for (int i = 0; i < 200 && !conn.called && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return conn;
	}

	@Test
	public void unreachableServerIsReportedAsTimeout() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Conn conn = call(Robolectric.buildActivity(Activity.class).setup().get(), "http://127.0.0.1:" + port + "/x");
		assertTrue(conn.called);
		assertTrue(conn.timeout);
		assertNull(conn.result);
	}

	@Test
	public void tokenErrorAsksToLogInAgainInsteadOfAnswering() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UserInfo.getInstance(activity).setAccount("t001");
		UserInfo.getInstance(activity).setLoggedIn(true);
		activity.getSharedPreferences("UnreadCount", 0).edit().putInt("emailUnreadCount", 3).commit();

		Conn conn = call(activity, serve("app_token_error"));

		assertFalse(conn.called);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("您的帐号在另外的设备登录，请注意您的帐号安全",
				((TextView) dialog.findViewById(com.belsario.core.R.id.txt_msg)).getText().toString());
		// 重新登录：先注销当前用户
		dialog.findViewById(com.belsario.core.R.id.btn_pos).performClick();
		assertFalse(UserInfo.getInstance(activity).isLoggedIn());
		assertEquals(0, activity.getSharedPreferences("UnreadCount", 0).getInt("emailUnreadCount", -1));
	}
}
