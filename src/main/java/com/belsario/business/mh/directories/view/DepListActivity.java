/*
 * Shows a department drill-down as a stack of fragments under a horizontal breadcrumb. The
 * departments list is the breadcrumb path: a selection from ContactsFragment appends to it, and
 * back presses or breadcrumb taps pop it. Each change rebuilds the whole row and then posts a
 * scroll to its right end. The path is saved under "officeDep" across recreation. The first
 * fragment is added only on a fresh start, because the fragment manager restores its own stack.
 */
package com.belsario.business.mh.directories.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.core.util.SingleClickListener;

import java.util.ArrayList;

public class DepListActivity extends FragmentActivity implements ContactsFragment.OnDepartmentSelectedListener {

	private LinearLayout subtitleLayout;
	HorizontalScrollView scrollView;
    /**
     * Path from the root department at index 0 to the current one. DepartmentClickListener reads
     * and shortens it.
     */
    ArrayList<Department> departments;
	private SingleClickListener clickListener;
	private Handler handler;

	public DepListActivity()
	{
		this.clickListener = new DepartmentClickListener(this);
		this.handler = new Handler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.aty_office_frame);

		subtitleLayout = (LinearLayout) findViewById(ResourceIds.Id.office_subtitle);
		scrollView = (HorizontalScrollView) findViewById(ResourceIds.Id.office_scroll);

		// The starting intent must carry a non-empty "officeDep" list, because index 0 is read as
		// the root and its name becomes the title.
		Bundle extras = getIntent().getExtras();
		if (savedInstanceState != null) {
			departments = savedInstanceState.getParcelableArrayList("officeDep");
		} else {
			departments = extras.getParcelableArrayList("officeDep");
		}

		TextView titleView = (TextView) findViewById(ResourceIds.Id.office_title);
        Department root = departments.get(0);
		titleView.setText(root.getName());
		
		//搜索与返回
		((ImageButton) findViewById(ResourceIds.Id.office_search)).setOnClickListener(clickListener);
		((ImageButton) findViewById(ResourceIds.Id.office_back)).setOnClickListener(clickListener);

        // Passing null draws the breadcrumb from the current path without appending anything.
        onDepartmentSelected(null);

        //开始第一个fragment
		if (savedInstanceState == null) {
			ContactsFragment fragment0 = ContactsFragment.newInstance(root);
			getSupportFragmentManager().beginTransaction().add(ResourceIds.Id.office_frame, fragment0).commit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("officeDep", departments);
	}

	@Override
	public void onDepartmentSelected(Department cur) {
		if (scrollView.getVisibility() != View.VISIBLE) {
			scrollView.setVisibility(View.VISIBLE);
		}

        if(cur != null) {
            departments.add(cur);
        }

		subtitleLayout.removeAllViews();
		for(int i = 0; i < departments.size(); i ++) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setTextSize(16);

			Department dep = departments.get(i);
			tv.setText(dep.getName());
			// The index tag tells DepartmentClickListener how many levels to pop.
			tv.setTag(i);
            tv.setOnClickListener(clickListener);

            // Every entry except the last gets an arrow and the bar colour. The last entry, the
            // current department, is grey.
            if (i != departments.size() - 1) {
				Drawable arrow = this.getResources().getDrawable(ResourceIds.Drawable2.contact4_03);
				arrow.setBounds(0, 0, 30, 30);
				tv.setCompoundDrawables(null, null, arrow, null);
				tv.setTextColor(this.getResources().getColor(ResourceIds.ColorRes.homepagetopbar));
			} else {
				tv.setTextColor(this.getResources().getColor(ResourceIds.ColorRes.color_gray));
			}

			subtitleLayout.addView(tv);
		}

		// Posting defers the scroll until the new text views have been laid out.
		handler.post(new BreadcrumbScrollTask(this));
    }

	/**
	 * 弹出已浏览的部门
     */
	final void popDepartment() {
		// The root entry is never removed, so the path always keeps at least one department.
		if (departments.size() > 1) {
			departments.remove(departments.size() - 1);
		}
	}

	@Override
	public void onBackPressed() {
		// super pops the fragment back stack or finishes the activity. The path is then shortened
		// and the breadcrumb redrawn to match.
		super.onBackPressed();
		popDepartment();
		onDepartmentSelected(null);
	}
}
