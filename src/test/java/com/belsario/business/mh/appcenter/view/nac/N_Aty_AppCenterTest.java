package com.belsario.business.mh.appcenter.view.nac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.affairs.AffairsScreens;
import com.belsario.alreadyaffairs.business.alreadyaffairs.view.AlreadyAffairsListPage;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.appcenter.model.AppRegistry;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.business.mh.directories.view.DirectoriesActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.minuts.MinutsTest;
import com.belsario.minuts.bussiness.minuts.view.AddMinutsActivity;
import com.belsario.minuts.bussiness.minuts.view.MinutsListActivity;
import com.belsario.webmodule.view.OtherFlagActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 应用中心（LogicActivity的应用标签）：分类与各分类的应用来自门户替身，点选应用打开其模块 */
@RunWith(RobolectricTestRunner.class)
public class N_Aty_AppCenterTest {
	private PortalSession s;

	@After
	public void stop() {
		if (s != null) {
			s.stop();
		}
	}

	/** 以LogicActivity加载应用标签的方式打开 */
	private N_Aty_AppCenter open(String account, String password) throws Exception {
		stop();
		s = new PortalSession().login(account, password);
		N_Aty_AppCenter page = s.start(N_Aty_AppCenter.class, new Intent().putExtra("appType", "mh").putExtra("fromPage", "LogicActivity"));
		PortalSession.settle(1500);
		return page;
	}

	private static GridView grid(AppCenterItemFragment f) {
		return (GridView) f.getView().findViewById(R.id.nac_nsgv);
	}

	@Test
	public void showsEachCategoryWithTheAppsTheAccountMaySee() throws Exception {
		N_Aty_AppCenter page = open("2019001", "xs2019001");
		assertEquals(View.VISIBLE, page.findViewById(R.id.nacsv).getVisibility());
		assertEquals(4, page.fragments.size());
		AppCenterItemFragment life = page.fragments.get(2);
		assertEquals("生活服务", ((TextView) life.getView().findViewById(R.id.nac_item_title)).getText().toString());
		// 学生可见的生活服务：失物招领、招领信息、一卡通、困难生、资助、借阅记录、困难生认定、资助记录、图书馆门户、图书馆
		assertEquals(10, grid(life).getAdapter().getCount());
		assertEquals("一卡通", ((AppItem) grid(life).getAdapter().getItem(2)).getName());
		// 最后一个分类不显示分隔
		assertEquals(View.GONE, page.fragments.get(3).getView().findViewById(R.id.nac_item_endview).getVisibility());
	}

