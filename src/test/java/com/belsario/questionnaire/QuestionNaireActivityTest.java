package com.belsario.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.business.mh.login.PortalCase;
import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.business.mh.login.task.NewLoginTask;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.questionnaire.view.QnAddActivity;
import com.belsario.questionnaire.view.QnResultActivity;
import com.belsario.questionnaire.view.QuestionNaireActivity;
import com.belsario.questionnaire.view.fragment.QnPreviewFragment;
import com.belsario.questionnaire.view.fragment.QnSubmitFragment;
import com.belsario.questionnaire.view.fragment.QtListFragment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 微调查：登录后列表显示门户替身的问卷(后发布的在前)，已截止的标为已结束；问卷结果页统计已交的答卷 */
@RunWith(RobolectricTestRunner.class)
public class QuestionNaireActivityTest extends PortalCase {

	static void texts(View v, StringBuilder out) {
		if (v instanceof TextView) {
			out.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** 用门户登录请求登录，并像登录页一样保存 app token */
	public static void login(android.app.Application app, String account, String password) throws Exception {
		final String[] token = {null};
		new NewLoginTask(app, account, password, new LoginCallback() {
			@Override
			public void onLoginSuccess(Object result, String t) {
				token[0] = t;
			}

			@Override
			public void onError(String errMsg) {
				token[0] = "";
			}
		}, AppUtil.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		await(() -> token[0]);
		SharedPrefs.saveToken(app, token[0]);
	}

	@Test
	public void listShowsPortalQuestionnaires() throws Exception {
		login(app, "2019001", "xs2019001");
		QuestionNaireActivity a = Robolectric.buildActivity(QuestionNaireActivity.class).setup().get();
		StringBuilder shown = await(() -> {
			StringBuilder sb = new StringBuilder();
			texts(a.findViewById(R.id.qnframe), sb);
			return sb.indexOf("食堂满意度调查") >= 0 ? sb : null;
		});
		String s = shown.toString();
		assertTrue(s, s.indexOf("图书馆开放时间调查") >= 0 && s.indexOf("图书馆开放时间调查") < s.indexOf("食堂满意度调查"));
		assertTrue(s, s.contains("已结束") && s.contains("进行中"));
		assertEquals("2024/02/01 08:00", s.split("\\|")[1]);
		// 选中的一项白底，另一项透出蓝色的顶栏
		tap(a.findViewById(R.id.qn_unrelease));
		assertEquals(Color.WHITE, ((ColorDrawable) a.findViewById(R.id.qn_unrelease).getBackground().getCurrent()).getColor());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) a.findViewById(R.id.qn_issue).getBackground().getCurrent()).getColor());
	}

