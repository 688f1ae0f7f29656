/*
 * Base activity for choosing mail recipients from a contact tree whose nodes hold a check state of
 * 0, 1 or 2. loadEmails fetches the top level into the shared EmailStore receiver list and passes
 * it to the abstract show hooks. loadSelectedDetail fetches a node's children, which
 * onDetailLoaded grafts into that shared tree. A search replaces emailList and copies existing
 * check marks onto the results. refreshListView then flattens the checked nodes of emailList and
 * the shared tree into the parallel emailIds and emailNames arrays.
 */
package com.belsario.email.business.email.controller;

import android.widget.ListView;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.email.data.cache.EmailStore;
import com.belsario.email.business.email.model.ContactNode;
import com.belsario.email.business.email.service.ComposeCallback;
import com.belsario.email.business.email.callback.DetailCallback;
import com.belsario.email.business.email.service.ReceiveCallback;
import com.belsario.email.business.email.service.SendCallback;
import com.belsario.email.business.email.service.task.EmailDetailTask;
import com.belsario.email.business.email.service.task.EmailGetXmlListTask;
import com.belsario.email.business.email.service.task.EmailSearchEmailTask;
import com.belsario.email.business.email.view.adapter.ReceiverAdapter;
import com.belsario.email.business.email.view.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 电子邮件收件人选择的抽象类
 * 节点状态：0 未选中，1 部分选中，2 已选中
 */
