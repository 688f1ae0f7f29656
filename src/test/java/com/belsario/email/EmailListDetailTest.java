package com.belsario.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.appcenter.view.nac.N_Aty_AppCenter;
import com.belsario.core.util.AppUtil;
import com.belsario.email.business.email.model.ContactNode;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;
import com.belsario.email.business.email.view.EmailDetailPage;
import com.belsario.email.business.email.view.EmailEditPage;
import com.belsario.email.business.email.view.EmailListPage;
import com.belsario.email.business.email.view.EmailReceiverListPage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 邮件列表与详情：收件箱来自门户替身，打开即标为已读；刷新广播重新拉取列表；空收件箱提示；从应用中心写邮件并发到收件人的收件箱 */
@RunWith(RobolectricTestRunner.class)
public class EmailListDetailTest {
	private PortalSession session;
	private EmailListPage page;
	private ListView list;

	@Before
	public void openInbox() throws Exception {
		openInbox("2019001", "xs2019001");
	}

	private void openInbox(String account, String password) throws Exception {
		if (session != null) {
			session.stop();
		}
		session = new PortalSession().login(account, password);
		page = session.start(EmailListPage.class, null);
		list = (ListView) page.findViewById(R.id.lv_inBoxList);
	}

	@After
	public void stop() {
		session.stop();
	}