	/** 名称折成两行的应用：一行各格同高，第二行不被网格截去 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // 按真实字宽折行
	public void twoLineAppNameShowsWhole() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
		s.portal.row("apps", "fwbm", "506").put("name", "验证组B校车时刻");
		N_Aty_AppCenter page = s.start(N_Aty_AppCenter.class, new Intent().putExtra("appType", "mh").putExtra("fromPage", "LogicActivity"));
		PortalSession.settle(1500);
		GridView life = grid(page.fragments.get(2));
		TextView name = (TextView) life.getChildAt(2).findViewById(R.id.tv_appname);
		assertEquals("验证组B校车时刻", name.getText().toString());
		assertEquals(2, name.getLayout().getLineCount());
		for (int i = 0; i < life.getChildCount(); i++) {
			assertEquals(life.getChildAt(0).getHeight(), life.getChildAt(i).getHeight());
		}
		assertTrue(life.getChildAt(life.getChildCount() - 1).getBottom() <= life.getHeight());
	}

	@Test
	public void everyListedAppOpensItsModule() throws Exception {
		String[][] accounts = { { "t1001", "js1001" }, { "2019001", "xs2019001" } };
		for (String[] a : accounts) {
			N_Aty_AppCenter page = open(a[0], a[1]);
			for (AppCenterItemFragment f : page.fragments) {
				GridView grid = grid(f);
				for (int i = 0; i < grid.getAdapter().getCount(); i++) {
					AppItem app = (AppItem) grid.getAdapter().getItem(i);
					grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
					Intent next = shadowOf(page).getNextStartedActivity();
					assertNotNull(app.toString(), next);
					assertNotNull(app.toString(), page.getPackageManager().resolveActivity(next, 0));
					if ("APP_SERVICE".equals(app.getLink())) {
						assertEquals(app.toString(), AppRegistry.getActivityClass(app.getServiceCode()).getName(), next.getComponent().getClassName());
					} else {
						assertEquals(app.toString(), AppUtil.getServerUrl(page) + "/zftal-mobile/app?fwbm=" + app.getServiceCode(), next.getStringExtra("url"));
					}
				}
			}
		}
	}

	/** 点选名为 NAME 的应用，答其打开页面的意图 */
	private static Intent tap(N_Aty_AppCenter page, String name) {
		for (AppCenterItemFragment f : page.fragments) {
			GridView grid = grid(f);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (name.equals(((AppItem) grid.getAdapter().getItem(i)).getName())) {
					grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
					return shadowOf(page).getNextStartedActivity();
				}
			}
		}
		throw new AssertionError("no app " + name);
	}

	/** 学生（非教师）的校园通讯录：不显示官方手机号一项，其余快捷标签照常 */
	@Test
	public void studentSeesTheDirectoriesWithoutTheOfficialNumbers() throws Exception {
		Intent intent = tap(open("2019001", "xs2019001"), "校园通讯录");
		DirectoriesActivity dir = s.start(DirectoriesActivity.class, intent);
		RecyclerView list = (RecyclerView) dir.findViewById(R.id.dire_recycler);
		// 官方手机号一行高为 0，屏上看不到；屏上最前一行是手机通讯录
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.getHeight() > 0) shown.add(row.getTop() + ":" + ((TextView) row.findViewById(R.id.item_dire_tv)).getText());
		}
		assertFalse(shown.toString(), shown.toString().contains("官方手机号"));
		assertEquals(list.getPaddingTop() + ":手机通讯录", shown.get(0));
	}

	@Test
	public void memoAppListsTheMemoJustAdded() throws Exception {
		N_Aty_AppCenter page = open("2019001", "xs2019001");
		MinutsListActivity list = s.start(MinutsListActivity.class, tap(page, "备忘录"));
		PortalSession.settle(1500);
		list.findViewById(R.id.insert_iv).performClick();
		AddMinutsActivity add = s.start(AddMinutsActivity.class, shadowOf(list).getNextStartedActivity());
		((EditText) add.findViewById(R.id.add_minuts_edit_et)).setText("周五交实验报告");
		add.findViewById(R.id.edit_finish_tv).performClick();
		PortalSession.settle(2000);
		list = s.start(MinutsListActivity.class, shadowOf(add).getNextStartedActivity());
		PortalSession.settle(1500);
		assertEquals(4, ((RecyclerView) list.findViewById(R.id.minuts_list_recycler)).getAdapter().getItemCount());
		assertEquals("新建笔记", MinutsTest.text(MinutsTest.row(list, R.id.minuts_list_recycler, 0), R.id.minuts_content_tv));
	}

	@Test
	public void otherFlagAppOpensItsPageUnderItsTitle() throws Exception {
		N_Aty_AppCenter page = open("2019001", "xs2019001");
		Intent next = tap(page, "校园地图");
		OtherFlagActivity web = s.start(OtherFlagActivity.class, next);
		assertEquals("校园地图", ((TextView) web.findViewById(R.id.web_oa_title)).getText().toString());
		String url = shadowOf((WebView) web.findViewById(R.id.webViewContent)).getLastLoadedUrl();
		assertEquals(next.getStringExtra("url"), url);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("东区：教学楼、图书馆"));
		}
	}

	/** 未登录的访客：应用标签显示各角色都可见的应用，而不是“在另外的设备登录” */
	@Test
	public void guestSeesTheAppsEveryRoleSees() throws Exception {
		s = new PortalSession();
		N_Aty_AppCenter page = s.start(N_Aty_AppCenter.class, new Intent().putExtra("appType", "mh").putExtra("fromPage", "LogicActivity"));
		PortalSession.settle(1500);
		assertEquals(4, page.fragments.size());
		// 生活服务里人人可见的：失物招领、招领信息、一卡通、借阅记录、图书馆门户、图书馆
		assertEquals(6, grid(page.fragments.get(2)).getAdapter().getCount());
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** 教工点“已办事宜”：列表页按应用名载入已办事务 */
	@Test
	public void doneAffairsAppLoadsTheDoneList() throws Exception {
		N_Aty_AppCenter page = open("t1001", "js1001");
		for (AppCenterItemFragment f : page.fragments) {
			for (int i = 0; i < grid(f).getAdapter().getCount(); i++) {
				if (((AppItem) grid(f).getAdapter().getItem(i)).getServiceCode() == AppRegistry.YBSY) {
					grid(f).performItemClick(null, i, grid(f).getAdapter().getItemId(i));
				}
			}
		}
		AlreadyAffairsListPage list = s.start(AlreadyAffairsListPage.class, shadowOf(page).getNextStartedActivity());
		ListView lv = (ListView) list.findViewById(R.id.lv_affairsList);
		assertEquals("关于调整课表的请示", AffairsScreens.text(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), R.id.tv_affairs_item_title));
	}

	@Test
	public void unreadBroadcastRefreshesTheMailCount() throws Exception {
		N_Aty_AppCenter page = open("2019001", "xs2019001");
		GridView office = grid(page.fragments.get(0));
		page.getSharedPreferences("UnreadCount", 0).edit().putInt("emailUnreadCount", 5).commit();
		// 同LogicActivity.refreshUnreadCount
		page.sendBroadcast(new Intent("com.belsario.business.mh.appcenter.view.nac"));
		PortalSession.settle(300);
		View mail = office.getChildAt(1);
		assertEquals("邮件", ((TextView) mail.findViewById(R.id.tv_appname)).getText().toString());
		assertEquals("5", ((TextView) mail.findViewById(R.id.tv_unread_count)).getText().toString());
	}

	@Test
	public void portalDownShowsTheErrorOverTheCachedList() throws Exception {
		open("2019001", "xs2019001").finish();
		AppUtil.saveServeAddress("127.0.0.1:1", s.app);
		N_Aty_AppCenter page = s.start(N_Aty_AppCenter.class, null);
		PortalSession.settle(1500);
		assertEquals(ResponseUtil.getErrorMessage(null, true), ShadowToast.getTextOfLatestToast());
		// 上次取到的分类与应用仍从缓存显示
		assertEquals(4, page.fragments.size());
		assertEquals(10, grid(page.fragments.get(2)).getAdapter().getCount());
	}

	/** 转屏：系统重建应用中心及其分类页，点应用仍打开其模块 */
	@Test
	public void rotatedPageStillOpensTheApps() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
		ActivityController<N_Aty_AppCenter> rotated = Robolectric.buildActivity(N_Aty_AppCenter.class,
				new Intent(s.app, N_Aty_AppCenter.class).putExtra("appType", "mh").putExtra("fromPage", "LogicActivity")).setup();
		PortalSession.settle(1500);
		rotated.recreate();
		PortalSession.settle(1500);
		N_Aty_AppCenter page = rotated.get();
		GridView life = grid(page.fragments.get(2));
		life.performItemClick(null, 2, life.getAdapter().getItemId(2));
		assertNotNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void downloadConfirmStartsTheDownloadService() throws Exception {
		N_Aty_AppCenter page = open("2019001", "xs2019001");
		AppCenterItemFragment f = page.fragments.get(0);
		f.downloadUri = AppUtil.getServerUrl(page) + "/zftal-mobile/files/" + s.portal.prop("version", "apk");
		f.downloadFileName = "portal.apk";
		f.apkName = "掌上校园";
		f.OnSettingClick();
		Intent service = shadowOf(s.app).getNextStartedService();
		assertEquals(APKDownloadService.class.getName(), service.getComponent().getClassName());
		assertEquals(f.downloadUri, service.getStringExtra("_uri"));
	}
}
