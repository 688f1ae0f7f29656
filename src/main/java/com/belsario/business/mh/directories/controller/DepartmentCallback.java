/*
 * Sends the outcome of the first-department request back to DirectoriesFun. On success it reports
 * the department list and then either starts loading the given department's members or signals
 * that there is none. On failure it reports the message to onLoadError.
 */
package com.belsario.business.mh.directories.controller;

import com.belsario.business.mh.directories.data.Department;
import com.belsario.business.mh.directories.request.FirstDepCallback;

import java.util.ArrayList;

class DepartmentCallback implements FirstDepCallback {
    final DirectoriesFun fun;

    DepartmentCallback(DirectoriesFun fun) {
        this.fun = fun;
    }

    @Override
    public void onSuccess(ArrayList<Department> departments, final Department department) {
        // The list is reported before the member request starts, so the screen can show
        // departments first.
        fun.onDepartmentsLoaded(departments);
        // 生成初始化的第一个部门信息
        if (department.getId() != null) {
            // A department with a non-null id starts the member request, whose result comes back
            // through ContactListCallback to onDepartmentLoaded.
            fun.loadDepartment(department);
        } else {
            fun.onEmptyDepartment();
        }
    }

    @Override
    public void onFailure(String msg) {
        fun.onLoadError(msg);
    }

}
