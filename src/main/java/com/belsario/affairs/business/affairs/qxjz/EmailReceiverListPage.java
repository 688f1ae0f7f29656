package com.belsario.affairs.business.affairs.qxjz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belsario.affairs.R;
import com.belsario.email.business.email.model.ContactNode;

import java.util.List;

/**
 * 选择下一操作人：机构树（勾选机构时加载下级），按姓名查询，确定后返回所选人的 idList/nameList
 */
public class EmailReceiverListPage extends EmailReceiverFun implements View.OnClickListener {
	private ListView listView;
	private EditText searchEdit;
	private ReceiverTreeAdapter treeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_email_receiverlist);
		listView = (ListView) findViewById(R.id.listView1);
		searchEdit = (EditText) findViewById(R.id.et_addcontact_search);
		findViewById(R.id.ib_search_contact).setOnClickListener(this);
		findViewById(R.id.b_back).setOnClickListener(this);
		findViewById(R.id.b_add).setOnClickListener(this);
		loadEmailInfo();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_search_contact) {
			searchNodes(searchEdit.getText().toString().trim());
		} else if (v.getId() == R.id.b_add) {
			updateSelectionData(listView);
			Intent data = new Intent();
			data.putExtra("idList", getSelectedIds());
			data.putExtra("nameList", getSelectedNames());
			setResult(RESULT_OK, data);
			finish();
		} else if (v.getId() == R.id.b_back) {
			finish();
		}
	}

	/** 整体选中的机构加载出的下级显示为选中 */
	@Override
	public void onBindNode(List<ContactNode> visibleItems, ContactNode node) {
		if (node.parent != null && node.parent.checkState == 2) {
			node.setCheckState(2);
		}
	}

	/** 勾选未加载下级的机构：选中该机构并加载其下级 */
	@Override
	public void loadChildren(int position) {
		setTargetNode(treeAdapter.getVisibleItems().get(position));
		getTargetNode().setCheckState(2);
		submitEmailData();
	}

	/** 下级加载后随所勾选机构的状态选中 */
	@Override
	public void onSubmitSuccess(List<ContactNode> list) throws Exception {
		ContactNode self = list.get(0);
		self.setCheckState(getTargetNode().checkState);
		super.onSubmitSuccess(list);
		if (getTargetNode().parent != null) { // 所示为其副本：点击副本时经 allItems 同步缓存树中的该机构
			treeAdapter.getAllItems().add(getTargetNode());
		}
		treeAdapter.syncChildrenState(getTargetNode());
		treeAdapter.syncChildrenState(self);
		// 展开所勾选的机构：有上级时页面只显示它（第 0 行），否则在整棵树中
		treeAdapter.toggleExpand(getTargetNode().parent != null ? 0 : treeAdapter.getVisibleItems().indexOf(getTargetNode()));
		treeAdapter.notifyDataSetChanged();
	}

	@Override
	public void bindSearchAdapter(SearchResultAdapter adapter) {
		adapter.setSourceItems(getCachedNodes());
		listView.setAdapter(adapter);
	}

	@Override
	public void bindResultAdapter(ReceiverTreeAdapter adapter) {
		treeAdapter = adapter;
		listView.setAdapter(adapter);
	}

	@Override
	public void bindAdapter(ReceiverTreeAdapter adapter) {
		treeAdapter = adapter;
		listView.setAdapter(adapter);
	}

	@Override
	public void onLoadEmpty() {
		contextUtil.showToast(this, getString(R.string.str_tv_no_data_text));
	}

	@Override
	public void onLoadStart() {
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
