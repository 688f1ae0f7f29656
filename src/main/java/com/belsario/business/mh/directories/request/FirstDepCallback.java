/*
 * Reports a department list together with one separate department, or an error message.
 */
package com.belsario.business.mh.directories.request;

import com.belsario.business.mh.directories.data.Department;

import java.util.ArrayList;

public interface FirstDepCallback {

    void onSuccess(ArrayList<Department> departments, Department myDep);

    void onFailure(String errMsg);
}
