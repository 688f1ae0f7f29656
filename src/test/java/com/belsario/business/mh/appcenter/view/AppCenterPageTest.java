package com.belsario.business.mh.appcenter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.onecard.view.N_OneCardAcvivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

/** 应用页（门户应用中心旧版）：常用应用与各分类应用来自门户替身；第三方应用的下载服务 */
@RunWith(RobolectricTestRunner.class)
public class AppCenterPageTest {
	private PortalSession s;

	@Before
	public void login() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
	}

	@After
	public void stop() {
		s.stop();
	}

	private static GridView firstGrid(AppCenterPage page) {
		LinearLayout list = (LinearLayout) page.findViewById(R.id.ll_appcenter_app_list);
		return (GridView) list.getChildAt(0).findViewById(R.id.gv_appcenter_app_item_grid);
	}

	@Test
	public void showsTheCommonAppsThenACategoryAndOpensAnApp() throws Exception {
		AppCenterPage page = s.start(AppCenterPage.class, null);
		assertEquals("应用", ((TextView) page.findViewById(R.id.tv_mhfunc)).getText().toString());
		// 学生的默认常用应用：校园风光、通知、邮件、扫一扫、课表查询、一卡通
		GridView grid = firstGrid(page);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("一卡通", ((AppItem) grid.getAdapter().getItem(5)).getName());
		grid.performItemClick(null, 5, 506);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(N_OneCardAcvivity.class.getName(), next.getComponent().getClassName());
		assertEquals("一卡通", next.getStringExtra("title"));

		// 从分类弹出列表选“生活服务”
		page.onTypeListOnItemClick(2);
		PortalSession.settle(1000);
		assertEquals("生活服务", ((TextView) page.findViewById(R.id.tv_mhfunc)).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.btn_mh_top_bar_login).getVisibility());
		assertEquals(10, firstGrid(page).getAdapter().getCount());
	}

	@Test
	public void downloadServiceEnqueuesTheApkAndOffersItsInstall() throws Exception {
		String uri = "http://" + s.portal.getAddress() + "/zftal-mobile/files/" + s.portal.prop("version", "apk");
		// 同 AppCenterPage 确认下载时的启动参数
		Intent intent = new Intent(s.app, APKDownloadService.class).putExtra("_fileName", "portal.apk").putExtra("_uri", uri).putExtra("_apkName", "掌上校园");
		ServiceController<APKDownloadService> controller = Robolectric.buildService(APKDownloadService.class, intent).create().startCommand(0, 1);
		ShadowDownloadManager dm = shadowOf((DownloadManager) s.app.getSystemService(Context.DOWNLOAD_SERVICE));
		long id = ReflectionHelpers.getField(controller.get(), "downloadId");
		assertEquals(Uri.parse(uri), shadowOf(dm.getRequest(id)).getUri());

		// 下载完成：DownloadCompleteReceiver 打开安装并停止服务
		s.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		PortalSession.settle(100);
		Intent install = shadowOf(s.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("portal.apk", install.getData().getLastPathSegment());
		assertEquals(true, shadowOf(controller.get()).isStoppedBySelf());
	}
}
