package com.belsario.business.meetingreceipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.ResourceIds.Id;
import com.belsario.business.mh.login.PortalCase;
import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.business.mh.login.task.NewLoginTask;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 会议回执：待回执列表来自门户替身；参加回执提交后会议移到已回执，详情显示提交的原因 */
@RunWith(RobolectricTestRunner.class)
public class MeetingReceiptActivityTest extends PortalCase {

	private void login(String account, String password) throws Exception {
		final String[] token = new String[1];
		new NewLoginTask(app, account, password, new LoginCallback() {
			public void onLoginSuccess(Object user, String t) {
				token[0] = t;
			}

			public void onError(String errMsg) {
			}
		}, AppUtil.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		SharedPrefs.saveToken(app, await(() -> token[0]));
	}

	private ListView list(MeetingReceiptActivity a, MeetingReceiptFragment f, int count) throws Exception {
		ListView lv = (ListView) f.getView().findViewById(Id.list_mr);
		await(() -> lv.getAdapter().getCount() == count);
		return lv;
	}

	@Test
	public void pendingReceiptAnsweredMovesToDone() throws Exception {
		login("t1001", "js1001");
		MeetingReceiptActivity a = Robolectric.buildActivity(MeetingReceiptActivity.class).setup().get();
		ListView pending = list(a, a.pendingFragment, 2);
		assertEquals("学期工作部署会", ((MeetingReceiptAdapter) pending.getAdapter()).getItemAt(0).getTitle());

		pending.performItemClick(null, 0, 0);
		Intent detail = awaitStarted();
		MeetingReceiptDetailActivity d = Robolectric.buildActivity(MeetingReceiptDetailActivity.class, detail).setup().get();
		assertTrue(((TextView) d.findViewById(Id.detail_mr)).getText().toString().contains("行政楼三楼会议室"));
		d.receiptSwitch.setChecked(true);
		((EditText) d.findViewById(Id.et_mr)).setText("晚到十分钟");
		d.findViewById(Id.tv_mrd_sure).performClick();
		Intent back = awaitStarted();
		assertEquals(MeetingReceiptActivity.class.getName(), back.getComponent().getClassName());

		MeetingReceiptActivity b = Robolectric.buildActivity(MeetingReceiptActivity.class).setup().get();
		list(b, b.pendingFragment, 1);
		ListView done = list(b, b.doneFragment, 1);
		assertTrue(((MeetingReceiptAdapter) done.getAdapter()).getItemAt(0).isPresent());
		// 已回执的详情显示提交的原因
		done.performItemClick(null, 0, 0);
		MeetingReceiptDetailActivity answered = Robolectric.buildActivity(MeetingReceiptDetailActivity.class, awaitStarted()).setup().get();
		assertEquals("晚到十分钟", ((EditText) answered.findViewById(Id.et_mr)).getText().toString());
	}
}
