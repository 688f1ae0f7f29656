/*
 * Receives the top-level department list for the root ContactsFragment and shows it through the
 * fragment's loading view, list and adapter.
 */
package com.belsario.business.mh.directories.view;

import android.view.View;
import android.widget.Toast;

import com.belsario.business.mh.directories.data.Department;
import com.belsario.business.mh.directories.request.FirstDepCallback;

import java.util.ArrayList;

class DepartmentListCallback implements FirstDepCallback {

    final ContactsFragment fragment;

    DepartmentListCallback(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<Department> departments, Department department) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.adapter.updateData(null, departments);
    }

    @Override
    public void onFailure(String msg) {
        // Failure hides the spinner and toasts the message without touching the list.
        fragment.loadingView.setVisibility(View.GONE);
        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
