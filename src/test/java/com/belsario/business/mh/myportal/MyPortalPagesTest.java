package com.belsario.business.mh.myportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.archives.business.archives.view.CategoryListPage;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.more.view.n_setting.New_Setting_Activity;
import com.belsario.business.mh.myportal.view.MyPortalPage_new;
import com.belsario.business.mh.myportal.view.New_MyportalPage;
import com.belsario.notification.business.notification.list.view.NotificationListActivity;
import com.belsario.core.codes.UserInfo;
import com.belsario.onecard.view.N_OneCardAcvivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的门户（LogicActivity 的第三个标签）：用户信息、门户应用与头像来自门户替身 */
@RunWith(RobolectricTestRunner.class)
public class MyPortalPagesTest {
	private PortalSession session;

	@After
	public void stop() {
		session.stop();
	}

	private static Intent fromLogic() {
		return new Intent().putExtra("appType", "mh").putExtra("fromPage", "LogicActivity");
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private New_MyportalPage openNew(String account, String password) throws Exception {
		session = new PortalSession().login(account, password);
		return session.start(New_MyportalPage.class, fromLogic());
	}

	@Test
	public void newPortalShowsUserAndPortalApps() throws Exception {
		New_MyportalPage page = openNew("2019001", "xs2019001");
		RecyclerView list = (RecyclerView) page.findViewById(R.id.myrecycler);
		assertEquals("李明", text(page.getWindow().getDecorView(), R.id.myportal_name));
		assertEquals("计算机学院", text(page.getWindow().getDecorView(), R.id.myportal_department));
		// 头部占满列表的宽
		assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
		// 头部之后为学生可见的门户应用（不含教职工的会议）
		RecyclerView.Adapter adapter = list.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 1; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
			adapter.onBindViewHolder(holder, i);
			names.add(text(holder.itemView, R.id.tv_appname));
		}
		assertEquals("通知", names.get(0));
		assertTrue(names.contains("一卡通"));
		assertFalse(names.contains("会议"));
	}

