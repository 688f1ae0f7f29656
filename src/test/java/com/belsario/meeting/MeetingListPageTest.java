package com.belsario.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.login.PortalCase;
import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.business.mh.login.task.NewLoginTask;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.meeting.business.meeting.meetinglist.ListPage;
import com.belsario.meeting.business.meeting.view.MeetingDetailPage;
import com.belsario.meeting.business.meeting.view.MeetingListPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 会议查看：我的会议只列出本人参加的会议（新的在前），点开看到会议地点与正文 */
@RunWith(RobolectricTestRunner.class)
public class MeetingListPageTest extends PortalCase {

	@Test
	public void myMeetingsListedAndDetailOpens() throws Exception {
		final String[] token = new String[1];
		new NewLoginTask(app, "2019001", "xs2019001", new LoginCallback() {
			public void onLoginSuccess(Object user, String t) {
				token[0] = t;
			}

			public void onError(String errMsg) {
			}
		}, AppUtil.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		SharedPrefs.saveToken(app, await(() -> token[0]));
		assertEquals("2019001", UserInfo.getInstance().getAccount());

		Robolectric.buildActivity(MeetingListPage.class).setup();
		Intent list = awaitStarted();
		ListPage page = Robolectric.buildActivity(ListPage.class, list).setup().get();
		ListView lv = await(() -> {
			ListView v = (ListView) page.findViewById(R.id.refreshablelist);
			return v != null && v.getAdapter() != null && v.getAdapter().getCount() > 2 ? v : null;
		});
		int headers = lv.getHeaderViewsCount();
		assertEquals(2, lv.getAdapter().getCount() - headers - lv.getFooterViewsCount());
		TextView first = (TextView) lv.getAdapter().getView(headers, null, lv).findViewById(R.id.tv_meeting_title);
		assertEquals("学生干部座谈会", first.getText().toString());

		lv.performItemClick(null, 1, 1);
		Intent detail = awaitStarted();
		MeetingDetailPage d = Robolectric.buildActivity(MeetingDetailPage.class, detail).setup().get();
		TextView content = (TextView) d.findViewById(R.id.tv_meeting_detail_content);
		await(() -> content.getText().toString().contains("学生干部"));
		assertTrue(content.getText().toString().contains("听取学生干部"));
		assertEquals("学生活动中心二楼", ((TextView) d.findViewById(R.id.tv_meeting_detail_place)).getText().toString());
	}
}
