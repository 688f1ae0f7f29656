package com.belsario.business.lostandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.lostandfound.view.ChangeTypeActivity;
import com.belsario.business.lostandfound.view.ChoiceTypeActivity;
import com.belsario.business.lostandfound.view.LostFoundBrowseActivity;
import com.belsario.business.lostandfound.view.LostFoundEditActivity;
import com.belsario.business.lostandfound.view.LostFoundSearchActivity;
import com.belsario.business.lostandfound.view.LostFoundUnpassDetailActivity;
import com.belsario.business.lostandfound.view.LostFoundWebActivity;
import com.belsario.business.lostandfound.view.MyLostFoundActivity;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.feedback.custom.ZzImageBox;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 失物招领：列表、搜索、我的发布、发布、详情与登记招领人，数据来自门户替身 */
@RunWith(RobolectricTestRunner.class)
public class LostFoundTest {
	private PortalSession session;

	@Before
	public void login() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
	}

	@After
	public void stop() {
		session.stop();
	}

	/** 列表中各条的标题（及状态） */
	static List<String> items(Activity page, int recyclerId) {
		RecyclerView rv = (RecyclerView) page.findViewById(recyclerId);
		rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 480, 2000);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rv.getChildCount(); i++) {
			View v = rv.getChildAt(i);
			out.add(((TextView) v.findViewById(R.id.item_lostfound_title)).getText() + "/"
					+ ((TextView) v.findViewById(R.id.item_lostfound_flag)).getText());
		}
		return out;
	}

	private void setType(boolean textOnly) {
		session.app.getSharedPreferences("type_choice", Context.MODE_PRIVATE).edit().putBoolean("ishave", textOnly).commit();
	}

	@Test
	public void appCentreOpensTypeChoiceThenBrowse() throws Exception {
		Intent in = new Intent().putExtra("title", "失物招领").putExtra("StrName", "失物招领").putExtra("url", "");
		ChoiceTypeActivity page = session.start(ChoiceTypeActivity.class, in);
		page.findViewById(R.id.type_have_).performClick();
		assertEquals(LostFoundBrowseActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
		assertTrue(session.app.getSharedPreferences("type_choice", 0).getBoolean("ishave", false));
	}

	@Test
	public void browseShowsPassedPostsByClaimState() throws Exception {
		LostFoundBrowseActivity page = session.start(LostFoundBrowseActivity.class, null);
		assertEquals("[黑色双肩包/招领, 丢失蓝色雨伞/寻物, 寻找U盘/寻物]", items(page, R.id.lf_recycler).toString());
		page.findViewById(R.id.lf_received).performClick();
		PortalSession.settle(1000);
		View received = ((ViewGroup) page.findViewById(R.id.lf_frame)).getChildAt(1);
		RecyclerView rv = (RecyclerView) received.findViewById(R.id.lf_recycler);
		assertEquals(1, rv.getAdapter().getItemCount());
		assertTrue(session.app.getSharedPreferences("type_choice", 0).contains("isfirst"));
	}

	@Test
	public void searchFindsByTitleAndWantsText() throws Exception {
		LostFoundSearchActivity page = session.start(LostFoundSearchActivity.class, new Intent().putExtra("searchType", "0"));
		assertEquals("未认领", ((TextView) page.findViewById(R.id.lfs_title)).getText().toString());
		page.findViewById(R.id.lfs_tv_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.lfs_et_target)).setText("雨伞");
		page.findViewById(R.id.lfs_tv_search).performClick();
		PortalSession.settle(1500);
		assertEquals("[丢失蓝色雨伞/寻物]", items(page, R.id.lf_recycler).toString());
	}

	@Test
	public void searchWithoutMatchSaysNoData() throws Exception {
		LostFoundSearchActivity page = session.start(LostFoundSearchActivity.class, new Intent().putExtra("searchType", "1"));
		((EditText) page.findViewById(R.id.lfs_et_target)).setText("雨伞");
		page.findViewById(R.id.lfs_tv_search).performClick();
		PortalSession.settle(1500);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myPostsShowReviewStateAndOpenRejected() throws Exception {
		MyLostFoundActivity page = session.start(MyLostFoundActivity.class, null);
		assertEquals("[丢失蓝色雨伞/审核通过, 寻找耳机/审核未通过]", items(page, R.id.lf_recycler).toString());
		((RecyclerView) page.findViewById(R.id.lf_recycler)).getChildAt(1).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(LostFoundUnpassDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("描述不清楚，请补充耳机品牌", next.getStringExtra("reason"));
	}

	@Test
	public void rejectedDetailShowsReasonAndResubmits() throws Exception {
		Intent in = new Intent().putExtra("title", "寻找耳机").putExtra("flag", "0").putExtra("ispass", "1").putExtra("content", "白色蓝牙耳机左耳")
				.putExtra("timecreatestr", "2026-12-03 18:40").putExtra("place", "体育馆").putExtra("reason", "描述不清楚，请补充耳机品牌");
		LostFoundUnpassDetailActivity page = session.start(LostFoundUnpassDetailActivity.class, in);
		assertEquals("失败原因", ((TextView) page.findViewById(R.id.tvbz)).getText().toString());
		assertEquals("寻物", ((TextView) page.findViewById(R.id.lfd_type)).getText().toString());
		page.findViewById(R.id.lfd_again).performClick();
		Intent edit = shadowOf(page).getNextStartedActivity();
		assertEquals(LostFoundEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("体育馆", edit.getStringExtra("place"));
	}

	@Test
	public void publishTextPostShowsInMyPostsAsOnCheck() throws Exception {
		LostFoundEditActivity page = session.start(LostFoundEditActivity.class, null);
		assertEquals(View.GONE, page.findViewById(R.id.lfe_phone).getVisibility());
		page.findViewById(R.id.lfe_find).performClick();
		((EditText) page.findViewById(R.id.lfe_title)).setText("丢失钱包");
		((EditText) page.findViewById(R.id.lfe_place)).setText("二食堂");
		((EditText) page.findViewById(R.id.lfe_content)).setText("棕色皮夹");
		page.findViewById(R.id.lfe_submit).performClick();
		PortalSession.settle(1500);
		assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(page.isFinishing());
		MyLostFoundActivity mine = session.start(MyLostFoundActivity.class, null);
		assertEquals("丢失钱包/审核中", items(mine, R.id.lf_recycler).get(0));
	}

	@Test
	public void publishWithImageWantsTitleAndPhone() throws Exception {
		setType(false);
		LostFoundEditActivity page = session.start(LostFoundEditActivity.class, null);
		page.findViewById(R.id.lfe_submit).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.lfe_title)).setText("捡到水杯");
		((EditText) page.findViewById(R.id.lfe_place)).setText("操场");
		((EditText) page.findViewById(R.id.lfe_content)).setText("绿色保温杯");
		page.findViewById(R.id.lfe_submit).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		File image = File.createTempFile("cup", ".png");
		Files.write(image.toPath(), new byte[] {1, 2, 3});
		((ZzImageBox) page.findViewById(R.id.zz_image_box_lostandfound)).addImage(image.getPath());
		((EditText) page.findViewById(R.id.lfe_phone)).setText("13800000001");
		page.findViewById(R.id.lfe_submit).performClick();
		PortalSession.settle(2000);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		Map<String, String> post = session.portal.row("lostfound", "title", "捡到水杯");
		assertEquals("13800000001", post.get("phone"));
		assertTrue(post.get("image").endsWith(image.getName()));
	}

	private LostFoundWebActivity openDetail(String id) throws Exception {
		setType(false);
		String url = "http://" + session.portal.getAddress() + "/zftal-mobile/serviceManager/loss_detail.html?id=" + id;
		LostFoundWebActivity page = session.start(LostFoundWebActivity.class,
				new Intent().putExtra("flag", "0").putExtra("url", url).putExtra("id", id).putExtra("shareable", true));
		WebView web = (WebView) page.findViewById(R.id.lf_webViewContent);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		return page;
	}

	@Test
	public void detailPageNamesWhoFoundIt() throws Exception {
		LostFoundWebActivity page = openDetail("3");
		assertEquals("找回详情", ((TextView) page.findViewById(R.id.common_topbar_title)).getText().toString());
		((EditText) page.findViewById(R.id.et_lfsubmitperson)).setText("张三");
		page.findViewById(R.id.tv_lfsubmitperson).performClick();
		PortalSession.settle(1500);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		LostFoundBrowseActivity browse = session.start(LostFoundBrowseActivity.class, null);
		browse.findViewById(R.id.lf_received).performClick();
		PortalSession.settle(1000);
		View received = ((ViewGroup) browse.findViewById(R.id.lf_frame)).getChildAt(1);
		assertEquals(2, ((RecyclerView) received.findViewById(R.id.lf_recycler)).getAdapter().getItemCount());
	}

	@Test
	public void detailOfOthersPostIsRefused() throws Exception {
		LostFoundWebActivity page = openDetail("1");
		((EditText) page.findViewById(R.id.et_lfsubmitperson)).setText("张三");
		page.findViewById(R.id.tv_lfsubmitperson).performClick();
		PortalSession.settle(1500);
		assertEquals("不是您发布的信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingReopensTypeChoice() throws Exception {
		ChangeTypeActivity page = session.start(ChangeTypeActivity.class, null);
		assertEquals("设置", ((TextView) page.findViewById(R.id.common_topbar_title)).getText().toString());
		page.findViewById(R.id.tv_changetype).performClick();
		assertEquals(ChoiceTypeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(session.app.getSharedPreferences("type_choice", 0).getBoolean("isfirst", false));
	}
}
