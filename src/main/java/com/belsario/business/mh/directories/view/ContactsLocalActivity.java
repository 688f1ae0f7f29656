/*
 * Lists device contacts in a RecyclerView with a sticky index header and opens the detail screen
 * for the contact that is tapped. onCreate builds the list, its divider and the scroll listener,
 * then starts a contact query with a ContactQueryHandler bound to this activity. onUsersLoaded
 * passes the result to the adapter and puts the first contact's index letter in the header. The
 * back and search buttons share one click handler that switches on the view id.
 */
package com.belsario.business.mh.directories.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.archives.business.archives.view.custom.DividerDecoration;
import com.belsario.business.mh.directories.controller.ContactQueryHandler;
import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.request.IndexedUserCallback;
import com.belsario.business.mh.directories.request.UserListCallback;
import com.belsario.business.mh.directories.view.adapter.ContactAdapter;

import java.util.ArrayList;

public class ContactsLocalActivity extends DirectoriesFun implements View.OnClickListener, IndexedUserCallback, UserListCallback {

    private ImageButton backButton;
    RecyclerView recyclerView;
    View stickyHeader;
    TextView stickyIndex;
    int itemSpacing, edgeSpacing;
    private ContactAdapter adapter;
    private ArrayList<Contact> contacts;
    View loadingView, contentView;
    String keyword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.mlayout_contactslocal);
        setupStatusBar();
        backButton = (ImageButton) findViewById(ResourceIds.Id.contactslocal_back);
        backButton.setOnClickListener(this);
        recyclerView = (RecyclerView)findViewById(ResourceIds.Id.contactslocal_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        stickyHeader = findViewById(ResourceIds.Id.contactlocal_sticky);
        stickyIndex = (TextView) stickyHeader.findViewById(ResourceIds.Id.msticky_index);
        adapter = new ContactAdapter(this);
        adapter.setCallback(this);
        // The adapter reports taps back through onUserSelected because this activity is set as its
        // callback above.
        recyclerView.setAdapter(adapter);
        DividerDecoration dec = new DividerDecoration(1, 20, 20);
        dec.setDividerSize(1);
        dec.setColor(getResources().getColor(ResourceIds.ColorRes.color_bg_gray1));
        recyclerView.addItemDecoration(dec);
        setupScrollListener();

        findViewById(ResourceIds.Id.dir_local_search).setOnClickListener(this);
        // The query is started only after the adapter is attached, so loaded users always have a
        // list to go into.
        queryAllContacts(new ContactQueryHandler(getContentResolver(), this));
    }


    private void setupScrollListener() {
        recyclerView.setOnScrollListener(new ContactsScrollListener(this));
    }



    @Override
    public void onClick(View v) {
        if (ResourceIds.Id.contactslocal_back == v.getId( )) {
            backView();
        } else if (ResourceIds.Id.dir_local_search == v.getId()) {
            Intent it = new Intent(this, OfficeSearchActivity.class);
            it.putExtra("search_type", 1);
            startActivity(it);
            overridePendingTransition(ResourceIds.AnimRes.push_left_in, ResourceIds.AnimRes.push_left_out);
        }
    }

    @Override
    public void onUsersLoaded(ArrayList<Contact> users) {
        this.contacts = users;
        adapter.addContacts(this.contacts);
        // The header is made visible only when at least one contact arrived, and it starts on the
        // first contact's letter.
        if(contacts.size()>0){
            stickyHeader.setVisibility(View.VISIBLE);
            stickyIndex.setText(contacts.get(0).indexLetter);
        }
    }

    /**
     * 选择通讯录中的一个人，跳转到详情界面
     */
    @Override
    public void onUserSelected(int position, Contact item) {
        // Only non-default values are put. No "is" flag is set, so ContactDetailActivity reads the
        // fields from the bundle. There the phone must be present, so a contact with a null phone
        // cannot be opened from here.
        Bundle bundle = new Bundle();
        if(item.contactId != -1) bundle.putInt("contactId", item.contactId);
        if(item.name != null) bundle.putString("name", item.name);
        if(item.photoId != null) bundle.putLong("photoID", item.photoId);
        if(item.phone != null) bundle.putString("phone", item.phone);
        showActivity(this, ContactDetailActivity.class, bundle);
    }
}