public abstract class EmailReceiverFun extends AppBaseActivity implements ReceiveCallback,
		SendCallback, DetailCallback, ComposeCallback {
	
	/**
	 * Holds the one-root list built by wrapAsTree; updateRootState reads its first element.
	 */
	private List<ContactNode> treeItems = new ArrayList<ContactNode>();// 树状结构的数据
	/**
	 * Latest search results; refreshListView also removes entries from this list in place.
	 */
	private List<ContactNode> emailList = new ArrayList<ContactNode>();
	private ContactNode selectedEmail; // 选中的节点
	/**
	 * Node whose children loadSelectedDetail requests; it must be set first, and onDetailLoaded
	 * reads it again.
	 */
	private ContactNode rootEmail; // 待加载下级的节点
	private ReceiverAdapter defaultAdapter;// 默认邮件列表
	public ReceiverAdapter adapter; // 收件人列表
	/**
	 * emailIds[k] and emailNames[k] describe the same recipient; both are built only by
	 * refreshListView.
	 */
	private String[] emailIds; // 选中的收件人id数组
	private String[] emailNames; // 选中的收件人名字数组

	/**
	 * Scratch accumulator for collectLeafEmails, which appends without clearing, so callers clear
	 * it before each top-level call.
	 */
	private List<ContactNode> flatList = new ArrayList<ContactNode>();// 平级的
	/**
	 * Set when a list request starts and cleared in every loaded or failed callback, so repeated
	 * taps send one request.
	 */
	private boolean loading = false; // 是否正在加载邮件信息

	public ContactNode getSelectedEmail() {
		return selectedEmail;
	}

	public void setSelectedEmail(ContactNode selectedEmail) {
		this.selectedEmail = selectedEmail;
	}

	public ContactNode getRootEmail() {
		return rootEmail;
	}

	public void setRootEmail(ContactNode rootEmail) {
		this.rootEmail = rootEmail;
	}

	public List<ContactNode> getEmailList() {
		return emailList;
	}

	public void setEmailList(List<ContactNode> emailList) {
		this.emailList = emailList;
	}

	public String[] getEmailIds() {
		return emailIds;
	}

	public String[] getEmailNames() {
		return emailNames;
	}

	/**
	 * 显示邮件列表
	 * 
	 * @param adapter
	 */
	public abstract void showListAdapter(ReceiverAdapter adapter);

	/**
	 * 显示查询结果列表
	 * 
	 * @param adapter
	 */
	public abstract void showTreeAdapter(SearchResultAdapter adapter);

	/**
	 * 无邮件可显示
	 */
	public abstract void onNoEmails();

	/**
	 * 显示加载下级后的收件人列表
	 * 
	 * @param adapter
	 */
	public abstract void showEditAdapter(ReceiverAdapter adapter);

	/**
	 * 显示加载中对话框
	 */
	public abstract void showLoading();

	/**
	 * 邮件列表加载失败
	 */
	public abstract void onLoadFailed();

	/**
	 * 邮件列表加载成功
	 */
	public abstract void onLoadSuccess();

	/**
	 * 获得全局保存的数据源
	 * 
	 * @return
	 */
	public List<ContactNode> getGlobalEmails() {
		// The list lives in the EmailStore singleton, so it outlives this activity and every
		// screen using it sees the same tree and check states.
		return EmailStore.getInstance().receiverList;
	}

	/**
	 * 保存全局数据源
	 */
	public void setGlobalEmails(List<ContactNode> list) {
		EmailStore.getInstance().receiverList = list;
	}

	/**
	 * 将数据转化为树状结构
	 * 
	 * @param contactNode
	 * @return
	 */
	public List<ContactNode> wrapAsTree(ContactNode contactNode) {

		// A new list on each call, so lists returned earlier keep their old content.
		treeItems = new ArrayList<ContactNode>();

		ContactNode root = new ContactNode(contactNode.getName(), contactNode
				.getId(), contactNode.getType());
		root.setCheckState(contactNode.checkState);
		root.setChildren(contactNode.getChildren());
		root.setExpanded(contactNode.expanded);

		treeItems.add(root);
		setTreeItems(treeItems);
		return treeItems;
	}

	/**
	 * 设置树状结构数据源
	 * 
	 * @param treeItems
	 */
	public void setTreeItems(List<ContactNode> treeItems) {
		this.treeItems = treeItems;
	}

	/**
	 * 获得树状结构数据源
	 * 
	 * @return
	 */
	public List<ContactNode> getTreeItems() {
		return treeItems;
	}

	/**
	 * 根据当前下载邮件列表，返回树状结构的邮件列表
	 */
	public List<ContactNode> getEmailsFor(ContactNode email) {
		// A node without a parent is top-level and is answered with the whole stored tree; a
		// deeper node gets a one-root tree built from it.
		if (email.parent == null) {// 第一个节点，获得全部邮件
			return getGlobalEmails();
		} else {// 除了第一级之外的节点获取
			return wrapAsTree(email);
		}
	}

	/**
	 * 汇总选中的收件人，生成id和名字数组
	 * 
	 * @param listView
	 */
	public void refreshListView(ListView listView) {
		String[] emailIds = null;
		String[] emailNames = null;

		List<ContactNode> tempEmails = new ArrayList<ContactNode>();
		List<ContactNode> resultEmails1 = new ArrayList<ContactNode>();
		// resultEmails1 is flatList itself, so its items are copied into tempEmails before the
		// next iteration clears it.
		for (int i = 0; i < emailList.size(); i++) {
			flatList.clear();
			resultEmails1 = collectLeafEmails(emailList.get(i));
			if (resultEmails1.size() != 0) {
				for (int m = 0; m < resultEmails1.size(); m++) {
					tempEmails.add(resultEmails1.get(m));
				}

			}
		}

		List<ContactNode> resultEmails2 = new ArrayList<ContactNode>();
		// Same pass over the stored tree; a recipient found by both passes appears twice.
		for (int i = 0; i < EmailStore.getInstance().receiverList.size(); i++) {
			flatList.clear();
			resultEmails2 = collectLeafEmails(EmailStore.getInstance().receiverList
					.get(i));
			if (resultEmails2.size() != 0) {
				for (int m = 0; m < resultEmails2.size(); m++) {
					tempEmails.add(resultEmails2.get(m));
				}

			}
		}

		// 保留已选中且未在上面结果中出现的收件人
		List<ContactNode> temps = emailList;
		// temps is the same list as emailList, so these removals shrink emailList; going backward
		// keeps unvisited indexes valid. This pass drops every node that is not fully checked.
		for (int i = emailList.size() - 1; i >= 0; i--) {
			if (emailList.get(i).checkState != 2) {
				temps.remove(i);
			}
		}
		// Drops checked nodes already collected by id, so only checked entries missing from both
		// trees are appended below.
		for (int j = 0; j < tempEmails.size(); j++) {
			for (int i = emailList.size() - 1; i >= 0; i--) {
				if (emailList.get(i).getId().equals(
						tempEmails.get(j).getId())) {
					temps.remove(i);
				}
			}
		}
		for (int i = 0; i < temps.size(); i++) {
			tempEmails.add(temps.get(i));
		}
		emailIds = new String[tempEmails.size()];
		emailNames = new String[tempEmails.size()];
		for (int k = 0; k < tempEmails.size(); k++) {
			emailNames[k] = tempEmails.get(k).getName();
			emailIds[k] = tempEmails.get(k).getId();
		}

		this.emailIds = emailIds;
		this.emailNames = emailNames;
	}

	/**
	 * 向下遍历树状节点，收集父节点未被整体选中的已选节点
	 * 
	 * @param email
	 * @return
	 */
	public List<ContactNode> collectLeafEmails(ContactNode email) {

		// A fully checked node is taken whole unless its parent is also fully checked; a partial
		// node is searched child by child, and an unchecked node ends the descent. For example,
		// partial group G with children a(2) and b(0) yields only a.
		if (email.checkState == 2) {
			if (email.parent == null || email.parent.checkState != 2) {
				flatList.add(email);
			}
		} else if (email.checkState == 1) {
			for (int i = 0; i < email.getChildren().size(); i++) {
				collectLeafEmails(email.getChildren().get(i));
			}
		}
		return flatList;
	}

	public void loadEmails() {
		// A second call while a request is pending does nothing.
		if (!loading) {
			loading = true;
			showLoading();
			new EmailGetXmlListTask(this,
					this, AppUtil.getServerUrl(this)
							+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
					SharedPrefs.getToken(this.getApplicationContext()));
		}
	}

	public void refresh() {
		loadEmails();
	}

	@Override
	public void onReceiversLoaded(List<ContactNode> emails) throws Exception {
		// Null means failure and an empty list means no recipients; only a non-empty result is
		// stored globally and shown.
		if (emails == null) {
			onLoadFailed();
			loading = false;
		} else if (emails.size() == 0) {
			onNoEmails();
			loading = false;
		} else {
			onLoadSuccess();
			loading = false;
			setGlobalEmails(emails);
			defaultAdapter = new ReceiverAdapter(this, getGlobalEmails(), this);
			defaultAdapter.setSourceList(getGlobalEmails());
			showListAdapter(defaultAdapter);
		}

	}

	@Override
	public void onReceiversLoadFailed(String msg) {

		contextUtil.showToast(this, msg);
		onLoadFailed();
		loading = false;
	}

	/**
	 * 加载所选节点的下级
	 */
	public void loadSelectedDetail() {
		// The dialog is closed in onDetailLoaded or onDetailLoadFailed.
		showDialog();

		// 获取详细信息
		new EmailDetailTask(this, rootEmail,
				rootEmail.getName(), rootEmail.getType(), this, AppUtil
						.getServerUrl(this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(this
						.getApplicationContext()));
	}

	@Override
	public void onDetailLoaded(List<ContactNode> emails) throws Exception {
		stopDialog();
		// 根据用户选择的邮件节点获取下级邮件，并加入选中列表
		List<ContactNode> temps = new ArrayList<ContactNode>();
		List<ContactNode> dNodeList = EmailStore.getInstance().receiverList;
		for (int i = 0; i < dNodeList.size(); i++) {
			assignChildren(dNodeList.get(i), emails);
			temps.add(dNodeList.get(i));
		}
		// For a non-top-level node a separate tree is built with emails[0] as root, taking the
		// check state of a top-level node with the same id, if there is one.
		if (rootEmail.parent != null) {// 不是根节点
			for (int i = 0; i < temps.size(); i++) {
				if (temps.get(i).getId().equals(
						emails.get(0).getId())) {
					// 沿用原节点的选中状态
					emails.get(0).setCheckState(temps.get(i).checkState);
				}
			}
			temps.clear();
			temps.add(emails.get(0));
			for (int i = 1; i < emails.size(); i++) {
				temps.get(0).addChild(emails.get(i));
			}
			adapter = new ReceiverAdapter(this, temps, this);
			adapter.setSourceList(dNodeList);
			// The single root sits at position 0, so that row is expanded.
			adapter.toggleExpand(0);// 展开所点节点
			showEditAdapter(adapter);
		} else {
			if (defaultAdapter == null) {
				defaultAdapter = new ReceiverAdapter(this, dNodeList, this);
			}
			defaultAdapter.replaceItems(temps);
			defaultAdapter.setSourceList(dNodeList);
			// indexOf returns -1 when rootEmail is not a top-level item, and no row is expanded
			// then.
			int position = temps.indexOf(rootEmail);
			if (position >= 0) {
				defaultAdapter.toggleExpand(position);// 展开所点节点
			}
			showEditAdapter(defaultAdapter);
		}
	}

	@Override
	public void onDetailLoadFailed(String msg) {
		stopDialog();
		contextUtil.showToast(this, msg);
	}

	@Override
	public void onSearchLoaded(List<ContactNode> emailList) throws Exception {
		stopDialog();
		setEmailList(emailList);
		// 预先将需要选择的邮件状态置为已选
		markCheckedEmails(getGlobalEmails(), getEmailList());
		showTreeAdapter(new SearchResultAdapter(this, getEmailList(), this));
	}

	@Override
	public void onSearchFailed(String msg) {
		stopDialog();
		contextUtil.showToast(this, msg);
	}

	/**
	 * 将下级邮件赋值到指定的邮件节点
	 * 
	 * @param dNode
	 *            如果本节点不是目标节点，则继续判断其下级列表
	 * @param child
	 *            如果本节点是目标节点，则将child[1]到child[child.size -
	 *            1]作为该节点的下级
	 */
	public void assignChildren(ContactNode dNode, List<ContactNode> child) {
		// Matches by id depth first; a matched node receives every child and is not searched
		// further, while other branches are still searched, so every node with that id gets the
		// children.
		if (dNode.getId().equals(
				child.get(0).getId())) {
			for (int i = 1; i < child.size(); i++) {
				child.get(i).setParent(dNode);
				dNode.addChild(child.get(i));
			}
		} else {
			for (int i = 0; i < dNode.getChildren().size(); i++) {
				assignChildren(dNode.getChildren().get(i), child);
			}
		}
	}

	/**
	 * 邮件查询
	 * 
	 * @param condition
	 */
	public void searchEmails(String condition) {
		// condition must not be null; empty text copies marks from the search results back onto
		// the stored tree and shows it again.
		if (condition.equals("")) {
			// 查询框中无信息，取消搜索
			markCheckedEmails(getEmailList(), getGlobalEmails());
			ReceiverAdapter listAdapter = new ReceiverAdapter(this, getGlobalEmails(), this);
			listAdapter.setSourceList(getGlobalEmails());
			showListAdapter(listAdapter);
		} else {
			showDialog();
			new EmailSearchEmailTask(this,
					condition, this, AppUtil.getServerUrl(this)
							+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
					SharedPrefs.getToken(this.getApplicationContext()));// 拿到唯一标识
		}
	}

	/**
	 * 将显示邮件列表中已选中的邮件的状态置为已选中, 与此同时父节点和祖先节点相应置为部分选中或者已选中
	 * 
	 * @param selected
	 *            已选中邮件的来源列表
	 * @param target
	 *            显示的邮件列表
	 */
	protected void markCheckedEmails(List<ContactNode> selected,
			List<ContactNode> target) {
		// Gathers the ids of checked leaves under every selected tree, then resolves each target
		// tree from those ids. This only adds marks: a leaf already at 2 stays 2.
		if (selected != null && target != null) {
			int len, i;
			List<String> emailIdsList = new ArrayList<String>();
			emailIdsList.clear();
			// 将所有已经选择的email加入列表中
			for (i = 0; i < selected.size(); i++) {
				final ContactNode emailNode = selected.get(i);
				if (emailNode != null) {
					emailIdsList.addAll(collectCheckedIds(emailNode));
				}
			}

			len = target.size();
			// Stops early when no checked ids were found, leaving the targets as they were.
			for (i = 0; i < len && emailIdsList.size() > 0; ++i) {
				final ContactNode emailNode = target.get(i);
				if (emailNode != null) {
					resolveNodeState(emailNode, emailIdsList);
				}
			}
		}
	}

	/**
	 * 广度优先遍历ContactNode树，收集所有已选中的叶子节点的id
	 * 
	 * @param node
	 * @return
	 */
	private List<String> collectCheckedIds(ContactNode node) {

		// 待用的些变量
		List<String> collection = new ArrayList<String>();
		collection.clear();
		Queue<ContactNode> queue = new LinkedList<ContactNode>();
		queue.clear();
		ContactNode currentNode = null;
		List<ContactNode> children = null;
		queue.offer(node);

		// 队列不为空循环，循环体中将包含节点的子节点
		while (queue.isEmpty() == false) {
			currentNode = queue.poll();
			if (currentNode != null) {
				// Only leaves add ids; a checked group node adds nothing itself, and its leaves
				// count only if each has state 2.
				if (currentNode.isLeaf()) {
					// 叶子节点
					if (currentNode.getCheckState() == 2) {
						collection.add(currentNode.getId());
					}
				}
				children = currentNode.getChildren();

				for (int i = 0; children != null && i < children.size(); i++) {
					queue.offer(children.get(i));
				}
			}
		}

		return collection;
	}

	/**
	 * 确定树状结构中一个节点的选中状态，递归操作的终点是叶子节点
	 * 
	 * @param node
	 * @return 当前节点的状态
	 */
	private int resolveNodeState(ContactNode node, List<String> collection) {
		int state = 0;
		// A leaf becomes 2 if its id is listed; an unlisted, unchecked leaf returns 0 and keeps
		// its own state.
		if (node.isLeaf()) {
			if (node.getCheckState() != 2) {
				String id = node.getId();
				for (int i = 0; i < collection.size(); i++) {
					if (collection.get(i).equals(id)) {
						state = 2;
						node.setCheckState(2);
						break;
					}
				}
			} else {
				state = 2;
			}
		} else {
			List<ContactNode> prev = node.getChildren();

			// Parent state comes from its children: all 2 gives 2, all 0 gives 0, anything else
			// gives 1. With no non-null children both flags stay true, so the result is 2.
			boolean allChecked = true;
			boolean allUnchecked = true;
			for (int i = 0; prev != null && i < prev.size(); i++) {
				ContactNode child = prev.get(i);
				if (child != null) {
					int childState = resolveNodeState(child, collection);
					allChecked = allChecked
							&& 2 == childState;
					allUnchecked = allUnchecked
							&& 0 == childState;
				}
			}

			if (allChecked) {
				state = 2;
			} else {
				if (allUnchecked) {
					state = 0;
				} else {
					state = 1;
				}
			}

			node.setCheckState(state);
		}

		return state;
	}

	public void updateRootState(ContactNode root) {
		List<ContactNode> t = getTreeItems();
		// num1 counts unchecked children and num2 counts the rest, so partial children count as
		// checked. Children [2, 1] give num2 = 2, the full size, so the root becomes 2; with no
		// children num1 = 0 = size, so it becomes 0.
		int num1 = 0;
		int num2 = 0;
		if (t.size() != 0) {
			for (int i = 0; i < t.get(0).getChildren().size(); i++) {
				if (t.get(0).getChildren().get(i).checkState == 0) {
					num1++;
				} else {
					num2++;
				}
			}
			if (num1 == t.get(0).getChildren().size()) {
				t.get(0).setCheckState(0);
			} else if (num2 == t.get(0).getChildren().size()) {
				t.get(0).setCheckState(2);
			} else {
				t.get(0).setCheckState(1);
			}
		}
	}

	/**
	 * 重置所有节点的状态为不选
	 * 
	 * @param treeItems
	 */
	public void resetStates(List<ContactNode> treeItems) {
		// Writes 0 straight to the field of every node at every depth.
		if (treeItems.size() != 0) {
			for (int i = 0; i < treeItems.size(); i++) {
				treeItems.get(i).checkState = 0;
				if (treeItems.get(i).getChildren().size() != 0) {
					resetStates(treeItems.get(i).getChildren());
				}
			}
		}
	}
}
