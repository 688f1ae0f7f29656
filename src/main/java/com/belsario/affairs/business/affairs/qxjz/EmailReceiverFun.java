/*
 * Base activity for picking mail receivers from a contact tree whose nodes carry a check state of
 * 0 (none), 1 (partial) or 2 (checked). loadEmailInfo fetches the root nodes, which onDataLoaded
 * stores in ReceiverNodeCache and shows through bindAdapter. submitEmailData fetches a node's
 * children, which onSubmitSuccess grafts into the cached tree. searchNodes either restores the
 * full tree or starts a search that onDepartmentLoaded answers. markCheckedNodes copies checked
 * leaf ids between search results and the cache, and updateSelectionData flattens all checks into
 * selectedIds and selectedNames. Subclasses supply the views through the abstract bind and
 * load-state hooks.
 */
package com.belsario.affairs.business.affairs.qxjz;

import com.belsario.email.business.email.model.ContactNode;
import android.widget.ListView;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 邮件接收者处理类
 */
public abstract class EmailReceiverFun extends AppBaseActivity implements
        NegativeClickListener, PositiveClickListener, TreeNodeListener, SearchResultCallback {
    // 邮件源节点
    private ContactNode sourceNode;
    // 邮件目标节点
    private ContactNode targetNode;
    /**
     * Parallel arrays filled only by updateSelectionData, where selectedIds[i] and
     * selectedNames[i] come from the same node; both stay null until that method runs.
     */
    private String[] selectedIds;
    private String[] selectedNames;
    private ReceiverTreeAdapter listAdapter;
    /**
     * Single-root list built by buildResultNodes; refreshRootState reads its first element.
     */
    private List<ContactNode> resultNodes = new ArrayList<ContactNode>();
    public ReceiverTreeAdapter receiverAdapter;
    /**
     * Nodes from the search results; onDepartmentLoaded replaces this list and updateSelectionData
     * prunes it in place.
     */
    private List<ContactNode> selectedNodes = new ArrayList<ContactNode>();
    /**
     * Blocks a second loadEmailInfo request; only onDataLoaded and onLoadError clear it.
     */
    private boolean loading = false;
    /**
     * Shared accumulator for collectLeafNodes. Because that method returns this same list, each
     * caller clears it before a top-level walk and copies the result out before the next clear.
     */
    private List<ContactNode> matchedNodes = new ArrayList<ContactNode>();

    public ContactNode getSourceNode() {
        return sourceNode;
    }

    public void setSourceNode(ContactNode sourceNode) {
        this.sourceNode = sourceNode;
    }

    public ContactNode getTargetNode() {
        return targetNode;
    }

    /**
     * submitEmailData reads this node's name and type, so it must be set before that call;
     * onSubmitSuccess also checks its parent.
     */
    public void setTargetNode(ContactNode targetNode) {
        this.targetNode = targetNode;
    }

    public void setSelectedNodes(List<ContactNode> selectedNodes) {
        this.selectedNodes = selectedNodes;
    }

    /**
     * 获取所选节点的对应的 Id
     */
    public String[] getSelectedIds() {
        return selectedIds;
    }

    /**
     * 获取所选节点的对应的 name
     */
    public String[] getSelectedNames() {
        return selectedNames;
    }

    public List<ContactNode> getCachedNodes() {
        // Reads the list from ReceiverNodeCache.getInstance() rather than from a field of this
        // activity.
        return ReceiverNodeCache.getInstance().nodes;
    }

    public void setCachedNodes(List<ContactNode> cachedNodes) {
        // get(0) throws on an empty list; onDataLoaded calls this only after ruling out null and
        // empty lists.
        ContactNode root = cachedNodes.get(0);
        ReceiverNodeCache.getInstance().nodes = cachedNodes;
    }

    public List<ContactNode> buildResultNodes(ContactNode selectedSource) {
        resultNodes = new ArrayList<ContactNode>();
        // Builds a fresh root carrying the source's name, id, type, check state, children and
        // expansion flag, then makes it the only element of resultNodes.
        ContactNode root = new ContactNode(selectedSource.getName(), selectedSource.getId(),
                selectedSource.getType());
        root.setCheckState(selectedSource.checkState);
        root.setChildren(selectedSource.getChildren());
        root.setExpanded(selectedSource.expanded);
        resultNodes.add(root);
        setResultNodes(resultNodes);
        return resultNodes;
    }

    public void setResultNodes(List<ContactNode> resultNodes) {
        this.resultNodes = resultNodes;
    }

    public List<ContactNode> getResultNodes() {
        return resultNodes;
    }

    public List<ContactNode> resolveNodes(ContactNode selectedSource) {
        // A node without a parent shows the whole cached tree, while any deeper node is shown
        // alone as the root of resultNodes.
        return selectedSource.parent == null ? getCachedNodes() : buildResultNodes(selectedSource);
    }

    public void updateSelectionData(ListView resultList) {

        // First gathers the checked leaves under each search-result node, clearing matchedNodes
        // before each walk.
        List<ContactNode> addNode = new ArrayList<ContactNode>();
        for (int i = 0; i < selectedNodes.size(); i++) {
            matchedNodes.clear();
            List<ContactNode> tempNodes = collectLeafNodes(selectedNodes.get(i));
            if (tempNodes.size() == 0)
                continue;
            else {
                for (int j = 0; j < tempNodes.size(); j++) {
                    addNode.add(tempNodes.get(j));
                }
            }
        }
        /**
         * 遍历之前的筛选结果去掉部门类型
         */
        for (int i = 0; i < ReceiverNodeCache.getInstance().nodes.size(); i++) {
            // Then gathers the checked leaves under every root of the cached tree, so checks made
            // in the tree view count as well.
            matchedNodes.clear();
            List<ContactNode> tempNodes = collectLeafNodes(ReceiverNodeCache.getInstance().nodes.get(i));
            if (tempNodes.size() == 0)
                continue;
            else {
                for (int j = 0; j < tempNodes.size(); j++) {
                    addNode.add(tempNodes.get(j));
                }
            }
        }
        // selectReceiver is the same list object as selectedNodes, so the removals below shrink
        // selectedNodes itself and shift its indexes.
        List<ContactNode> selectReceiver = selectedNodes;
        // Walks backwards so that removing index i leaves lower indexes untouched; only fully
        // checked (2) search nodes remain.
        for (int i = selectedNodes.size() - 1; i >= 0; i--) {
            if (selectedNodes.get(i).checkState == 2) {
            } else {
                selectReceiver.remove(i);
            }
        }

        /**
         * 判断之前的筛选集和现在的筛选结果是否重复，如果重复则选择新选择的数据
         */
        for (int i = 0; i < addNode.size(); i++) {
            // Drops any remaining search node whose id already appears among the gathered leaves.
            // Example: selectedNodes [p(2), q(0)] loses q above, and if a gathered leaf has id p
            // it loses p here too; without that leaf, p is appended below.
            for (int j = selectedNodes.size() - 1; j >= 0; j--) {
                if (selectedNodes.get(j).getId().equals(addNode.get(i).getId())) {
                    selectReceiver.remove(j);
                }
            }
        }

        for (int i = 0; i < selectReceiver.size(); i++) {
            addNode.add(selectReceiver.get(i));
        }

        // Fills both arrays in addNode order, so each index pairs a name with its id.
        String[] receiverNames = new String[addNode.size()];
        String[] receiverIds = new String[addNode.size()];
        for (int i = 0; i < addNode.size(); i++) {
            ContactNode node = addNode.get(i);
            String selectedName = node.getName();
            String selectedId = node.getId();
            receiverNames[i] = selectedName;
            receiverIds[i] = selectedId;
        }

        this.selectedIds = receiverIds;
        this.selectedNames = receiverNames;

    }

    /**
     * 按勾选状态递归收集叶子节点
     */
    public List<ContactNode> collectLeafNodes(ContactNode node) {
        // A checked node is collected if it is a leaf (null or empty children); otherwise each of
        // its children is visited. A partial node visits each child and needs a non-null children
        // list. An unchecked node and its whole subtree are skipped. Example: a partial department
        // with leaves A(2) and B(0) yields [A].
        if (node.checkState == 2) {
            if (node.getChildren() == null || node.getChildren().size() < 1) {
                matchedNodes.add(node);
            } else {
                for (int k = 0; k < node.getChildren().size(); k++) {
                    List<ContactNode> tempNode = node.getChildren();
                    collectLeafNodes(tempNode.get(k));
                }
            }
        } else if (node.checkState == 1) {

            List<ContactNode> tempNode = node.getChildren();
            for (int k = 0; k < node.getChildren().size(); k++) {
                collectLeafNodes(tempNode.get(k));
            }
        }

        return matchedNodes;
    }

    public void loadEmailInfo() {
        // A call made while a request is still in flight returns at once.
        if (loading) {
            return;
        }

        loading = true;

        // The subclass shows its loading state first. The loader built next receives this
        // activity, the service URL and the saved token, and no reference to it is kept.
        onLoadStart();
        // 发送 HTTP 请求加载数据(使用回调方式，将数据绑定到当前控件（ListView）上)
        new FlowPopupTouchListener(this, this, AppUtil.getServerUrl(this)
                + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
                SharedPrefs.getToken(getApplicationContext()));

    }

    public void refresh() {
        loadEmailInfo();
    }

    @Override
    public void onDataLoaded(List<ContactNode> list) throws Exception {
        // null means failure and an empty list means no data. Only a non-empty list replaces the
        // cache and rebuilds the adapter, and loading is reset in every branch.
        if (null == list) {
            onLoadFailed();
            loading = false;
        } else if (list.size() == 0) {
            onLoadEmpty();
            loading = false;
        } else {
            onLoadSuccess();
            loading = false;
            setCachedNodes(list);
            // The adapter receives the cached list both as its items and as its full item set.
            listAdapter = new ReceiverTreeAdapter(this, getCachedNodes(), this);
            listAdapter.setAllItems(getCachedNodes());
            bindAdapter(listAdapter);

        }
    }

    @Override
    public void onLoadError(String msg) {
        // Shows the message, lets the subclass show the failure, and allows loadEmailInfo to run
        // again.
        contextUtil.showToast(this, msg);
        onLoadFailed();
        loading = false;
    }

    /**
     * 请求目标节点的子节点
     */
    public void submitEmailData() {
        // 显示对话框
        showDialog();
        // 启动线程，执行请求
        new NodeChildrenTask(this, targetNode,
                targetNode.getName(), targetNode.getType(),
                this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
                SharedPrefs.getToken(getApplicationContext()));

    }

    @Override
    public void onSubmitSuccess(List<ContactNode> list) throws Exception {
        // Closes the dialog opened by submitEmailData. list[0] is treated as the expanded node and
        // list[1..] as its new children.
        stopDialog();
        List<ContactNode> rootNode = new ArrayList<ContactNode>();
        // 缓存节点 ，更新缓存节点，把叶子节点添加到缓存node列表中，添加完成后返回显示
        List<ContactNode> cacheNodes = ReceiverNodeCache.getInstance().nodes;
        // Grafts the children into the cached tree and collects the cached roots in their order.
        for (int i = 0; i < cacheNodes.size(); i++) {
            mergeSelection(cacheNodes.get(i), list);
            rootNode.add(cacheNodes.get(i));
        }

        // 目标节点有上级节点时，只显示该节点及其子节点
        if (targetNode.parent != null) {
            // Only cache roots are compared here: a matching root passes its check state to
            // list[0], which then becomes the only root, with list[1..] added as its children.
            for (int m = 0; m < rootNode.size(); m++) {
                if (rootNode.get(m).getId().equals(list.get(0).getId())) {
                    list.get(0).setCheckState(rootNode.get(m).checkState);
                }
            }
            rootNode.clear();
            rootNode.add(list.get(0));
            for (int k = 1; k < list.size(); k++) {
                rootNode.get(0).addChild(list.get(k));
            }

            receiverAdapter = new ReceiverTreeAdapter(this, rootNode, this);
            receiverAdapter.setAllItems(cacheNodes);
            bindResultAdapter(receiverAdapter);
        } else {
            // For a top-level node, the tree adapter (created on first use) shows the updated
            // cached roots.
            if (listAdapter == null)
                listAdapter = new ReceiverTreeAdapter(this, cacheNodes, this);
            listAdapter.setItems(rootNode);
            listAdapter.setAllItems(cacheNodes);

            bindResultAdapter(listAdapter);
        }
    }

    @Override
    public void onSubmitError(String msg) {
        // Closes the dialog and shows the message, leaving the tree unchanged.
        stopDialog();
        contextUtil.showToast(this, msg);
    }

    @Override
    public void onDepartmentLoaded(List<ContactNode> result) throws Exception {
        // Keeps only results whose id starts with "2-" (for example "2-15" stays and "1-3" is
        // dropped), makes them the selected nodes, then copies checks from the cached tree onto
        // them before binding the search list.
        stopDialog();
        List<ContactNode> list = new ArrayList<ContactNode>();
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).getId().startsWith("2-")) {
                list.add(result.get(i));
            }
        }
        setSelectedNodes(list);
        markCheckedNodes(getCachedNodes(), getSelectedNodes());

        // 搜索列表
        bindSearchAdapter(new SearchResultAdapter(this, getSelectedNodes(), this));
    }

    public List<ContactNode> getSelectedNodes() {
        return selectedNodes;
    }

    @Override
    public void onSearchError(String msg) {
        stopDialog();
        contextUtil.showToast(this, msg);
    }

    /** 合并节点 */
    public void mergeSelection(ContactNode rootNode, List<ContactNode> result) {
        // Any node whose id equals result[0]'s id receives result[1..] as children, with their
        // parent set to it, and its subtree is not searched further. Other nodes recurse into all
        // their children, so result must be non-empty and their children lists non-null.
        if (rootNode.getId().equals(result.get(0).getId())) {
            for (int i = 1; i < result.size(); i++) {
                result.get(i).setParent(rootNode);
                rootNode.addChild(result.get(i));
            }
        } else {
            for (int j = 0; j < rootNode.getChildren().size(); j++) {
                mergeSelection(rootNode.getChildren().get(j), result);
            }
        }
    }

    public void searchNodes(String keyword) {
        // 关键字为空时显示全部节点
        if (keyword.equals("")) {
            // An empty keyword copies checks made in the search results back into the cached tree
            // and rebuilds the full tree view; keyword must not be null.
            markCheckedNodes(getSelectedNodes(), getCachedNodes());

            ReceiverTreeAdapter mReceiverTreeAdapter =
                    new ReceiverTreeAdapter(this, getCachedNodes(), this);
            mReceiverTreeAdapter.setAllItems(getCachedNodes());
            bindAdapter(mReceiverTreeAdapter);
        } else {
            // Otherwise a dialog opens and the search task receives this activity as its callback;
            // onDepartmentLoaded and onSearchError both close the dialog.
            showDialog();
            new DepartmentSearchTask(this, keyword, this,
                    AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
                    SharedPrefs.getToken(getApplicationContext()));
        }
    }

    /**
     * Subclass hooks: the three bind methods receive the adapters for the search, expanded-node
     * and main views, and the four load methods reflect the progress of loadEmailInfo.
     */
    public abstract void bindSearchAdapter(SearchResultAdapter searchResultAdapter);

    public abstract void bindResultAdapter(ReceiverTreeAdapter treeNodeAdapter);

    public abstract void onLoadEmpty();

    public abstract void onLoadStart();

    public abstract void onLoadFailed();

    public abstract void onLoadSuccess();

    public abstract void bindAdapter(ReceiverTreeAdapter treeNodeAdapter);

    protected void markCheckedNodes(List<ContactNode> source, List<ContactNode> target) {
        // If either list is null, the method returns without changing anything.
        if (source == null || target == null) {
            return;
        }

        // 收集已选择节点的ID
        List<String> checkedIds = new ArrayList<String>();
        checkedIds.clear();
        for (ContactNode node : source) {
            if (node == null) {
                continue;
            }
            // 收集节点的已选择子节点的ID
            checkedIds.addAll(collectCheckedIds(node));
        }

        // 标记所有已经选择的节点
        for (ContactNode node : target) {
            // With no checked leaf ids in the source, every target node is skipped and keeps its
            // state.
            if (node == null || checkedIds.size() <= 0) {
                continue;
            }
            updateCheckState(node, checkedIds);
        }

    }

    /** 收集所选叶子节点的id */
    private List<String> collectCheckedIds(ContactNode node) {
        List<String> ids = new ArrayList<String>();
        ids.clear();
        // Breadth-first walk over the whole subtree that collects the ids of leaves whose state is
        // 2, skipping null entries.
        Queue<ContactNode> queue = new LinkedList<ContactNode>();
        queue.clear();
        queue.offer(node);

        while (!queue.isEmpty()) {
            node = queue.poll();
            if (node == null) {
                continue;
            }

            if (node.isLeaf() && node.getCheckState() == 2) {
                ids.add(node.getId());
            }

            List<ContactNode> children = node.getChildren();
            for (int i = 0; children != null && i < children.size(); i++) {
                queue.offer(children.get(i));
            }
        }

        return ids;
    }

    /**
     * 更新节点的选择状态：2 表示选中，1 表示部分选中，0 表示未选中
     */
    private int updateCheckState(ContactNode node, List<String> ids) {
        // Post-order: leaves are settled first, then each parent takes 2 when all non-null
        // children return 2, 0 when all return 0, and 1 otherwise. Example: ids [b] over a
        // department with leaves a(2) and b(0) checks b and returns 2 for the department; with ids
        // [x] it would return 1.
        int state = 0;

        boolean allChecked = true;
        boolean noneChecked = true;

        // 处理非叶子节点
        if (!node.isLeaf()) {
            // 对子节点递归处理
            List<ContactNode> children = node.getChildren();
            for (int i = 0; children != null && i < children.size(); i++) {
                ContactNode child = children.get(i);
                if (child == null) {
                    continue;
                }
                int childState = updateCheckState(child, ids);

                allChecked = allChecked && (childState == 2);
                noneChecked = noneChecked && (childState == 0);
            }

            // 清除或设置选择状态
            if (allChecked) {
                state = 2;
                node.setCheckState(state);
            } else if (noneChecked) {
                node.setCheckState(0);
            } else {
                state = 1;
                node.setCheckState(state);
            }
        } else if (node.getCheckState() != 2) {
            // 未选中的叶子节点：检查ID集合是否包含当前节点
            String hiddenId = node.getId();
            for (int j = 0; j < ids.size(); j++) {
                if (ids.get(j).equals(hiddenId)) {
                    state = 2;
                    node.setCheckState(state);
                    break;
                }
            }
        } else {
            // 已选中的叶子节点
            state = 2;
        }

        return state;
    }

    public void refreshRootState(ContactNode node) {
        List<ContactNode> rootChildren = getResultNodes();
        // Recomputes only the result root from its direct children: all 0 gives 0, none 0 gives 2,
        // otherwise 1. A partial child counts as checked, and a root with no children gets 0.
        if (rootChildren.size() != 0) {
            int checkedCount = 0;
            int unCheckedCount = 0;
            for (int i = 0; i < rootChildren.get(0).getChildren()
                    .size(); i++) {
                if (rootChildren.get(0).getChildren().get(i).checkState == 0) {
                    unCheckedCount++;
                } else {
                    checkedCount++;
                }
            }
            if (unCheckedCount == rootChildren.get(0).getChildren()
                    .size()) {
                rootChildren.get(0).setCheckState(0);
            } else if (checkedCount == rootChildren.get(0).getChildren()
                    .size()) {
                rootChildren.get(0).setCheckState(2);
            } else {
                rootChildren.get(0).setCheckState(1);
            }
        }
    }

    /** 清空勾选 */
    public void resetCheckState(List<ContactNode> nodes) {
        // Sets every node in the given trees to 0, depth-first; each node's children list must be
        // non-null.
        if (nodes.size() != 0) {
            for (int i = 0; i < nodes.size(); i++) {
                nodes.get(i).checkState = 0;
                if (nodes.get(i).getChildren().size() != 0)
                    resetCheckState(nodes.get(i).getChildren());
            }
        }
    }
}
