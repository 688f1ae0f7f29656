/*
 * Shows the organization contacts screen: a root department named after the user's organization,
 * its contact list and a loading indicator. initViews starts loadDepartments, and the inherited
 * loader reports back through the overridden callbacks. Those callbacks switch the loading view
 * and, on a successful department load, reveal the list, labels and department name and fill the
 * adapter. The organization entry starts unclickable. reloadTask is posted 600 ms after creation
 * and removed in onDestroy.
 */
package com.belsario.business.mh.directories.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.business.mh.directories.view.adapter.DepartmentAdapter;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SingleClickListener;
import com.belsario.vote.business.vote.view.custom.LoadingView;

import java.util.ArrayList;

/**
 * 组织架构
 */
public class OfficeContactsActivity extends DirectoriesFun implements DepartmentAdapter.OnDepartmentClickListener
{
    View organizationView;
    private RecyclerView recyclerView;
	private TextView myOrgText;
    private LoadingView loadingView;
	private DepartmentAdapter adapter;
	private Department rootDepartment;
	/**
	 * departmentPath starts with only the root. currentDepartments holds the last list passed to
	 * onDepartmentsLoaded.
	 */
	ArrayList<Department> departmentPath , currentDepartments;
	private SingleClickListener clickListener;
	Handler handler;
	Runnable reloadTask;

	/**
	 * The listener, handler and task are created in the constructor, so they exist before onCreate
	 * wires the views.
	 */
	public OfficeContactsActivity()
	{
		clickListener = new OfficeContactsClickListener(this);
		handler = new Handler();
		reloadTask = new ReenableClickRunnable(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(ResourceIds.Layout.aty_office_contacts);

		// The layout's search button is hidden on this screen.
		findViewById(ResourceIds.Id.office_search).setVisibility(View.GONE);

		organizationView = findViewById(ResourceIds.Id.organizations);
		organizationView.setClickable(false);
		organizationView.setOnClickListener(clickListener);
		handler.postDelayed(reloadTask, 600);

		//返回
		((ImageButton) findViewById(ResourceIds.Id.office_back)).setOnClickListener(clickListener);
		
		myOrgText = (TextView) findViewById(ResourceIds.Id.myorganization);

		// When no organization name is available, the title falls back to a fixed text.
		String orgName = AppUtil.getOrganizationName(this);
		if(TextUtils.isEmpty(orgName))
		{
			orgName = AppUtil.getOrganizationName(this);
			if(TextUtils.isEmpty(orgName))
			{
				orgName = "组织架构";
			}
		}
		// The root department is built locally, with "-1" for both identifiers and the
		// organization name as its label.
		rootDepartment = new Department("-1", "-1", orgName);

		departmentPath = new ArrayList<>();
		departmentPath.add(rootDepartment);

		//开始加载部门列表
		initViews();
	}

    //初始化，发起部门访问
	private void initViews() {
        loadingView = (LoadingView) findViewById(ResourceIds.Id.office_loading);
		recyclerView = (RecyclerView) findViewById(ResourceIds.Id.office_recycler);
		LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

		recyclerView.setLayoutManager(lm);
		adapter = new DepartmentAdapter(this, true);
		adapter.setDepartmentClickListener(this);
		recyclerView.setAdapter(adapter);
		loadDepartments();
	}

    //获得部门列表
    @Override
    protected void onDepartmentsLoaded(ArrayList<Department> departments) {
        // Stores the loaded list and shows the loading view. onDepartmentLoaded, onLoadError and
        // onEmptyDepartment each hide it again.
        super.onDepartmentsLoaded(departments);
        currentDepartments = departments;
        loadingView.setVisibility(View.VISIBLE);
    }

    //加载失败
    @Override
    protected void onLoadError(String msg) {
        super.onLoadError(msg);
        loadingView.setVisibility(View.GONE);
    }

    //加载部门
    @Override
    protected void onDepartmentLoaded(Department department, ArrayList<Contact> contacts, ArrayList<Department> departments) {
        super.onDepartmentLoaded(department, contacts, departments);

        loadingView.setVisibility(View.GONE);

        //设置界面
        findViewById(ResourceIds.Id.office_recycler).setVisibility(View.VISIBLE);
        findViewById(ResourceIds.Id.wodebumen).setVisibility(View.VISIBLE);
        myOrgText.setVisibility(View.VISIBLE);
        // The label shows the name of the department whose contacts are listed. The adapter then
        // receives those contacts with no department list.
        myOrgText.setText(department.getName());
        findViewById(ResourceIds.Id.org_line).setVisibility(View.VISIBLE);

        //刷新列表
        adapter.updateData(contacts, null);

    }

    //空部门
    @Override
    protected void onEmptyDepartment() {
        super.onEmptyDepartment();

        loadingView.setVisibility(View.GONE);
    }

    //点击某个联系人
    @Override
	public void onDepartmentClick(Department cur, Contact contact) {
		// openDetail comes from DirectoriesFun and receives both the department and the contact.
		openDetail(cur, contact);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops it from firing on a destroyed activity if the screen
        // closes within 600 ms.
        handler.removeCallbacks(reloadTask);
    }
}
