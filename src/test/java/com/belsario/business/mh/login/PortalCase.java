package com.belsario.business.mh.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belsario.business.mh.LogicActivity;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.localdb.DbManager;
import com.belsario.portal.PortalServer;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

/** 门户替身在本机启动，应用的服务器地址指向它；用户信息清空 */
public abstract class PortalCase {

	protected PortalServer portal;
	protected Application app;

	@Before
	public void startPortal() throws Exception {
		app = org.robolectric.RuntimeEnvironment.getApplication();
		embedActivities();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, "android.permission.READ_PRIVILEGED_PHONE_STATE");
		UserInfo.getInstance().setAppContext(app);
		UserInfo.getInstance().reset();
		// 底部入口取自上次加载页的应答，每个用例重新加载
		LogicActivity.appTypeInfo = null;
		DbManager.getInstance(app).clearUsers();
		portal = PortalServer.start("127.0.0.1", 0);
		AppUtil.saveServeAddress(portal.getAddress(), app);
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	/**
	 * Robolectric (the host here) fails to launch the pages that an ActivityGroup embeds through
	 * LocalActivityManager while the SDK-sandbox flag is on, as it asks a package manager call it
	 * does not serve; a phone has no such gap. Turns that flag off.
	 */
	public static void embedActivities() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** 等后台请求返回并处理主线程消息，直到 done 成立 */
	protected static <T> T await(Callable<T> done) throws Exception {
		T v = null;
		for (int i = 0; i < 250 && (v == null || Boolean.FALSE.equals(v)); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			v = done.call();
			if (v == null || Boolean.FALSE.equals(v)) {
				Thread.sleep(20);
			}
		}
		return v;
	}

	/** 下一个被打开的页面 */
	protected Intent awaitStarted() throws Exception {
		return await(() -> shadowOf(app).getNextStartedActivity());
	}
}
