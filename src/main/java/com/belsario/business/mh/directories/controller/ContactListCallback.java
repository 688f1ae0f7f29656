/*
 * Sends the outcome of a department-member request back to DirectoriesFun. On success the screen's
 * onDepartmentLoaded hook gets the requested department with the contact list and sub-department
 * list, and on failure onLoadError gets the message.
 */
package com.belsario.business.mh.directories.controller;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.business.mh.directories.request.DepAndUserCallback;

import java.util.ArrayList;

class ContactListCallback implements DepAndUserCallback {
    final DirectoriesFun fun;
    /**
     * The department that was requested, kept so the success hook can tell which department the
     * two lists belong to.
     */
    private final Department department;

    ContactListCallback(DirectoriesFun fun, Department department) {
        this.fun = fun;
        this.department = department;
    }

    @Override
    public void onSuccess(ArrayList<Contact> contacts, ArrayList<Department> departments) {
        fun.onDepartmentLoaded(department, contacts, departments);
    }

    @Override
    public void onFailure(String msg) {
        fun.onLoadError(msg);
    }
}
