package com.belsario.business.loading;

import static org.junit.Assert.assertEquals;

import com.belsario.business.loading.callback.AppTypeCallback;
import com.belsario.business.loading.callback.VersionCompareCallback;
import com.belsario.business.loading.callback.task.AppTypeTask;
import com.belsario.business.loading.callback.task.VersionCompareTask;
import com.belsario.business.loading.model.AppTypeInfo;
import com.belsario.business.loading.model.UpdateInfo;
import com.belsario.business.mh.login.PortalCase;
import com.belsario.core.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 加载页的两个请求：版本比较(强制/可选/无需更新)与业务类型 */
@RunWith(RobolectricTestRunner.class)
public class LoadingTasksTest extends PortalCase implements VersionCompareCallback, AppTypeCallback {

	private Object answer;

	private Object await() throws Exception {
		Object a = await(() -> answer);
		answer = null;
		return a;
	}

	private int updateType(String version) throws Exception {
		new VersionCompareTask("", "", "", "", "", "", version, this,
				AppUtil.getVersionServerUrl(app) + "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
		return ((UpdateInfo) await()).getUpdateType();
	}

	@Test
	public void versionCompareSortsUpdates() throws Exception {
		assertEquals(UpdateInfo.FORCE_UPDATE, updateType("0.8"));
		assertEquals(UpdateInfo.OPTIONAL_UPDATE, updateType("0.95"));
		assertEquals(UpdateInfo.NO_UPDATE, updateType("1.0"));
	}

	@Test
	public void appTypeIsPortal() throws Exception {
		new AppTypeTask(app, this, AppUtil.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		AppTypeInfo info = (AppTypeInfo) await();
		assertEquals("mh", info.getAppName());
	}

	@Override
	public void versionCompareResponse(UpdateInfo updateInfo) {
		answer = updateInfo;
	}

	@Override
	public void versionCompareErr(String failure) {
		answer = failure;
	}

	@Override
	public void onAppTypeParsed(AppTypeInfo info) {
		answer = info;
	}

	@Override
	public void onAppTypeFailed(String failure) {
		answer = failure;
	}
}
