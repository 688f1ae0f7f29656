/*
 * Receives the contacts and departments parsed from one reply, or an error message when the
 * request or parsing fails.
 */
package com.belsario.business.mh.directories.request;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;

import java.util.ArrayList;

public interface DepAndUserCallback {

    void onSuccess(ArrayList<Contact> contacts, ArrayList<Department> serDepartments);

    void onFailure(String errMsg);

}
