package com.belsario.business.mh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.business.mh.login.task.NewLoginTask;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.portal.PortalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 测试用：门户替身、登录（同登录页保存令牌）、启动页面并等待后台请求 */
public class PortalSession implements LoginCallback {

	public final Application app = RuntimeEnvironment.getApplication();
	public final PortalServer portal;
	private String token, error;

	public PortalSession() throws Exception {
		com.belsario.business.mh.login.PortalCase.embedActivities();
		UserInfo.getInstance().setAppContext(app);
		UserInfo.getInstance().reset();
		portal = PortalServer.start("127.0.0.1", 0);
		AppUtil.saveServeAddress(portal.getAddress(), app);
	}

	public PortalSession login(String account, String password) throws Exception {
		token = error = null;
		new NewLoginTask(app, account, password, this, AppUtil.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		for (int i = 0; i < 200 && token == null && error == null; i++) {
			settle(20);
		}
		if (token == null) {
			throw new AssertionError("login failed: " + error);
		}
		SharedPrefs.saveToken(app, token);
		UserInfo.getInstance().setLoggedIn(true);
		return this;
	}

	public <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent.setClass(app, cls)).setup().get();
		settle(1000);
		return activity;
	}

	/** Lets the background calls run for MS milliseconds, running the main looper. */
	public static void settle(int ms) throws InterruptedException {
		for (int t = 0; t < ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void stop() {
		portal.stop();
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