	/** 十个门户应用，滚到底：复用的格子里，无图标的图书馆不显示别的应用的图标 */
	@Test
	public void appWithoutIconShowsNoneInAReusedCell() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
		for (String code : new String[] { "201", "203", "204", "205", "206" }) {
			session.portal.row("apps", "fwbm", code).put("portal", "1");
		}
		RecyclerView list = (RecyclerView) session.start(New_MyportalPage.class, fromLogic()).findViewById(R.id.myrecycler);
		for (int i = 0; i < 300; i++) { // 滚到底、回到顶、再滚到底
			list.scrollBy(0, i < 100 || i >= 200 ? 20 : -20);
		}
		View library = list.getChildAt(list.getChildCount() - 1);
		assertEquals("图书馆", text(library, R.id.tv_appname));
		assertNull(((ImageView) library.findViewById(R.id.net_iv)).getDrawable());
	}

	@Test
	public void unreadBroadcastShowsMailCount() throws Exception {
		New_MyportalPage page = openNew("2019001", "xs2019001");
		page.getSharedPreferences("UnreadCount", 0).edit().putInt("emailUnreadCount", 3).commit();
		page.sendBroadcast(new Intent("com.belsario.business.mh.myportal.view"));
		PortalSession.settle(200);
		View mail = ((RecyclerView) page.findViewById(R.id.myrecycler)).getChildAt(2);
		assertEquals("3", text(mail, R.id.tv_unread_count));
		assertEquals(View.VISIBLE, mail.findViewById(R.id.tv_unread_count).getVisibility());
	}

	/** 消息：门户替身里该账号的推送消息，新的在前；长按选中后删除，门户随之删去，列表重新加载 */
	@Test
	public void messagesListAndDelete() throws Exception {
		New_MyportalPage portal = openNew("2019001", "xs2019001");
		portal.findViewById(R.id.message).performClick();
		NotificationListActivity page = session.start(NotificationListActivity.class, shadowOf(portal).getNextStartedActivity());
		shadowOf(page.getMainLooper()).idleFor(Duration.ofSeconds(1));
		PortalSession.settle(1000);
		shadowOf(page.getMainLooper()).idleFor(Duration.ofMillis(100));
		RecyclerView list = (RecyclerView) page.findViewById(R.id.notification_list_recycler);
		assertEquals(4, list.getAdapter().getItemCount());
		assertEquals("您借阅的图书将于三日后到期", text(list.getChildAt(0), R.id.notification_title_tv));
		assertEquals("邮件", text(list.getChildAt(1), R.id.notification_type_tv));
		assertEquals("王建国", text(list.getChildAt(1), R.id.addresser_tv));
		list.getChildAt(0).findViewById(R.id.notification_rl).performLongClick();
		page.findViewById(R.id.notification_delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		PortalSession.settle(1500);
		shadowOf(page.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(session.portal.row("push_msgs", "tsid", "5"));
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("您有一封新邮件：关于期末考试安排", text(list.getChildAt(0), R.id.notification_title_tv));
	}

	/** 滑到底载入其余页，直到没有更多；再删除一条：列表从第一页重新加载，滑到底载入余下的 */
	@Test
	public void deleteAfterTheLastPageReloadsFromTheFirst() throws Exception {
		New_MyportalPage portal = openNew("2019001", "xs2019001");
		for (int i = 11; i <= 18; i++) { // 共 12 条，一页 10 条
			Map<String, String> m = new LinkedHashMap<String, String>(session.portal.row("push_msgs", "tsid", "1"));
			m.put("tsid", "" + i);
			session.portal.table("push_msgs").add(m);
		}
		portal.findViewById(R.id.message).performClick();
		NotificationListActivity page = session.start(NotificationListActivity.class, shadowOf(portal).getNextStartedActivity());
		RecyclerView list = (RecyclerView) page.findViewById(R.id.notification_list_recycler);
		awaitLoad(list);
		assertEquals(10, list.getAdapter().getItemCount());
		scrollToEnd(list);
		assertEquals(12, list.getAdapter().getItemCount());
		scrollToEnd(list);
		assertEquals(page.getString(R.string.no_data_more), ShadowToast.getTextOfLatestToast());
		list.getChildAt(0).findViewById(R.id.notification_rl).performLongClick();
		page.findViewById(R.id.notification_delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		PortalSession.settle(1500);
		assertEquals(10, list.getAdapter().getItemCount());
		scrollToEnd(list);
		assertEquals(11, list.getAdapter().getItemCount());
	}

	/** 滑到列表末尾，等它停下、载入下一页 */
	private static void scrollToEnd(RecyclerView list) throws Exception {
		list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
		awaitLoad(list);
	}

	/** 等一页载入（在请求前页面先等 1 秒）并排好版 */
	private static void awaitLoad(RecyclerView list) throws Exception {
		shadowOf(list.getContext().getMainLooper()).idleFor(Duration.ofSeconds(2));
		PortalSession.settle(1000);
		shadowOf(list.getContext().getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void appClickOpensRegisteredPage() throws Exception {
		New_MyportalPage page = openNew("2019001", "xs2019001");
		((RecyclerView) page.findViewById(R.id.myrecycler)).getChildAt(4).performClick(); // 一卡通
		assertEquals(N_OneCardAcvivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void archiveOpensOwnArchiveForTeacher() throws Exception {
		New_MyportalPage page = openNew("t1001", "js1001");
		page.findViewById(R.id.portal_ll_aechive).performClick();
		PortalSession.settle(1000);
		assertEquals(CategoryListPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void archiveRefusedForStudent() throws Exception {
		New_MyportalPage page = openNew("2019001", "xs2019001");
		page.findViewById(R.id.portal_ll_aechive).performClick();
		PortalSession.settle(1000);
		assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oldPortalShowsAppsAndSavesAvatar() throws Exception {
		session = new PortalSession().login("t1001", "js1001");
		MyPortalPage_new page = session.start(MyPortalPage_new.class, fromLogic());
		PortalSession.settle(1000);
		assertEquals("王建国", text(page.getWindow().getDecorView(), R.id.tv_my_portal_user_nickname));
		LinearLayout items = (LinearLayout) page.findViewById(R.id.ll_myportal_item_list);
		GridView grid = (GridView) items.getChildAt(0).findViewById(R.id.gv_appcenter_app_item_grid);
		// 教职工的门户应用含会议
		assertEquals("会议", ((AppItem) grid.getAdapter().getItem(2)).getName());
		// 门户替身有该账号的头像：下载后存为本地头像
		assertTrue(new File(Environment.getExternalStorageDirectory(), "ydxy_avatars/t1001.jpg").isFile());
	}

	@Test
	public void croppedAvatarIsUploadedAndGivenBack() throws Exception {
		New_MyportalPage page = openNew("2019001", "xs2019001");
		// 新装：还没有头像文件夹
		assertFalse(new File(Environment.getExternalStorageDirectory(), "ydxy_avatars").exists());
		page.findViewById(R.id.myportal_avatar).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
		PortalSession.settle(1500);
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		assertTrue(session.portal.row("myportal_avatars", "yhm", "2019001").get("file").startsWith("avatar_2019001"));
	}

	/** 我的门户 → 设置：点“退出登录”行并确认，账号登出，打开登录页 */
	@Test
	public void settingsRowLogsOut() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
		LogicActivity main = session.start(LogicActivity.class, null);
		main.findViewById(R.id.tv_tab_item_my_portal).performClick();
		PortalSession.settle(1000);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.portal_ll_setting).performClick();
		New_Setting_Activity settings = session.start(New_Setting_Activity.class, shadowOf(session.app).getNextStartedActivity());
		settings.findViewById(R.id.n_rl_loginout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		assertFalse(UserInfo.getInstance(session.app).isLoggedIn());
		Intent next = shadowOf(session.app).getNextStartedActivity();
		assertEquals("TAG_LOGINOUT", next.getStringExtra("type"));
		N_MHLoginAty login = session.start(N_MHLoginAty.class, next);
		assertTrue(login.findViewById(R.id.etnlogin_username).isShown());
	}

	/** 设置页与“更多”标签的每一行在布局后都有大小，可以点 */
	@Test
	public void settingsAndMoreRowsHaveASize() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
		New_Setting_Activity settings = session.start(New_Setting_Activity.class, null);
		LogicActivity main = session.start(LogicActivity.class, null);
		main.findViewById(R.id.tv_tab_item_more).performClick();
		PortalSession.settle(500);
		Activity morePage = main.getLocalActivityManager().getCurrentActivity();
		int[] rows = { R.id.n_rl_checkversion, R.id.n_rl_userandsafe, R.id.n_rl_notification, R.id.n_rl_clearcache,
				R.id.n_rl_postsuggest, R.id.n_rl_aboutus, R.id.n_rl_loginout, R.id.n_rl_shareapp };
		for (int id : rows) {
			View row = settings.findViewById(id);
			assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
		}
		int[] more = { R.id.rl_more_setting, R.id.rl_accountmanager, R.id.rl_opinionfeedback, R.id.rl_newversionscheck,
				R.id.rl_more_about, R.id.rl_more_help, R.id.rl_more_deleteCache, R.id.rl_more_suggest, R.id.rl_more_qrcode };
		for (int id : more) {
			View row = morePage.findViewById(id);
			assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
		}
		assertEquals("退出登录", text(settings.findViewById(R.id.n_rl_loginout), R.id.textView6));
	}
}
