/*
 * Searches contacts as the user types. Each non-empty edit is sent to SearchHandler after 500 ms,
 * as message 2 for department searches or 1 otherwise; an empty field clears the results. Email
 * searches run a remote SearchTask with this activity as its callback. A returned list is handed,
 * together with a local phone-book query, to SearchAllCallback; an error runs the local query
 * alone through SearchFilterCallback. Both local queries use the field's text at the moment the
 * callback arrives. Touching outside the focused text field hides the soft keyboard.
 */
package com.belsario.business.mh.directories.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.directories.controller.ContactQueryHandler;
import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.business.mh.directories.request.SearchTask;
import com.belsario.business.mh.directories.view.adapter.DepartmentAdapter;
import com.belsario.business.mh.directories.view.adapter.SearchResultAdapter;
import com.belsario.business.performance.callback.ResultCallback;
import com.belsario.core.util.AppUtil;

import java.util.ArrayList;

public class OfficeSearchActivity extends DirectoriesFun implements TextWatcher,DepartmentAdapter.OnDepartmentClickListener,ResultCallback
{
	/**
	 * 搜索部门
	 */
	public static final int TYPE_DEPARTMENT = 1;
	/**
	 * 搜索Email
	 */
	public static final int TYPE_EMAIL = 2;
	/**
	 * 全部搜索
	 */
	public static final int TYPE_ALL = 3;
	
	private TextView titleView;
	private ImageButton backButton;
	private RecyclerView recyclerView;
	private EditText searchInput;

	SearchResultAdapter adapter;
    TextView noDataView;

    /**
     * Search mode comes from the "search_type" extra and defaults to TYPE_ALL. Only
     * TYPE_DEPARTMENT changes the message code.
     */
    int searchType;
	@SuppressLint("HandlerLeak")
	private Handler searchHandler = new SearchHandler(this);

    @Override
    public void OnConnResult(Object resultObj) {
        // The result object must be an ArrayList of Contact, because it is passed on unchecked as
        // the remote results.
        searchContacts((ArrayList)resultObj);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.office_search);

        titleView = (TextView) findViewById(ResourceIds.Id.search_title);
        titleView.setText("搜索");
        backButton = (ImageButton) findViewById(ResourceIds.Id.search_back);
        backButton.setOnClickListener(new BackClickListener(this));

        searchType = getIntent().getIntExtra("search_type", TYPE_ALL);

        noDataView = (TextView) findViewById(ResourceIds.Id.search_nodata);
        recyclerView = (RecyclerView) findViewById(ResourceIds.Id.search_recycler);
        LinearLayoutManager lm = new LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false);
        recyclerView.setLayoutManager(lm);
        adapter = new SearchResultAdapter(this);
        adapter.setDepartmentClickListener(this);
        recyclerView.setAdapter(adapter);

        searchInput = (EditText)findViewById(ResourceIds.Id.search_pfet);
        searchInput.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit hides the no-results text before the new search runs.
        if(noDataView.getVisibility() == View.VISIBLE)
        {
            noDataView.setVisibility(View.GONE);
        }
        String contents = s.toString();
        if(!TextUtils.isEmpty(contents))
        {
            Message msg = Message.obtain();
            msg.obj = contents;
            if(searchType == TYPE_DEPARTMENT) {
                msg.what = 2;
            } else {
                msg.what = 1;
            }
            // Each edit queues its own delayed message. Typing three characters quickly schedules
            // three searches, each carrying the text as it stood at that edit.
            searchHandler.sendMessageDelayed(msg, 500);
        }
        else
        {
            // Passing null for both lists empties the result list.
            adapter.updateData(null, null);
        }
    }

    /**
     * 搜索Email
     * @param keyword 关键字
     */
    final void searchEmails(String keyword) {
		// The endpoint is the server URL plus a fixed service path. Because this activity is
		// passed as the callback, results come back through OnConnResult or OnConnErr.
		new SearchTask(this, keyword, new StringBuilder(String.valueOf(AppUtil.getServerUrl(this))).append("/zftal-mobile/webservice/oa/EmailInformationXMLService").toString(), this);
	}
	
    /**
     * 搜索手机通讯录
     * @param remoted 远程搜索结果
     */
	public void searchContacts(ArrayList<Contact> remoted)
	{
		ContactQueryHandler asyncQuery = new ContactQueryHandler(getContentResolver(), new SearchAllCallback(this, remoted));
		// The query uses the field's current text, which may differ from the keyword the remote
		// search started with.
		queryContactsByName(asyncQuery, searchInput.getText().toString());
	}

    @Override
    public void OnConnErr(String errMsg) {
        ContactQueryHandler asyncQuery = new ContactQueryHandler(getContentResolver(), new SearchFilterCallback(this));
        queryContactsByName(asyncQuery, searchInput.getText().toString());
    }

    @Override
    public void onDepartmentClick(Department cur, Contact contact) {
        openDetail(cur, contact);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN is checked, and the event is always passed on, so the touch still
        // reaches its target.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, motionEvent)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Bounds are strict. For a field at (20, 100) measuring 300 by 50, a touch at x 20 or
            // y 150 counts as outside and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击在文本框内
            } else {
                // 点击在文本框外
                return true;
            }
        }
        // Returns false when nothing has focus or the focused view is not an EditText, so the
        // keyboard stays for other views.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
