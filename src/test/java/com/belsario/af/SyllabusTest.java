package com.belsario.af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.belsario.R;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.af.af_syllabus.SyllabusMorePage;
import com.belsario.af.af_syllabus.SyllabusMorePage.SyllabusType;
import com.belsario.business.mh.PortalSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 课表：课表设置页记下所选类型并回到课表管理；管理页无有效类型时取配置的默认类型 */
@RunWith(RobolectricTestRunner.class)
public class SyllabusTest {
	private PortalSession session;

	@Before
	public void login() throws Exception {
		session = new PortalSession().login("t1001", "js1001");
	}

	@After
	public void stop() {
		session.stop();
	}

	@Test
	public void morePageSavesPickedType() throws Exception {
		SyllabusMorePage.saveSelectedType(session.app, SyllabusType.TEACHER_SYLLABUS);
		SyllabusMorePage page = session.start(SyllabusMorePage.class, null);
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_syllabus_teachersyllabus).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_syllabus_mysyllabus).getVisibility());

		page.findViewById(R.id.rl_type_lessonsyllabus).performClick();
		assertEquals(SyllabusType.LESSON_SYLLABUS, SyllabusMorePage.loadSelectedType(page));
		assertEquals(SyllabusManager.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void managerTakesDefaultTypeWhenNoneSaved() throws Exception {
		SyllabusManager manager = session.start(SyllabusManager.class, null);
		assertTrue(manager.isFinishing());
		assertEquals(SyllabusType.MY_SYLLABUS, SyllabusMorePage.loadSelectedType(manager));
		// 课表页面未编入本工程：不跳转
		assertNull(shadowOf(manager).getNextStartedActivity());
	}
}
