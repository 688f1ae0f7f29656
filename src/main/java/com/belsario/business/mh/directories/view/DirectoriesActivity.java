/*
 * Builds the main directory list from getDirectoryItems and routes its item clicks by item type.
 * Type 1 rows are fixed entries that open the organization tree, the local phone book or a web
 * yellow-page. Type 2 rows are contacts whose set fields are passed to ContactDetailActivity. Type
 * 3 rows expand or collapse the top or bottom section. Each resume sends message 1 to a
 * DirectoriesHandler bound to this activity.
 */
package com.belsario.business.mh.directories.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.belsario.ResourceIds;
import com.belsario.archives.business.archives.view.custom.DividerDecoration;
import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.IdNamePair;
import com.belsario.business.mh.directories.view.adapter.DirectoryAdapter;
import com.belsario.business.mh.directories.view.adapter.OnItemClickListener;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;

public class DirectoriesActivity extends DirectoriesFun implements OnItemClickListener {

    private ArrayList<IdNamePair> groups;
    /**
     * True when the user's role, upper-cased, equals "JS". The adapter receives it together with
     * the groups.
     */
    private boolean isJs;

    private RecyclerView recyclerView;
    DirectoryAdapter adapter;
    ArrayList<Contact> contacts , searchResults;

    @SuppressLint("HandlerLeak")
    Handler handler = new DirectoriesHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.mlayout_directories);

        recyclerView = (RecyclerView) findViewById(ResourceIds.Id.dire_recycler);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(lm);
        groups = getDirectoryItems();
        // getRole must not return null, because it is upper-cased before the comparison.
        isJs = TextUtils.equals("JS" , UserInfo.getInstance(this).getRole().toUpperCase());
        adapter = new DirectoryAdapter(groups, isJs);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        DividerDecoration d = new DividerDecoration(1, 20 , 20);
        d.setDividerSize(1);
        d.setColor(getResources().getColor(ResourceIds.ColorRes.color_bg_gray1));
        recyclerView.addItemDecoration(d);
        findViewById(ResourceIds.Id.dir_office_search).setOnClickListener(new SearchOpenClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, not only after creation, so the handler runs again whenever the
        // user returns to this screen.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onItemClick(int position, int type) {
        switch(type)
        {
            case 1:
                switch(position)
                {
                    //官方手机号
                    case 0:
                        showActivity(this, OfficeContactsActivity.class);
                        break;
                    //手机通讯录
                    case 1:
                        showActivity(this, ContactsLocalActivity.class);
                        break;
                    //黄页通讯录
                    case 2:
                        // The yellow-page address is the configured server URL with a fixed path
                        // appended. It is passed to the web module along with a display title.
                        String strUrl = new StringBuilder(String.valueOf(AppUtil.getServerUrl(this))).append("/zftal-mobile/txl/txl_index.html").toString();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", strUrl);
                        bundle.putString("StrName", "黄页通讯录");
                        showActivity(this, WebModuleOaActivity.class, bundle);
                        break;
                }
                break;
            case 2:
                // getDataPosition converts the row position into an index of getItems, and that
                // entry is cast to Contact.
                Contact contact = (Contact) adapter.getItems().get(adapter.getDataPosition(position));
                if(null != contact)
                {
                    Bundle bundle = new Bundle();
                    // Keys are added only for fields that are set. A contact with id -1, or with
                    // no photo, name, phone, department or email, leaves those keys absent from
                    // the bundle.
                    if(contact.contactId != -1)
                    {
                        bundle.putInt("contactId", contact.contactId);
                    }
                    if(contact.name != null)
                    {
                        bundle.putString("name", contact.name);
                    }
                    if(contact.photoId != null) {
                        bundle.putLong("photoID", contact.photoId);
                    }
                    if(contact.phone != null) {
                        bundle.putString("phone", contact.phone);
                    }
                    if(contact.departments != null) {
                        bundle.putString("department", contact.departments);
                    }
                    if(contact.email != null) {
                        bundle.putString("email", contact.email);
                    }
                    showActivity(this, ContactDetailActivity.class, bundle);
                }
                break;
            case 3:
                // Position 3 toggles the top section with contacts. Every other type 3 position
                // toggles the bottom section with searchResults.
                if(position == 3)
                {
                    adapter.toggleTopItems(contacts);
                }
                else
                {
                    adapter.toggleBottomItems(searchResults);
                }
                break;
        }
    }
}
