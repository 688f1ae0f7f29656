package com.belsario.business.mh.directories;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.directories.view.ContactDetailActivity;
import com.belsario.business.mh.directories.view.OfficeContactsActivity;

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

	@Test
	public void showsContactDetail() throws Exception {
		Intent intent = new Intent().putExtra("is", true).putExtra("contactId", "t1003").putExtra("name", "孙丽");
		ContactDetailActivity page = session.start(ContactDetailActivity.class, intent);
		TextView phone = (TextView) page.findViewById(ResourceIds.Id.mc_phone).findViewById(ResourceIds.Id.mcdetail_tv_value);
		assertEquals("13900001003", phone.getText().toString());
	}
}
