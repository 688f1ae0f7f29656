/*
 * Shows one level of a department tree in a vertical list. The root level lists its
 * sub-departments; any other level lists a department's sub-departments and contacts. The
 * Department arrives in the argument bundle. onCreateView starts one network request whose
 * callback object fills the adapter, and row clicks come back through onDepartmentClick. Picking a
 * department notifies the host activity and stacks a new instance of this fragment for that
 * department. Picking a contact opens a detail screen. The host activity must implement
 * OnDepartmentSelectedListener.
 */
package com.belsario.business.mh.directories.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.R;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.business.mh.directories.request.DepAndUserTask;
import com.belsario.business.mh.directories.request.FirstDepTask;
import com.belsario.business.mh.directories.view.adapter.DepartmentAdapter;
import com.belsario.core.util.AppUtil;
import com.belsario.vote.business.vote.view.custom.LoadingView;

public class ContactsFragment extends Fragment implements DepartmentAdapter.OnDepartmentClickListener {

    public static final String EXTRA_DEPARTMENT = "DEP";

    /**
     * Factory that stores the department in the arguments for onCreate to read back. onCreate
     * reads them unconditionally, so a fragment built without this factory has no arguments to
     * read.
     */
    public static ContactsFragment newInstance(Department department) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DEPARTMENT, department);
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Host activity, cast in onAttach; it is notified before each child fragment is pushed.
     */
    private OnDepartmentSelectedListener listener;
    private Department department;
    /**
     * Package-visible so the callback classes can toggle the loading and list views and push
     * results into the adapter.
     */
    LoadingView loadingView;
    RecyclerView recyclerView;
    DepartmentAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement OnDepartmentSelectedListener.
        listener = (OnDepartmentSelectedListener) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // onCreateView dereferences department, so a missing argument fails there.
        department = args.getParcelable(EXTRA_DEPARTMENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmg_office_contacts, container, false);
        loadingView = (LoadingView) view.findViewById(R.id.office_fmg_loading);
        recyclerView = (RecyclerView) view.findViewById(R.id.office_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        adapter = new DepartmentAdapter(getActivity(), true);
        // Row clicks from the adapter are routed back to onDepartmentClick.
        adapter.setDepartmentClickListener(this);
        recyclerView.setAdapter(adapter);

        // the root department has id -1
        if (department.getId().equals("-1")) {
            loadSubDepartments();
        } else {
            loadDepartmentContacts();
        }

        return view;
    }

    /**
     * Requests this department's sub-departments and contacts by id, code and name from a fixed
     * service path on the configured server. Only the task's constructor is called here, and
     * DepartmentContactsCallback receives the result.
     */
    private void loadDepartmentContacts() {
        String url = AppUtil.getServerUrl(getActivity()) + "/zftal-mobile/webservice/oa/EmailInformationXMLService";
        new DepAndUserTask(getActivity(), department.getId(),
                department.getCode(), department.getName(), url,
                new DepartmentContactsCallback(this));
    }

    /**
     * Root case: requests the top-level department list from the same service path.
     * DepartmentListCallback shows it with no contacts.
     */
    private void loadSubDepartments() {
        String url = AppUtil.getServerUrl(getActivity()) + "/zftal-mobile/webservice/oa/EmailInformationXMLService";
        new FirstDepTask(getActivity(), url, new DepartmentListCallback(this));
    }

    @Override
    public void onDepartmentClick(Department department, Contact contact) {
        // Exactly one argument is expected to be non-null; a call with both null or both set does
        // nothing.
        if (department != null && contact == null) {
            listener.onDepartmentSelected(department);
            // Adds rather than replaces a fragment in office_frame and puts the transaction on the
            // back stack, so Back returns to this level. The four animations cover enter, exit,
            // pop-enter and pop-exit.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fragment_slide_right_in,
                            R.anim.fragment_slide_left_out,
                            R.anim.fragment_slide_left_in,
                            R.anim.fragment_slide_right_out)
                    .add(R.id.office_frame, ContactsFragment.newInstance(department))
                    .addToBackStack(null)
                    .commit();
        } else if (department == null && contact != null) {
            // The contact's getPinyin value is sent under the contactId key, alongside the name
            // and a true flag under the is key.
            Bundle data = new Bundle();
            data.putBoolean("is", true);
            data.putString("contactId", contact.getPinyin());
            data.putString("name", contact.name);
            Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
            intent.putExtras(data);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Implemented by the host activity to learn which department the user drilled into.
     */
    public interface OnDepartmentSelectedListener {
        public void onDepartmentSelected(Department department);
    }

}
