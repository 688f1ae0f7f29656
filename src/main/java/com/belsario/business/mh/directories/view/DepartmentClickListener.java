/*
 * Handles clicks on DepListActivity's back button, search button and breadcrumb entries. The
 * search button opens OfficeSearchActivity in email mode with a slide-in animation.
 */
package com.belsario.business.mh.directories.view;

import android.content.Intent;
import android.view.View;

import com.belsario.ResourceIds;
import com.belsario.core.util.SingleClickListener;

class DepartmentClickListener extends SingleClickListener
{
	final DepListActivity activity;
	
	DepartmentClickListener(DepListActivity frag) {
		this.activity = frag;
	}

	@Override
	public void onOnceClick(View view) {
		if(view.getId() == ResourceIds.Id.office_back)
		{
			activity.onBackPressed();
		}
		else if(view.getId() == ResourceIds.Id.office_search)
		{
			Intent i = new Intent(activity, OfficeSearchActivity.class);
			i.putExtra("search_type", OfficeSearchActivity.TYPE_EMAIL);
			activity.startActivity(i);
			activity.overridePendingTransition(ResourceIds.AnimRes.push_left_in, ResourceIds.AnimRes.push_left_out);
		}
		else
		{
			int idx = (Integer)view.getTag();

			// Each level above the tapped index is popped from both the path and the fragment back
			// stack. With four entries and tag 1, the loop runs for i = 3 and 2, popping two
			// levels.
			for(int i = activity.departments.size() - 1; i > idx; i --) {
				activity.popDepartment();
                activity.onDepartmentSelected(null);
				activity.getSupportFragmentManager().popBackStack();
			}
		}
	}
}