	private View row(int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 点第 I 封邮件，按应用打开详情的 Intent 启动详情页 */
	private EmailDetailPage openMail(int i) throws Exception {
		list.performItemClick(row(i), i, i);
		Intent intent = shadowOf(page).getNextStartedActivity();
		return session.start(EmailDetailPage.class, intent);
	}

	@Test
	public void inboxListsCallersMail() throws Exception {
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("王建国", text(row(0), R.id.tv_sender));
		assertEquals("期末考试安排", text(row(0), R.id.tv_content));
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_isRead).getVisibility());
		assertEquals(View.INVISIBLE, row(1).findViewById(R.id.iv_isRead).getVisibility());
		// 未进入编辑：只有“编辑”，状态行是这次更新的时间
		assertEquals(View.INVISIBLE, page.findViewById(6).getVisibility()); // 取消（页面给它的编号）
		assertTrue(text(page.getWindow().getDecorView(), R.id.tv_loadword).startsWith("最近更新："));
	}

	@Test
	public void detailShowsMailWithAttachment() throws Exception {
		session.portal.row("mails", "id", "1").put("csr", "陈晓雨");
		EmailDetailPage detail = openMail(0);
		View root = detail.getWindow().getDecorView();
		assertEquals("1/2", text(root, R.id.tv_detail_title));
		assertEquals("王建国", text(root, R.id.tv_detail_sender));
		assertEquals("李明", text(root, R.id.tv_detail_receiver));
		assertEquals("陈晓雨", text(root, R.id.tv_detail_cc));
		WebView body = (WebView) detail.findViewById(R.id.wv_detail_content);
		assertEquals("各位同学：期末考试安排见附件，请按时参加。", shadowOf(body).getLastLoadDataWithBaseURL().data);
		LinearLayout atts = (LinearLayout) detail.findViewById(R.id.ll_atts);
		assertEquals(1, atts.getChildCount());
		assertEquals("考试安排.pdf(0.3M)", text(atts.getChildAt(0), R.id.tv_detail_fujian));
	}

	private static void tap(View view) {
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
		view.performClick();
	}

	/** 在详情页点按钮 BUTTON（先确认它有大小），返回所开写邮件页的 标题|主题|收件人 */
	private String editorOf(EmailDetailPage detail, int button) throws Exception {
		tap(detail.findViewById(button));
		EmailEditPage edit = session.start(EmailEditPage.class, shadowOf(detail).getNextStartedActivity());
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		StringBuilder sb = new StringBuilder(text(edit.getWindow().getDecorView(), R.id.tv_emailedittitle)).append('|')
				.append(text(edit.getWindow().getDecorView(), R.id.et_emailtitle)).append('|');
		ViewGroup to = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.ll_emailedit_inner_recipients)).getChildAt(0); // 收件人组：标签与各收件人
		for (int i = 0; i < to.getChildCount(); i++) {
			sb.append(((TextView) to.getChildAt(i)).getText()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void replyReplyAllAndForwardOpenTheirEditors() throws Exception {
		EmailDetailPage detail = openMail(0);
		assertEquals("回复|RE:期末考试安排|收件人：;王建国  X;", editorOf(detail, R.id.btn_reply));
		assertEquals("回复全部|RE:期末考试安排|收件人：王建国,李明;", editorOf(detail, R.id.btn_replyAll));
		assertEquals("转发|FW:期末考试安排|收件人：;", editorOf(detail, R.id.btn_forward));
	}

	/** 回复时加本地文件为附件并发送：收件人的邮件详情列出该附件，点它下载到的内容即所发文件 */
	@Test
	public void attachmentSentWithReplyReachesReceiver() throws Exception {
		File file = new File(session.app.getFilesDir(), "选课名单.txt");
		Files.write(file.toPath(), "计科1901 李明".getBytes(StandardCharsets.UTF_8));
		EmailDetailPage detail = openMail(0);
		tap(detail.findViewById(R.id.btn_reply));
		EmailEditPage edit = session.start(EmailEditPage.class, shadowOf(detail).getNextStartedActivity());
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		tap(edit.findViewById(R.id.b_email_addfile));
		PortalSession.settle(100);
		tap(edit.getFragmentManager().findFragmentByTag("myuploaddailog").getView().findViewById(R.id.tv_local_file)); // 本地文件
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		tap(edit.findViewById(R.id.b_emaileditsend));
		PortalSession.settle(2000);
		assertEquals(edit.getString(R.string.msg_email_send_succes), ShadowToast.getTextOfLatestToast());

		session.login("t1001", "js1001");
		page = session.start(EmailListPage.class, null);
		list = (ListView) page.findViewById(R.id.lv_inBoxList);
		detail = openMail(0);
		View att = ((LinearLayout) detail.findViewById(R.id.ll_atts)).getChildAt(0);
		assertEquals("选课名单.txt(0.0M)", text(att, R.id.tv_detail_fujian));
		tap(att);
		FileDownLoadPage download = session.start(FileDownLoadPage.class, shadowOf(detail).getNextStartedActivity());
		File got = new File(shadowOf(download).getNextStartedActivity().getData().getPath());
		assertEquals("计科1901 李明", new String(Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void refreshBroadcastShowsMailReadElsewhere() throws Exception {
		openMail(0);
		page.sendBroadcast(new Intent("com.belsario.email.business.email.view"));
		PortalSession.settle(1500);
		assertEquals(View.INVISIBLE, row(0).findViewById(R.id.iv_isRead).getVisibility());
	}

	/** 标为已读后再删除：删除后自行退出编辑；再打开时从缓存显示同样的邮件与已读标记 */
	@Test
	public void deleteAfterMarkReadLeavesEditMode() throws Exception {
		page.findViewById(5).performClick(); // 编辑（页面给的编号）
		list.performItemClick(row(0), 0, 0); // 期末考试安排，未读
		page.findViewById(12).performClick(); // 标为已读
		PortalSession.settle(1500);
		page.findViewById(5).performClick();
		list.performItemClick(row(1), 1, 1); // 选课提醒
		page.findViewById(11).performClick(); // 删除
		ShadowDialog.getLatestDialog().findViewById(com.belsario.core.R.id.bt_exit_dialog_ok).performClick();
		PortalSession.settle(1500);
		assertEquals(View.VISIBLE, page.findViewById(5).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(6).getVisibility()); // 取消
		AppUtil.saveServeAddress("127.0.0.1:1", session.app); // 门户不通，只有缓存
		page = session.start(EmailListPage.class, null);
		list = (ListView) page.findViewById(R.id.lv_inBoxList);
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("期末考试安排", text(row(0), R.id.tv_content));
		assertEquals(View.INVISIBLE, row(0).findViewById(R.id.iv_isRead).getVisibility());
	}

	@Test
	public void emptyInboxSaysNoMail() throws Exception {
		openInbox("2020015", "xs2020015");
		assertEquals("暂无邮件", ((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText().toString());
	}

	/** 应用中心 → 邮件 → 写邮件，按应用的 Intent 打开写邮件页 */
	private EmailEditPage compose() throws Exception {
		N_Aty_AppCenter centre = session.start(N_Aty_AppCenter.class, new Intent().putExtra("appType", "mh").putExtra("fromPage", "LogicActivity"));
		PortalSession.settle(1500);
		GridView office = (GridView) centre.findViewById(com.belsario.R.id.nac_nsgv); // 第一个分类：办公
		office.performItemClick(null, 1, 1); // 邮件
		page = session.start(EmailListPage.class, shadowOf(centre).getNextStartedActivity());
		page.findViewById(8).performClick(); // 写新邮件（页面给 iv_sendMail 的 id）
		EmailEditPage edit = session.start(EmailEditPage.class, shadowOf(page).getNextStartedActivity());
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		((EditText) edit.findViewById(R.id.et_emailtitle)).setText("借用投影仪");
		((EditText) edit.findViewById(R.id.et_emailcontent)).setText("王老师您好，明天上午借用投影仪。");
		return edit;
	}

	@Test
	public void writtenMailReachesReceiversInbox() throws Exception {
		EmailEditPage edit = compose();
		edit.findViewById(R.id.b_emailrecipientsadd).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		EmailReceiverListPage picker = session.start(EmailReceiverListPage.class, pick);
		ListView tree = (ListView) picker.findViewById(R.id.listView1);
		tree.performItemClick(null, 1, 1); // 加载并展开教务处的下级
		PortalSession.settle(1000);
		int pos = 0;
		while (!((ContactNode) tree.getAdapter().getItem(pos)).getName().equals("王建国")) {
			pos++;
		}
		tree.getAdapter().getView(pos, null, tree).findViewById(R.id.checkBox1).performClick();
		picker.findViewById(R.id.b_add).performClick();
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("王建国  X", ((TextView) edit.findViewById(R.id.ll_emailedit_inner_recipients).findViewWithTag("2-t1001")).getText().toString());

		edit.findViewById(R.id.b_emaileditsend).performClick();
		PortalSession.settle(1500);
		assertEquals(edit.getString(R.string.msg_email_send_succes), ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		session.login("t1001", "js1001"); // 收件人在同一门户替身上的收件箱
		page = session.start(EmailListPage.class, null);
		list = (ListView) page.findViewById(R.id.lv_inBoxList);
		assertEquals("李明", text(row(0), R.id.tv_sender));
		assertEquals("借用投影仪", text(row(0), R.id.tv_content));
	}

	/** 写邮件选图：选中第一张后划到最后，复用它格子的图不显示选中的灰罩 */
	@Test
	public void pickedMarkStaysWithItsPicture() throws Exception {
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.mkdirs();
		for (int i = 0; i < 15; i++) {
			new File(camera, "p" + i + ".jpg").createNewFile();
		}
		EmailEditPage edit = compose();
		edit.findViewById(R.id.b_email_addfile).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		RecyclerView pics = (RecyclerView) edit.getFragmentManager().findFragmentByTag("myuploaddailog").getView().findViewById(R.id.dailog_email_file_recycler);
		pics.getChildAt(0).findViewById(R.id.item_dailog_email_pic).performClick();
		for (int i = 0; i < 14; i++) { // 一格一格划，划出的格子回收后给后面的图用
			pics.scrollBy(pics.getChildAt(0).getWidth(), 0);
		}
		assertEquals(14, pics.getChildAdapterPosition(pics.getChildAt(pics.getChildCount() - 1)));
		for (int i = 0; i < pics.getChildCount(); i++) {
			assertNull(((ImageView) pics.getChildAt(i).findViewById(R.id.item_dailog_email_pic)).getColorFilter());
		}
	}

	@Test
	public void mailWithoutReceiverIsRefused() throws Exception {
		EmailEditPage edit = compose();
		edit.findViewById(R.id.b_emaileditsend).performClick();
		PortalSession.settle(500);
		assertEquals(edit.getString(R.string.msg_add_email_receiver), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}
}
