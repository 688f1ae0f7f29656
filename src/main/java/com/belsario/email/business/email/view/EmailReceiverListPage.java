package com.belsario.email.business.email.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.belsario.email.R;
import com.belsario.email.business.email.controller.EmailReceiverFun;
import com.belsario.email.business.email.model.ContactNode;
import com.belsario.email.business.email.view.adapter.ReceiverAdapter;
import com.belsario.email.business.email.view.adapter.SearchResultAdapter;

import java.util.List;

/**
 * 选择收件人/抄送人：机构树（点击机构加载下级），查询，确定后返回所选人的 idList/nameList
 */
public class EmailReceiverListPage extends EmailReceiverFun implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView;
	private EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_email_receiverlist);
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		searchEdit = (EditText) findViewById(R.id.et_addcontact_search);
		findViewById(R.id.ib_search_contact).setOnClickListener(this);
		findViewById(R.id.b_back).setOnClickListener(this);
		findViewById(R.id.b_add).setOnClickListener(this);
		loadEmails();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_search_contact) {
			searchEmails(searchEdit.getText().toString().trim());
		} else if (v.getId() == R.id.b_add) {
			refreshListView(listView);
			Intent data = new Intent();
			data.putExtra("idList", getEmailIds());
			data.putExtra("nameList", getEmailNames());
			setResult(RESULT_OK, data);
			finish();
		} else if (v.getId() == R.id.b_back) {
			finish();
		}
	}

	/** 点击机构：已加载下级则展开/收起，否则加载下级 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!(listView.getAdapter() instanceof ReceiverAdapter)) {
			return;
		}
		ReceiverAdapter current = (ReceiverAdapter) listView.getAdapter();
		ContactNode node = current.getVisibleItems().get(position);
		if (node.getType().equals("0")) {
			return;
		}
		if (node.getChildren().isEmpty()) {
			setRootEmail(node);
			loadSelectedDetail();
		} else {
			current.toggleExpand(position);
		}
	}

	/** 整体选中的机构展开后，其下级显示为选中 */
	@Override
	public void onBindItem(List<ContactNode> visibleItems, ContactNode item) {
		if (item.parent != null && item.parent.checkState == 2) {
			item.setCheckState(2);
		}
	}

	@Override
	public void showListAdapter(ReceiverAdapter adapter) {
		listView.setAdapter(adapter);
	}

	@Override
	public void showTreeAdapter(SearchResultAdapter adapter) {
		listView.setAdapter(adapter);
	}

	@Override
	public void showEditAdapter(ReceiverAdapter adapter) {
		listView.setAdapter(adapter);
	}

	@Override
	public void onNoEmails() {
		contextUtil.showToast(this, getString(R.string.str_tv_no_data_text));
	}

	@Override
	public void showLoading() {
		showDialog();
	}

	@Override
	public void onLoadFailed() {
		stopDialog();
	}

	@Override
	public void onLoadSuccess() {
		stopDialog();
	}
}
