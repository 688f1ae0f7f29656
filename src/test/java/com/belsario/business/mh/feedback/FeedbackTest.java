package com.belsario.business.mh.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.StrictMode;
import android.webkit.WebView;
import android.widget.EditText;

import com.belsario.R;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.feedback.custom.ZzImageBox;
import com.belsario.business.mh.feedback.view.FeedbackAndReplyPage;
import com.belsario.business.mh.feedback.view.SuggestionsActivity;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 设置 → 投递建议：意见反馈（文字与图片）存入门户替身，我的回复列出它们和学校的回复 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	private PortalSession s;

	@Before
	public void login() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
	}

	@After
	public void stop() {
		s.stop();
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
	}

	private static String fetch(String url) throws Exception {
		return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void feedbackWithPictureIsListedInMyReplies() throws Exception {
		FeedbackAndReplyPage page = s.start(FeedbackAndReplyPage.class, null);
		page.findViewById(R.id.feedback_tv).performClick();
		SuggestionsActivity form = s.start(SuggestionsActivity.class, shadowOf(page).getNextStartedActivity());
		form.findViewById(R.id.suggestions_sumbit_tv).performClick();
		assertEquals("问题与意见必填哦！", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.comments_et)).setText("图书馆自习座位太少");
		File image = File.createTempFile("seats", ".png");
		Files.write(image.toPath(), new byte[] {1, 2, 3});
		((ZzImageBox) form.findViewById(R.id.zz_image_box)).addImage(image.getPath());
		form.findViewById(R.id.suggestions_sumbit_tv).performClick();
		PortalSession.settle(2000);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

		FeedbackAndReplyPage back = s.start(FeedbackAndReplyPage.class, shadowOf(form).getNextStartedActivity());
		back.findViewById(R.id.reply_tv).performClick();
		WebModuleOaActivity replies = s.start(WebModuleOaActivity.class, shadowOf(back).getNextStartedActivity());
		String html = fetch(shadowOf((WebView) replies.findViewById(R.id.webViewContent)).getLastLoadedUrl());
		// 新的反馈在前（尚无回复），之前的反馈带着学校的回复
		assertTrue(html, html.indexOf("图书馆自习座位太少") < html.indexOf("宿舍区晚上路灯太暗") && html.contains("回复：已转后勤处，本周内更换路灯"));
		Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(html);
		assertTrue(html, img.find());
		assertArrayEquals(new byte[] {1, 2, 3}, new URL(img.group(1)).openStream().readAllBytes());
	}
}
