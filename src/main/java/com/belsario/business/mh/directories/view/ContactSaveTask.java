/*
 * When run, records the contact currently shown in ContactDetailActivity (name, phone and photo
 * id) through OftensDao.
 */
package com.belsario.business.mh.directories.view;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.db.OftensDao;

class ContactSaveTask implements Runnable
{
	final ContactDetailActivity activity;
	
	ContactSaveTask(ContactDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		Contact contact = new Contact(activity.contactName, activity.phone);
		// photoId is not a constructor argument, so it is copied separately.
		contact.photoId = activity.photoId;
		OftensDao.getInstance(activity).addOften(contact);
	}
}
