/*
 * Turns a click on a department-list row into a call to the adapter's OnDepartmentClickListener,
 * passing the department or the person at the holder's current position.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.view.View;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.core.util.SingleClickListener;

/**
 * 描述 : 部门item 点击监听
 */
class DepartmentClickListener extends SingleClickListener {

    final DepartmentAdapter.DepartmentViewHolder holder;

    DepartmentClickListener(DepartmentAdapter.DepartmentViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onOnceClick(View v) {
        // Nothing happens if no listener was set when the holder was created.
        if (holder.listener != null) {
            Department department = null;
            Contact person = null;
            switch (holder.adapter.getItemViewType(holder.getPosition())) {
                // 1 and 2 match the adapter's personType and officeType, and person rows are
                // offset by the department count.
                case 1:
                    person = holder.adapter.persons.get(holder.getPosition() - holder.adapter.departments.size());
                    break;
                case 2:
                    department = holder.adapter.departments.get(holder.getPosition());
                    break;
            }
            holder.listener.onDepartmentClick(department, person);
        }
    }
}
