/*
 * Runs contact-detail actions on the main thread, chosen by message code. Code 90 refreshes the
 * follow marker, 91 and 92 add or remove a follow record keyed by phone, 93 saves to the device
 * contacts, and 94 opens the QR screen.
 */
package com.belsario.business.mh.directories.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsario.ResourceIds;
import com.belsario.business.mh.directories.data.db.FollowsDao;

class ContactDetailHandler extends Handler
{
	final ContactDetailActivity activity;
	
	ContactDetailHandler(ContactDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 90:
			// Follow state is looked up only by phone number. The icon and the follow label used
			// later by the save action both reflect that result.
			if(FollowsDao.getInstance(activity).isFollowed(activity.phone))
			{
				activity.followIcon.setVisibility(View.VISIBLE);
				activity.followLabel = activity.getString(ResourceIds.StringIds.contact_cancle_follows);
			} else {
				activity.followIcon.setVisibility(View.GONE);
				activity.followLabel = activity.getString(ResourceIds.StringIds.contact_add_follows);
			}
			break;
		case 91:
			FollowsDao.getInstance(activity).addFollow(activity.contactName, activity.phone, activity.photoId);
			break;
		case 92:
			FollowsDao.getInstance(activity).removeFollow(activity.phone);
			break;
		case 93:
			activity.addContact(activity.phone, activity.contactName, activity.email);
			break;
		case 94:
			// These keys match what ZXingActivity reads from its extras. Renaming one here needs
			// the same change there.
			Bundle bundle = new Bundle();
			bundle.putString("name", activity.contactName);
			bundle.putString("phone", activity.phone);
			bundle.putInt("contactId", activity.contactId);
			bundle.putLong("photoID", activity.photoId);
			activity.showActivity(activity, ZXingActivity.class, bundle); 
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