	/** 名为 NAME 的问卷在列表中的一项 */
	static View item(View v, String name) {
		if (v.getId() == R.id.qnlist_name && name.equals(((TextView) v).getText().toString())) {
			return (View) v.getParent().getParent();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = item(((ViewGroup) v).getChildAt(i), name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** 问卷结果：点开问卷再点“查看”，结果页列出每题从已交答卷统计的答案 */
	@Test
	public void resultsCountTheSubmittedAnswers() throws Exception {
		login(app, "2019001", "xs2019001");
		QuestionNaireActivity a = Robolectric.buildActivity(QuestionNaireActivity.class).setup().get();
		await(() -> item(a.findViewById(R.id.qnframe), "食堂满意度调查")).findViewById(R.id.qnlist_linear_top).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		item(a.findViewById(R.id.qnframe), "食堂满意度调查").findViewById(R.id.qnlist_tab3).performClick();
		QnResultActivity r = Robolectric.buildActivity(QnResultActivity.class, awaitStarted()).setup().get();
		assertEquals("食堂满意度调查", ((TextView) r.findViewById(R.id.qnweb_title)).getText().toString());
		String url = shadowOf((WebView) r.findViewById(R.id.qnweb_webView)).getLastLoadedUrl();
		String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(page, page.contains("共 2 人参与") && page.contains("米饭：2 票") && page.contains("每周几次：1 票") && page.contains("平均 4.5 分")
				&& page.contains("菜品再丰富些"));
	}

	/** 像用户一样点 V：它在屏幕上有大小；之后等一秒(防重复点击、切换动画) */
	static void tap(View v) {
		assertTrue(v + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** qnadd_frame 里只有一页：TYPE 的 fragment 的视图 */
	static void alone(QnAddActivity a, Class<? extends Fragment> type) {
		ViewGroup frame = (ViewGroup) a.findViewById(R.id.qnadd_frame);
		Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.qnadd_frame);
		assertTrue(String.valueOf(f), type.isInstance(f));
		assertEquals(1, frame.getChildCount());
		assertTrue(frame.getChildAt(0) == f.getView() && f.getView().isShown());
	}

	/** 登录后在问卷列表点“新建”，填标题 TITLE 并创建：答编辑问卷页 */
	private QnAddActivity newQuestionnaire(String title) throws Exception {
		login(app, "2019001", "xs2019001");
		QuestionNaireActivity list = Robolectric.buildActivity(QuestionNaireActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		tap(list.findViewById(R.id.qn_add));
		QnAddActivity a = Robolectric.buildActivity(QnAddActivity.class, awaitStarted()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) a.findViewById(R.id.newqn_title)).setText(title);
		tap(a.findViewById(R.id.btn_newadd));
		return a;
	}

	/** 添加题目 → 单选题，填题目 TITLE 与前两个选项，确定 */
	private static void addSingleChoice(QnAddActivity a, String title, String first, String second) {
		tap(a.findViewById(R.id.qtadd));
		tap(a.findViewById(R.id.qts_tv_dx));
		((EditText) a.findViewById(R.id.q_title)).setText(title);
		ViewGroup choices = (ViewGroup) a.findViewById(R.id.q_qclinear);
		((EditText) choices.getChildAt(0)).setText(first);
		((EditText) choices.getChildAt(1)).setText(second);
		tap(a.findViewById(R.id.q_btn_makesure));
	}

	/** 新建问卷：创建 → 添加题目 → 确定，题目列表、预览问卷、提交问卷各自单独显示；提交后列表里有新问卷 */
	@Test
	public void createShowsOnePageAtATimeAndPublishes() throws Exception {
		QnAddActivity a = newQuestionnaire("宿舍作息调查");
		addSingleChoice(a, "几点熄灯", "22点", "23点");
		alone(a, QtListFragment.class);
		tap(a.findViewById(R.id.qnadd_next)); // 保存
		alone(a, QnPreviewFragment.class);
		tap(a.findViewById(R.id.qnadd_next)); // 发布
		alone(a, QnSubmitFragment.class);
		tap(a.findViewById(R.id.btn_comp_mas));
		await(() -> a.isFinishing());
		QuestionNaireActivity again = Robolectric.buildActivity(QuestionNaireActivity.class).setup().get();
		assertNotNull(await(() -> item(again.findViewById(R.id.qnframe), "宿舍作息调查")));
	}

	/** 新建问卷里加两道题，展开第二道点“删除”：列表只剩第一道 */
	@Test
	public void deleteTopicKeepsTheOthers() throws Exception {
		QnAddActivity a = newQuestionnaire("宿舍作息调查");
		addSingleChoice(a, "几点熄灯", "6点", "7点");
		addSingleChoice(a, "几点起床", "6点", "7点");
		View second = ((ViewGroup) a.findViewById(R.id.hfrecycler)).getChildAt(2);
		tap(second.findViewById(R.id.qtlist_cll));
		tap(second.findViewById(R.id.qtlist_tab2));
		StringBuilder shown = new StringBuilder();
		texts(a.findViewById(R.id.hfrecycler), shown);
		assertTrue(shown.toString(), shown.indexOf("几点熄灯") > 0 && shown.indexOf("几点起床") < 0);
	}
}
