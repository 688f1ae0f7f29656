package com.belsario.business.performance.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsario.ResourceIds.Id;
import com.belsario.business.mh.login.PortalCase;
import com.belsario.business.mh.login.callback.LoginCallback;
import com.belsario.business.mh.login.task.NewLoginTask;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 成绩查询：显示门户替身中本人的成绩，按学期分组 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceActivityTest extends PortalCase {

	@Test
	public void showsOwnScores() throws Exception {
		final String[] token = new String[1];
		new NewLoginTask(app, "2019001", "xs2019001", new LoginCallback() {
			public void onLoginSuccess(Object user, String t) {
				token[0] = t;
			}

			public void onError(String errMsg) {
			}
		}, AppUtil.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		SharedPrefs.saveToken(app, await(() -> token[0]));

		PerformanceActivity a = Robolectric.buildActivity(PerformanceActivity.class).setup().get();
		await(() -> a.performances);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		RecyclerView list = (RecyclerView) a.findViewById(Id.perform_recycler);
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("2023-2024学年第二学期", ((TextView) a.findViewById(Id.performance_sticky).findViewById(Id.performance_sticky_tv)).getText().toString());
		assertEquals("成绩数据提供日期: 2024-07-10\n数据以教务系统为准,此处数据仅供参考", ((TextView) a.findViewById(Id.tv_notice)).getText().toString());
	}
}
