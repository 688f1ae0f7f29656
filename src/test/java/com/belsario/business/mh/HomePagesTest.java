package com.belsario.business.mh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.homepage.view.HomeNewsPage;
import com.belsario.business.mh.homepage.view.RecommendDetailPage;
import com.belsario.business.qrcodepage.QRCodePage;
import com.belsario.business.weixin.view.ListWeixin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 首页新闻详情、推荐详情、二维码页、微信公众号列表：内容来自门户替身 */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

	private PortalSession s;

	@Before
	public void setUp() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
	}

	@After
	public void tearDown() {
		s.stop();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void newsPageShowsTheNewsOfThePortal() throws Exception {
		HomeNewsPage page = s.start(HomeNewsPage.class, new Intent().putExtra("newsId", "102").putExtra("newsTitle", "图书馆"));
		assertEquals("图书馆延长夜间开放时间", text(page, R.id.tv_home_news_newsTitle));
		assertTrue(text(page, R.id.tv_home_news_newsTime).endsWith("2024-09-10"));
		WebView web = (WebView) page.findViewById(R.id.wv_home_news_content);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("开放至23:00"));
	}

	@Test
	public void unknownNewsShowsTheErrorText() throws Exception {
		HomeNewsPage page = s.start(HomeNewsPage.class, new Intent().putExtra("newsId", "999"));
		assertEquals(page.getString(R.string.str_tv_get_data_err_text), text(page, R.id.tv_page_inner_loading_text));
	}

	@Test
	public void recommendPageShowsTheRecommendation() throws Exception {
		RecommendDetailPage page = s.start(RecommendDetailPage.class, new Intent().putExtra("recommendId", "12").putExtra("recommendTitle", "图书馆新馆"));
		assertEquals("图书馆新馆正式启用", text(page, R.id.tv_home_news_newsTitle));
		assertTrue(text(page, R.id.tv_home_news_newsFrom).endsWith("图书馆"));
	}

	@Test
	public void qrCodePageLoadsTheDownloadAddress() throws Exception {
		QRCodePage page = s.start(QRCodePage.class, null);
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_qrcode).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.download_url_loading).getVisibility());
	}

	@Test
	public void weixinListShowsThePortalsAccounts() throws Exception {
		ListWeixin page = s.start(ListWeixin.class, null);
		ListView list = (ListView) page.findViewById(R.id.weixin_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("图书馆服务号", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
	}
}
