/*
 * Receives the result of the department contacts request for a ContactsFragment and updates that
 * fragment's views directly through its package-visible fields.
 */
package com.belsario.business.mh.directories.view;

import android.view.View;
import android.widget.Toast;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.business.mh.directories.request.DepAndUserCallback;

import java.util.ArrayList;

class DepartmentContactsCallback implements DepAndUserCallback {

    final ContactsFragment fragment;

    DepartmentContactsCallback(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<Contact> contacts, ArrayList<Department> departments) {
        // On success, hides the spinner, reveals the list and hands both contacts and
        // sub-departments to the adapter.
        fragment.loadingView.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.adapter.updateData(contacts, departments);
    }

    @Override
    public void onFailure(String msg) {
        // On failure, only the spinner is hidden and the message is toasted; the list's visibility
        // is left unchanged.
        fragment.loadingView.setVisibility(View.GONE);
        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
