package com.belsario.mhscdxjcxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.Introduction.IntroductionPage;
import com.belsario.business.loading.view.LoadingActivity;
import com.belsario.business.mh.login.PortalCase;
import com.belsario.business.newjw.appcenter.view.NewJwAppCenterPage;
import com.belsario.business.newjw.login.view.NewJwLoginPage;
import com.belsario.business.newjw.set.view.NewJwAboutPage;
import com.belsario.business.newjw.set.view.NewJwMorePage;
import com.belsario.business.newoa.appcenter.view.NewOaAppCenterPage;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.business.newoa.set.view.NewOaMorePage;
import com.belsario.business.oa.about.view.OaAboutPage;
import com.belsario.core.codes.UserInfo;
import com.belsario.localdb.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 门户的业务类型为教务(jw)或办公(oa)：加载页打开该业务的登录页，登录后进入其应用中心；再次启动时自动登录 */
@RunWith(RobolectricTestRunner.class)
public class AppTypesTest extends PortalCase {

	private <T extends Activity> T open(Class<T> cls) throws Exception {
		Intent intent = awaitStarted();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 启动器→引导页→加载页→业务类型 type 的页面 cls */
	private <T extends Activity> T startApp(String type, String login, boolean firstRun, Class<T> cls) throws Exception {
		portal.setProp("apptype", "app", type);
		portal.setProp("apptype", "login", login);
		Robolectric.buildActivity(SCDXJCXY_MHActivity.class).setup();
		IntroductionPage intro = open(IntroductionPage.class);
		if (firstRun) {
			ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			intro.findViewById(R.id.intro_iv_login).performClick();
		}
		open(LoadingActivity.class);
		return open(cls);
	}

	/** 点按：先确认它在屏幕上有大小 */
	private static void tap(View view) {
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
		view.performClick();
	}

	private void login(Activity page, int name, int password, String account, String pass) throws Exception {
		((EditText) page.findViewById(name)).setText(account);
		((EditText) page.findViewById(password)).setText(pass);
		tap(page.findViewById(R.id.btn_login));
	}

	/** 应用中心第 position 项打开的页面 */
	private String item(Activity page, int position) throws Exception {
		GridView grid = (GridView) page.findViewById(R.id.gv_appcenter);
		View cell = grid.getChildAt(position);
		assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
		grid.performItemClick(cell, position, position);
		return awaitStarted().getComponent().getClassName();
	}

	private String greeting(Activity page) {
		return ((TextView) page.findViewById(R.id.tv_lgoin_user_name)).getText().toString();
	}

	@Test
	public void jwStudentAndTeacherReachTheAppCenter() throws Exception {
		NewJwLoginPage login = startApp("jw", "oa", true, NewJwLoginPage.class);
		assertEquals("oa", login.getIntent().getStringExtra("LoginTypeName"));
		login(login, R.id.et_jw_login_user_name, R.id.et_jw_login_user_password, "2019001", "");
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		login(login, R.id.et_jw_login_user_name, R.id.et_jw_login_user_password, "2019001", "xs2019001");
		NewJwAppCenterPage apps = open(NewJwAppCenterPage.class);
		assertTrue(greeting(apps), greeting(apps).endsWith("李明同学"));
		assertEquals("com.belsario.notice.business.notice.view.NoticeListPage", item(apps, 0));
		assertEquals("com.belsario.af.af_syllabus.SyllabusManager", item(apps, 3));
		tap(apps.findViewById(R.id.bt_jw_setting));
		NewJwMorePage more = open(NewJwMorePage.class);
		tap(more.findViewById(R.id.rl_more_about));
		open(NewJwAboutPage.class);

		// 再次启动：加载页以保存的账号登录教务（取回门户上改过的学院），随即进入应用中心
		portal.row("accounts", "yhm", "2019001").put("xy", "计算机与信息学院");
		apps = startApp("jw", "oa", false, NewJwAppCenterPage.class);
		assertEquals("计算机与信息学院", UserInfo.getInstance().getSchool());
		assertTrue(greeting(apps).endsWith("李明同学"));

		// 注销后教师登录：课表查询打开教师的网页模块
		more = Robolectric.buildActivity(NewJwMorePage.class).setup().get();
		tap(more.findViewById(R.id.bt_more_login_out));
		login = open(NewJwLoginPage.class);
		login(login, R.id.et_jw_login_user_name, R.id.et_jw_login_user_password, "t1001", "js1001");
		apps = open(NewJwAppCenterPage.class);
		assertTrue(greeting(apps).endsWith("王建国老师"));
		assertEquals("com.belsario.webmodule.view.WebModuleOaActivity", item(apps, 3));
	}

	@Test
	public void jwWrongPasswordShowsThePortalsMessage() throws Exception {
		NewJwLoginPage login = startApp("jw", "oa", true, NewJwLoginPage.class);
		login(login, R.id.et_jw_login_user_name, R.id.et_jw_login_user_password, "2019001", "wrong");
		assertTrue(await(() -> ShadowToast.getLatestToast() != null));
		assertEquals("验证失败：用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(UserInfo.getInstance(app).isLoggedIn());
	}

	@Test
	public void oaUserReachesTheAppCenter() throws Exception {
		NewOaLoginPage login = startApp("oa", "oa", true, NewOaLoginPage.class);
		login(login, R.id.et_oa_login_user_name, R.id.et_oa_login_user_password, "", "js1001");
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		login(login, R.id.et_oa_login_user_name, R.id.et_oa_login_user_password, "t1001", "js1001");
		NewOaAppCenterPage apps = open(NewOaAppCenterPage.class);
		assertTrue(greeting(apps), greeting(apps).endsWith("王建国老师"));
		String[] pages = { "com.belsario.notice.business.notice.view.NoticeListPage", "com.belsario.email.business.email.view.EmailListPage",
				"com.belsario.business.mh.directories.view.DirectoriesActivity", "com.belsario.meeting.business.meeting.view.MeetingListPage" };
		for (int i = 0; i < pages.length; i++) {
			assertEquals(pages[i], item(apps, i));
		}
		assertEquals("com.belsario.affairs.business.affairs.view.AffairsListPage", item(apps, 5));
		assertEquals("com.belsario.webmodule.view.WebModuleOaActivity", item(apps, 6));
		tap(apps.findViewById(R.id.bt_oa_setting));
		NewOaMorePage more = open(NewOaMorePage.class);
		tap(more.findViewById(R.id.rl_more_about));
		open(OaAboutPage.class);

		// 再次启动：加载页以保存的账号登录 OA（登录失败会清掉保存的账号），随即进入应用中心
		apps = startApp("oa", "oa", false, NewOaAppCenterPage.class);
		assertTrue(greeting(apps), greeting(apps).endsWith("王建国老师"));
		DbManager.getInstance(app).loadUsersToSingleton();
		assertTrue(UserInfo.getInstance().isLoggedIn());
	}

	/** 登录入口为门户：以门户账号取票据后进入 OA 应用中心 */
	@Test
	public void oaLoginThroughThePortal() throws Exception {
		NewOaLoginPage login = startApp("oa", "mh", true, NewOaLoginPage.class);
		assertEquals("mh", login.getIntent().getStringExtra("LoginTypeName"));
		login(login, R.id.et_oa_login_user_name, R.id.et_oa_login_user_password, "t1002", "js1002");
		NewOaAppCenterPage apps = open(NewOaAppCenterPage.class);
		assertTrue(greeting(apps), greeting(apps).endsWith("赵敏老师"));
	}
}
