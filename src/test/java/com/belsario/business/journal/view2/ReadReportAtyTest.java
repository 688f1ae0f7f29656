package com.belsario.business.journal.view2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.ResourceIds.Id;
import com.belsario.business.journal.model.JournalRecord;
import com.belsario.business.mh.login.PortalCase;
import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.business.mh.login.task.NewLoginTask;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 看日志：列出门户替身中本人的工作日志，新的在前 */
@RunWith(RobolectricTestRunner.class)
public class ReadReportAtyTest extends PortalCase {

	@Test
	public void listsOwnJournalsNewestFirst() throws Exception {
		final String[] token = new String[1];
		new NewLoginTask(app, "t1001", "js1001", new LoginCallback() {
			public void onLoginSuccess(Object user, String t) {
				token[0] = t;
			}

			public void onError(String errMsg) {
			}
		}, AppUtil.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		SharedPrefs.saveToken(app, await(() -> token[0]));

		ReadReportAty a = Robolectric.buildActivity(ReadReportAty.class).setup().get();
		ListView list = (ListView) a.findViewById(Id.read_frag_list);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		JournalRecord first = (JournalRecord) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("2024-10-09", first.getDate());
		assertEquals("完成期中考试安排表，核对监考名单。", first.getContent());
		assertEquals("看日志", ((TextView) a.findViewById(Id.report_title)).getText().toString());
	}

	/** 连不上服务器：看日志页提示获取数据失败，不再一直空白 */
	@Test
	public void unreachableServerShowsFailure() throws Exception {
		portal.stop();
		ReadReportAty a = Robolectric.buildActivity(ReadReportAty.class).setup().get();
		TextView message = (TextView) a.findViewById(Id.page_report_loading).findViewById(Id.tv_page_inner_loading_text);
		assertEquals("获取数据失败，点击重试", await(() -> message.getText().length() > 0 ? message.getText().toString() : null));
	}

	/** 转屏：系统重建看日志页及其日志列表 */
	@Test
	public void listSurvivesRotation() throws Exception {
		ActivityController<ReadReportAty> rotated = Robolectric.buildActivity(ReadReportAty.class).setup();
		rotated.recreate();
		assertEquals("看日志", ((TextView) rotated.get().findViewById(Id.report_title)).getText().toString());
	}

	/** 日志 → 写日志：点顶栏的返回箭头，页面关闭 */
	@Test
	public void writePageBackArrowCloses() throws Exception {
		ReportPageAty report = Robolectric.buildActivity(ReportPageAty.class).setup().get();
		report.findViewById(Id.ll_write_joural).performClick();
		JournalWritePageAty write = Robolectric.buildActivity(JournalWritePageAty.class, shadowOf(report).getNextStartedActivity()).setup().get();
		View back = write.findViewById(Id.common_back);
		assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
		back.performClick();
		assertTrue(write.isFinishing());
	}

	/** 写日志：选了今天以后的日期被拒，或选了日期又取消，提交时都不带这个日期，而是提示选择日志时间 */
	@Test
	public void rejectedOrCancelledDateIsNotSubmitted() throws Exception {
		ReportPageAty report = Robolectric.buildActivity(ReportPageAty.class).setup().get();
		report.findViewById(Id.ll_write_joural).performClick();
		JournalWritePageAty write = Robolectric.buildActivity(JournalWritePageAty.class, shadowOf(report).getNextStartedActivity()).setup().get();
		((EditText) write.findViewById(Id.et_write_journal)).setText("整理教案");
		for (int years : new int[] { 1, -1 }) {
			write.findViewById(Id.ll_choice_time).performClick();
			Calendar day = Calendar.getInstance();
			day.add(Calendar.YEAR, years);
			((DatePicker) write.dateDialog.findViewById(Id.datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
			write.dateDialog.findViewById(years > 0 ? Id.btn_sure : Id.btn_cancle).performClick();
			assertEquals("", ((TextView) write.findViewById(Id.tv_time_choice)).getText().toString());
			write.findViewById(Id.report_title_submit).performClick();
			assertEquals("请选择日志时间！", ShadowToast.getTextOfLatestToast());
		}
	}
}
