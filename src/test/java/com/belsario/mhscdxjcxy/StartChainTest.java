package com.belsario.mhscdxjcxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belsario.R;
import com.belsario.business.Introduction.IntroductionPage;
import com.belsario.business.loading.view.LoadingActivity;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.appcenter.view.AppCenterPage;
import com.belsario.business.mh.homepage.view.HomePage;
import com.belsario.business.mh.homepage.view.HomePageLogicActivity;
import com.belsario.business.mh.homepage.view.SubFrameWork.HomePageSubscribaPage;
import com.belsario.business.mh.login.PortalCase;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.myportal.view.MyPortalPage_new;
import com.belsario.business.newjw.appcenter.view.NewJwAppCenterPage;
import com.belsario.business.newjw.login.view.NewJwLoginPage;
import com.belsario.business.newjw.set.view.NewJwAboutPage;
import com.belsario.business.newjw.set.view.NewJwMorePage;
import com.belsario.business.newoa.appcenter.view.NewOaAppCenterPage;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.business.newoa.set.view.NewOaMorePage;
import com.belsario.business.oa.about.view.OaAboutPage;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.NetWorkDialog;
import com.belsario.email.business.email.view.EmailListPage;
import com.belsario.localdb.DbManager;
import com.belsario.notice.business.notice.view.NoticeListPage;
import com.belsario.notice.business.notice.view.TheNoticePage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 应用启动：推送→引导页→加载页（版本、业务类型）→门户主页面，未登录时首页打开登录页；登录后应用以该账号重新启动。
 * 业务类型为教务(jw)或办公(oa)时，加载页打开该业务的登录页，登录后进入其应用中心，再次启动时自动登录。
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest extends PortalCase {

	private <T extends Activity> T open(Class<T> cls) throws Exception {
		Intent intent = awaitStarted();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private LogicActivity startApp(boolean firstRun) throws Exception {
		return startApp(firstRun, LogicActivity.class);
	}

	/** 启动器经加载页到业务的首个页面 cls（首次安装先看引导页） */
	private <T extends Activity> T startApp(boolean firstRun, Class<T> cls) throws Exception {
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

	/** 未登录且登录不可省略：首页随即打开登录页 */
	private N_MHLoginAty loginPage(LogicActivity main) throws Exception {
		assertEquals(0, main.getCurrentTab());
		N_MHLoginAty login = open(N_MHLoginAty.class);
		assertEquals("TAG_HOMEPAGE", login.getIntent().getStringExtra("type"));
		return login;
	}

	private static void typeAndLogin(N_MHLoginAty login, String account, String password) {
		((EditText) login.findViewById(R.id.etnlogin_username)).setText(account);
		((EditText) login.findViewById(R.id.etnlogin_password)).setText(password);
		login._login(null);
	}

	@Test
	public void loginRestartsTheAppAsThatUser() throws Exception {
		typeAndLogin(loginPage(startApp(true)), "2019001", "xs2019001");
		Intent restart = awaitStarted();
		assertEquals(SCDXJCXY_MHActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(UserInfo.getInstance(app).isLoggedIn());
		assertEquals("李明", UserInfo.getInstance().getRealName());
		// 本机的推送注册号登记给该账号
		assertEquals("2019001", await(() -> portal.row("push_registrations", "registrationId", JPushInterface.getRegistrationID(app))).get("userId"));
		LogicActivity main = startApp(false);
		main.findViewById(R.id.tv_tab_item_my_portal).performClick();
		assertEquals(2, main.getCurrentTab());
		// 登录页记住了账号与密码
		N_MHLoginAty again = Robolectric.buildActivity(N_MHLoginAty.class).setup().get();
		assertEquals("2019001", ((EditText) again.findViewById(R.id.etnlogin_username)).getText().toString());
		assertEquals("xs2019001", ((EditText) again.findViewById(R.id.etnlogin_password)).getText().toString());
		assertEquals(View.VISIBLE, again.findViewById(R.id.actv_show).getVisibility());
	}

	/** 门户的底部入口可指定旧版页面：栏目导航的首页（首栏新闻、栏目订阅）、旧版应用中心与我的门户 */
	@Test
	public void portalsBottomTypesChooseTheTabPages() throws Exception {
		typeAndLogin(loginPage(startApp(true)), "2019001", "xs2019001");
		awaitStarted();
		String[] pages = { "HomePageLogicActivity", "AppCenterPage", "MyPortalPage_new" };
		for (int i = 0; i < pages.length; i++) {
			portal.table("modules").get(i).put("BottomTypeID", pages[i]);
		}
		LogicActivity main = startApp(false);
		for (int i = 0; i < 4; i++) {
			PortalSession.settle(100);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		HomePageLogicActivity home = (HomePageLogicActivity) main.getLocalActivityManager().getCurrentActivity();
		HomePage news = (HomePage) home.getLocalActivityManager().getCurrentActivity();
		assertEquals("xxxw", news.getIntent().getStringExtra("columnid"));
		ListView list = (ListView) news.findViewById(R.id.lv_news);
		assertEquals("学校运动会圆满落幕", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title)).getText().toString());
		home.findViewById(R.id.homepage_top_bar_btn_select).performClick();
		assertEquals(HomePageSubscribaPage.class.getName(), awaitStarted().getComponent().getClassName());

		main.findViewById(R.id.tv_tab_item_app_center).performClick();
		AppCenterPage apps = (AppCenterPage) main.getLocalActivityManager().getCurrentActivity();
		LinearLayout appList = (LinearLayout) apps.findViewById(R.id.ll_appcenter_app_list);
		GridView grid = await(() -> appList.getChildCount() > 0 ? (GridView) appList.getChildAt(0).findViewById(R.id.gv_appcenter_app_item_grid) : null);
		assertEquals("一卡通", ((AppItem) grid.getAdapter().getItem(5)).getName());

		main.findViewById(R.id.tv_tab_item_my_portal).performClick();
		MyPortalPage_new portalPage = (MyPortalPage_new) main.getLocalActivityManager().getCurrentActivity();
		TextView name = (TextView) portalPage.findViewById(R.id.tv_my_portal_user_nickname);
		assertEquals("李明", await(() -> "李明".equals(name.getText().toString()) ? "李明" : null));
	}

	@Test
	public void wrongPasswordStaysOnTheLoginPage() throws Exception {
		N_MHLoginAty login = loginPage(startApp(true));
		typeAndLogin(login, "2019001", "wrong");
		assertTrue(await(() -> ShadowToast.getLatestToast() != null));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(UserInfo.getInstance(app).isLoggedIn());
	}

	/** 门户不可达：加载页报错并给出重试/退出的对话框 */
	@Test
	public void unreachablePortalOffersRetry() throws Exception {
		portal.stop();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof NetWorkDialog));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** 门户的业务类型 app 与登录入口 login，启动器到该业务的首个页面 */
	private <T extends Activity> T startApp(String app, String login, boolean firstRun, Class<T> cls) throws Exception {
		portal.setProp("apptype", "app", app);
		portal.setProp("apptype", "login", login);
		return startApp(firstRun, cls);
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

	private Intent started;

	/** 应用中心第 position 项打开的页面 */
	private String item(Activity page, int position) throws Exception {
		GridView grid = (GridView) page.findViewById(R.id.gv_appcenter);
		View cell = grid.getChildAt(position);
		assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
		grid.performItemClick(cell, position, position);
		started = awaitStarted();
		return started.getComponent().getClassName();
	}

	/** 刚点开的页面 cls 的列表 list 载入后，首行 row 中 text 的文字 */
	private String first(Class<? extends Activity> cls, int list, int row, int text) throws Exception {
		Activity opened = Robolectric.buildActivity(cls, started).setup().get();
		Activity page = opened.isFinishing() ? open(TheNoticePage.class) : opened;
		return await(() -> {
			ListView lv = (ListView) page.findViewById(list);
			return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount()
					? ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(text)).getText().toString() : null;
		});
	}

	/** 应用中心的设置按钮→更多页→关于页 */
	private void moreAndAbout(View setting, Class<? extends Activity> moreCls, Class<? extends Activity> aboutCls) throws Exception {
		tap(setting);
		tap(open(moreCls).findViewById(R.id.rl_more_about));
		open(aboutCls);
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
		GridView grid = (GridView) apps.findViewById(R.id.gv_appcenter);
		for (int i = 1; i < 6; i++) { // 各格同高：通知公告一格不伸进下一行，点其名称不落到课表查询
			assertEquals(grid.getChildAt(0).getHeight(), grid.getChildAt(i).getHeight());
		}
		assertEquals("com.belsario.notice.business.notice.view.NoticeListPage", item(apps, 0));
		// 通知公告（列表页转到公告页）列出本账号的公告：调用不带令牌，以账号与签名为凭
		assertEquals("2025-2026学年第二学期期末考试安排", first(NoticeListPage.class, R.id.af_refreshablelist, 1, R.id.af_notice_list_item_title));
		assertEquals("com.belsario.af.af_syllabus.SyllabusManager", item(apps, 3));
		moreAndAbout(apps.findViewById(R.id.bt_jw_setting), NewJwMorePage.class, NewJwAboutPage.class);

		// 再次启动：加载页以保存的账号登录教务（取回门户上改过的学院），随即进入应用中心
		portal.row("accounts", "yhm", "2019001").put("xy", "计算机与信息学院");
		apps = startApp("jw", "oa", false, NewJwAppCenterPage.class);
		assertEquals("计算机与信息学院", UserInfo.getInstance().getSchool());
		assertTrue(greeting(apps).endsWith("李明同学"));

		// 注销后教师登录：课表查询打开教师的网页模块
		tap(apps.findViewById(R.id.bt_jw_setting));
		tap(open(NewJwMorePage.class).findViewById(R.id.bt_more_login_out));
		login = open(NewJwLoginPage.class);
		login(login, R.id.et_jw_login_user_name, R.id.et_jw_login_user_password, "t1001", "js1001");
		apps = open(NewJwAppCenterPage.class);
		assertTrue(greeting(apps).endsWith("王建国老师"));
		assertEquals("com.belsario.webmodule.view.WebModuleOaActivity", item(apps, 3));

		// 签名不符的调用被拒：应用提示帐号在另外的设备登录
		portal.setProp("apptype", "signkey", "another");
		item(apps, 0);
		Robolectric.buildActivity(NoticeListPage.class, started).setup();
		open(TheNoticePage.class);
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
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
		assertEquals(pages[0], item(apps, 0));
		assertEquals("关于2026年暑假放假安排的通知", first(NoticeListPage.class, R.id.af_refreshablelist, 1, R.id.af_notice_list_item_title));
		assertEquals(pages[1], item(apps, 1));
		assertEquals("教务处例会", first(EmailListPage.class, R.id.lv_inBoxList, 0, R.id.tv_content));
		for (int i = 2; i < pages.length; i++) {
			assertEquals(pages[i], item(apps, i));
		}
		assertEquals("com.belsario.affairs.business.affairs.view.AffairsListPage", item(apps, 5));
		assertEquals("com.belsario.webmodule.view.WebModuleOaActivity", item(apps, 6));
		moreAndAbout(apps.findViewById(R.id.bt_oa_setting), NewOaMorePage.class, OaAboutPage.class);

		// 再次启动：加载页以保存的账号登录 OA（登录失败会清掉保存的账号），随即进入应用中心
		apps = startApp("oa", "oa", false, NewOaAppCenterPage.class);
		assertTrue(greeting(apps), greeting(apps).endsWith("王建国老师"));
		DbManager.getInstance(app).loadUsersToSingleton();
		assertTrue(UserInfo.getInstance().isLoggedIn());
		// 加载页以账号取回票据，不弹出重新登录
		assertTrue(await(() -> SharedPrefs.getString(app, "catgc", "tgc")).startsWith("TGT-"));
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		// 退出登录后另一账号登录：邮件是他自己的
		tap(apps.findViewById(R.id.bt_oa_setting));
		tap(open(NewOaMorePage.class).findViewById(R.id.bt_more_login_out));
		login(open(NewOaLoginPage.class), R.id.et_oa_login_user_name, R.id.et_oa_login_user_password, "t1002", "js1002");
		apps = open(NewOaAppCenterPage.class);
		assertTrue(greeting(apps), greeting(apps).endsWith("赵敏老师"));
		assertEquals(pages[1], item(apps, 1));
		assertEquals("信息化建设会议", first(EmailListPage.class, R.id.lv_inBoxList, 0, R.id.tv_content));
	}

	/** 推送打开的 OA 登录页只带 type，不带登录方式：登录后进入应用中心 */
	@Test
	public void oaLoginOpenedByAPushReachesTheAppCenter() throws Exception {
		portal.setProp("apptype", "app", "oa");
		NewOaLoginPage login = Robolectric.buildActivity(NewOaLoginPage.class,
				new Intent(app, NewOaLoginPage.class).putExtra("type", "HomePage")).setup().get();
		login(login, R.id.et_oa_login_user_name, R.id.et_oa_login_user_password, "t1001", "js1001");
		NewOaAppCenterPage apps = open(NewOaAppCenterPage.class);
		assertTrue(greeting(apps), greeting(apps).endsWith("王建国老师"));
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

	/** 教务以门户账号登录：退出后学生登录，取新的门户令牌，公告是学生的 */
	@Test
	public void jwLogoutThroughThePortalServesTheNextAccount() throws Exception {
		NewJwLoginPage login = startApp("jw", "mh", true, NewJwLoginPage.class);
		login(login, R.id.et_jw_login_user_name, R.id.et_jw_login_user_password, "t1001", "js1001");
		tap(open(NewJwAppCenterPage.class).findViewById(R.id.bt_jw_setting));
		tap(open(NewJwMorePage.class).findViewById(R.id.bt_more_login_out));
		login(open(NewJwLoginPage.class), R.id.et_jw_login_user_name, R.id.et_jw_login_user_password, "2019001", "xs2019001");
		NewJwAppCenterPage apps = open(NewJwAppCenterPage.class);
		assertTrue(greeting(apps), greeting(apps).endsWith("李明同学"));
		item(apps, 0);
		assertEquals("2025-2026学年第二学期期末考试安排", first(NoticeListPage.class, R.id.af_refreshablelist, 1, R.id.af_notice_list_item_title));
	}
}
