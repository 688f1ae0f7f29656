package com.belsario.business.mh.directories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.directories.view.ContactDetailActivity;
import com.belsario.business.mh.directories.view.DepListActivity;
import com.belsario.business.mh.directories.view.OfficeContactsActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 办公通讯录：本人部门及其人员、联系人详情来自门户替身 */
@RunWith(RobolectricTestRunner.class)
public class OfficeContactsTest {
	private PortalSession session;

	@Before
	public void loginAsStaff() throws Exception {
		session = new PortalSession().login("t1001", "js1001");
	}

	@After
	public void stop() {
		session.stop();
	}

	@Test
	public void showsOwnDepartmentPeople() throws Exception {
		OfficeContactsActivity page = session.start(OfficeContactsActivity.class, null);
		assertEquals("教务处", ((TextView) page.findViewById(ResourceIds.Id.myorganization)).getText().toString());
		assertEquals(2, ((RecyclerView) page.findViewById(ResourceIds.Id.office_recycler)).getAdapter().getItemCount());
	}

	/** 组织架构：点教务处，其下级部门页盖住上一页，上一页不透出 */
	@Test
	public void subDepartmentPageHidesTheOneBelow() throws Exception {
		OfficeContactsActivity page = session.start(OfficeContactsActivity.class, null);
		page.findViewById(ResourceIds.Id.organizations).performClick();
		DepListActivity tree = session.start(DepListActivity.class, shadowOf(page).getNextStartedActivity());
		RecyclerView deps = (RecyclerView) tree.findViewById(ResourceIds.Id.office_recycler);
		View row = null;
		for (int i = 0; row == null; i++) {
			TextView name = (TextView) deps.getChildAt(i).findViewById(ResourceIds.Id.office_dep);
			row = name != null && name.getText().toString().startsWith("教务处 ") ? deps.getChildAt(i) : null;
		}
		assertTrue(row.getHeight() > 0);
		row.performClick();
		PortalSession.settle(1000);
		List<Fragment> pages = tree.getSupportFragmentManager().getFragments();
		View top = pages.get(pages.size() - 1).getView();
		assertEquals(2, pages.size());
		assertEquals(0xff, Color.alpha(((ColorDrawable) top.getBackground()).getColor()));
	}

	@Test
	public void showsContactDetail() throws Exception {
		Intent intent = new Intent().putExtra("is", true).putExtra("contactId", "t1003").putExtra("name", "孙丽");
		ContactDetailActivity page = session.start(ContactDetailActivity.class, intent);
		TextView phone = (TextView) page.findViewById(ResourceIds.Id.mc_phone).findViewById(ResourceIds.Id.mcdetail_tv_value);
		assertEquals("13900001003", phone.getText().toString());
	}
}
