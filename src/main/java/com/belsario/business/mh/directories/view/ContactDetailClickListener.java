/*
 * Handles single clicks on the contact detail screen by the Integer tag of the clicked view: tag
 * 11 saves the contact locally, and tags 16 and 17 dial the mobile or office number.
 */
package com.belsario.business.mh.directories.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.core.util.SingleClickListener;

/**
 * 联系人详情点击监听
 */
class ContactDetailClickListener extends SingleClickListener
{
	final ContactDetailActivity activity;
	
	ContactDetailClickListener(ContactDetailActivity contactDetailActivity)
	{
		this.activity = contactDetailActivity;
	}

	@Override
	public void onOnceClick(View view) {
		// Every view wired to this listener must carry an Integer tag. Tags other than 11, 16 and
		// 17 do nothing.
		switch((Integer)view.getTag()) {
		case 11:
			// With no phone number, a toast is shown instead of saving.
			if (TextUtils.isEmpty(activity.phone)) {
				Toast.makeText(activity, "对不起 未获取到电话号码", Toast.LENGTH_SHORT).show();
			} else {
				activity.insertContact(activity.followLabel, activity.getString(ResourceIds.StringIds.contact_addtolocal), activity.getString(ResourceIds.StringIds.contact_personalzxing));
			}					
			break;
		//移动电话
		case 16:
			activity.handler.post(activity.delayedTask);
			// Spaces are stripped before dialling, so a number stored as "123 4567 8901" is
			// dialled as "12345678901".
			activity.callPhone(activity.phone.replaceAll(" ", ""));
			break;
		//办公电话
		case 17:
			activity.callPhone(activity.officePhone.replaceAll(" ", ""));
			break;
		}
	}
}
