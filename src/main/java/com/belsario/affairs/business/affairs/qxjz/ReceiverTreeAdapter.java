/*
 * Shows a tree of ContactNode entries as a flat checkbox list whose rows are visibleItems.
 * Expanding a node inserts its direct children right after it, and collapsing removes them with
 * all their descendants. Check states are 0 checked, 1 partial and 2 unchecked.
 * ReceiverClickListener, attached to every row checkbox in getView, drives propagateState,
 * refreshAncestors and syncChildrenState. allNodes holds the nodes passed through addNode and
 * feeds filterByLevel, while allItems is a separate list used to mirror state onto nodes with the
 * same id.
 */
package com.belsario.affairs.business.affairs.qxjz;

import com.belsario.email.business.email.model.ContactNode;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.affairs.R;

import java.util.ArrayList;
import java.util.List;

public class ReceiverTreeAdapter extends BaseAdapter {
	private ReceiverTreeAdapter self = this;
	/**区分点击checkBox后的逻辑关系*/
	int clickMode;
    private static final int STATE_CHECKED = 0;
    private static final int STATE_PARTIAL = 1;
    private static final int STATE_UNCHECKED = 2;
    /**当前adapter所呈现的数据源*/
    List<ContactNode> visibleItems = new ArrayList<ContactNode>();
    private Context context;
    TreeNodeListener listener ;
    /**
     * Filled only by setAllItems, which copies the list but shares the node objects, so state set
     * on them is seen in both lists.
     */
    List<ContactNode> allItems ;
    public List<ContactNode> getAllItems() {
		return allItems;
	}
	public void setAllItems(List<ContactNode> allItems) {
		this.allItems = new ArrayList<ContactNode>(allItems);
	}
	/**
	 * Replaces the row list without touching allNodes, so a later filterByLevel rebuilds from the
	 * earlier nodes.
	 */
	public void setVisibleItems(List<ContactNode> visibleItems) {
		this.visibleItems = visibleItems;
	}
	public List<ContactNode> getVisibleItems() {
		return visibleItems;
	}
	private List<ContactNode> allNodes = new ArrayList<ContactNode>();
    /**
     * The given list is not kept: its elements are appended to the adapter's own lists.
     */
    public ReceiverTreeAdapter(Context context, List<ContactNode> visibleItems,TreeNodeListener listener) {
        this.context = context;
        this.listener = listener;
        if (visibleItems != null) {
            for (int i = 0; i < visibleItems.size(); i++) {
                addNode(visibleItems.get(i));
            }
        }
    }
    public void setItems(List<ContactNode> list){
    	this.visibleItems.clear();
    	this.allNodes.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                addNode(list.get(i));
            }
        }
    }
	@Override
    public int getCount() {
        return visibleItems.size();
    }
    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_email_receiver, null);
            holder = new ViewHolder();
            holder.rowLayout = (RelativeLayout) v.findViewById(R.id.ll_01);
            holder.checkBox = (CheckBox) v.findViewById(R.id.checkBox1);
            holder.arrowView = (ImageView) v.findViewById(R.id.imageView1);
            holder.nameText = (TextView) v.findViewById(R.id.textView1);
            holder.lineView = (ImageView) v.findViewById(R.id.iv_contact_line);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // ReceiverClickListener reads this tag to find the row's node, so the tag must be reset on
        // every bind when views are recycled.
        holder.checkBox.setTag(position);
        final ContactNode n = visibleItems.get(position);
        listener.onBindNode(visibleItems, n);
        holder.checkBox.setOnClickListener(new ReceiverClickListener(this));
        if (n != null) {
            holder.nameText.setText(n.getName());
            if(n.checkState == STATE_CHECKED){
            	holder.checkBox.setButtonDrawable(R.drawable.ico_01);
    		} else if (n.checkState == STATE_PARTIAL) {
    			holder.checkBox.setButtonDrawable(R.drawable.ico_03);
    		} else {
    			holder.checkBox.setButtonDrawable(R.drawable.ico_02);
    		}
            if (!n.getType().equals("0")) {
                holder.arrowView.setVisibility(View.VISIBLE);
                if (n.expanded) {
                    holder.arrowView.setImageResource(R.drawable.contact_more);
                } else {
                    holder.arrowView.setImageResource(R.drawable.contact4_03);
                }
            } else {
                holder.arrowView.setVisibility(View.GONE);
            }

        }
        // Roots get the common background, larger text and a separator that changes with
        // expansion; all other rows share one plain style.
        if (n.parent==null) {
        	v.setBackgroundResource(R.color.color_common_bg);         	
        	holder.nameText.setTextSize(18);
        	if(n.expanded)
        	{
        		holder.lineView.setBackgroundResource(R.drawable.contact_bg);
        	}
        	else
        	{
        		holder.lineView.setBackgroundResource(R.drawable.contact_line);
        	}
        } else{
        	        v.setBackgroundResource(R.color.color_white); 
        	        holder.nameText.setTextSize(16);
        	        holder.lineView.setBackgroundResource(R.drawable.contact_line);
        } 
        if(n.checkState == STATE_CHECKED){
        	holder.checkBox.setButtonDrawable(R.drawable.ico_01);
		} else if (n.checkState == STATE_PARTIAL) {
			holder.checkBox.setButtonDrawable(R.drawable.ico_03);
		} else {
			holder.checkBox.setButtonDrawable(R.drawable.ico_02);
		}
        // There are only two indents: level 0 gets none and every deeper level gets 30 pixels.
        if(n.getLevel() == 0){
        	holder.rowLayout.setPadding(0, 5,5, 0);
        }else{
        	holder.rowLayout.setPadding(30, 5, 5, 0);
        }
        return v;
    }

    public class ViewHolder {
        ImageView arrowView;
        TextView nameText;
        CheckBox checkBox;
        ImageView lineView;
        RelativeLayout rowLayout;
    }
    //========== TREE OPERATIONS ==========
    public void addNode(ContactNode node) {
        visibleItems.add(node);
        allNodes.add(node);
        if (!node.isLeaf()) {
        }
    }

    /**
     * Removes the node and, recursively, every descendant from both lists. Because toggleExpand
     * collapses through this method, collapsed rows also leave allNodes and drop out of
     * filterByLevel.
     */
    public void removeNode(ContactNode node) {
        visibleItems.remove(node);
        allNodes.remove(node);
        if (!node.isLeaf()) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                removeNode(node.getChildren().get(i));
            }
        }
    }

	/**
	 * All checked children give 0, all unchecked give 2, and any other mix gives 1. For example,
	 * children 0, 0 and 1 give counts of 2 and 0 against a size of 3, so the parent becomes
	 * partial. A node with no children matches 0 == 0 and becomes checked.
	 */
	public void updateParentState(ContactNode parentNode) {
		int size = parentNode.getChildren().size();
		int stateCount = 0;
		int uncheckCount = 0;
		for (int i = 0; i < parentNode.getChildren().size(); i++) {
			ContactNode node = parentNode.getChildren().get(i);
			if(node.checkState == STATE_CHECKED){
				stateCount = stateCount + 1;
			}else if (node.checkState == STATE_UNCHECKED){
				uncheckCount = uncheckCount + 1;
			}
		}
		if(stateCount == size){
			parentNode.checkState = STATE_CHECKED;
		}else if(uncheckCount == size){
			parentNode.checkState = STATE_UNCHECKED;
		}else{
			parentNode.checkState = STATE_PARTIAL;
		}
	} 

    /**
     * Marks the node and every ancestor checked regardless of their children, so callers read the
     * old state first and recompute ancestors afterwards.
     */
    public void propagateState(ContactNode node) {
		node.setCheckState(STATE_CHECKED); //选中父节点
		if (node.parent != null) {
			propagateState(node.parent); //向上递归选中
		}
    }
    /**
     * 模式1 递归出所有节点的状态
     * @param node 从该节点开始更新父节点的状态
     */
    public void refreshAncestors(ContactNode node){
    	updateAncestorStates(node);
    }

    /*
     * 模式1 递归出所有父节点的状态
     */
    public void updateAncestorStates(ContactNode parentNode){
    	if(parentNode.parent != null){
    		int stateCount = 0;
    		int uncheckCount = 0;
    		for(int i = 0;i < parentNode.parent.getChildren().size(); i++){
    			if( parentNode.parent.getChildren().get(i).checkState  == STATE_CHECKED){
    				stateCount+=1;
    			}else if( parentNode.parent.getChildren().get(i).checkState  == STATE_UNCHECKED){
    				uncheckCount+=1;
    			}
    		}
    		if(stateCount == parentNode.parent.getChildren().size()){
    			parentNode.parent.setCheckState(STATE_CHECKED);
    		}else if(uncheckCount == parentNode.parent.getChildren().size()){
    			parentNode.parent.setCheckState(STATE_UNCHECKED); 
    		}else{
    			parentNode.parent.setCheckState(STATE_PARTIAL); 
    		}
    		updateAncestorStates(parentNode.parent);		//递归出所有父状态
    	}
    }
 
    /**
     * 模式2 递归孩子节点更新状态
     */
    public void syncChildrenState(ContactNode node) {
    	final int operationState = node.checkState;
    	int length = node.getChildren().size();
    	int stateCount = 0;
    	for(int i = 0; i < length; i++) {
    		final ContactNode node1 = node.getChildren().get(i);
    		if(node1.getId().startsWith("1-") && operationState == STATE_UNCHECKED){
    			node.setCheckState(STATE_PARTIAL);
    		}else{
				stateCount = stateCount + 1;
				node1.setCheckState(operationState);
				syncChildrenState(node.getChildren().get(i));
			}
    	}
    	if(length > 0 && stateCount == 0){
			node.setCheckState(STATE_CHECKED);
		}
	}

    /**
     * Expanding inserts only the direct children, in order, after the parent: a parent at position
     * 3 with two children puts them at 4 and 5. Collapsing removes the children together with
     * their descendants.
     */
    public void toggleExpand(int position) {
        ContactNode parent = (ContactNode) visibleItems.get(position);
        // No children?
        if (parent == null || parent.isLeaf()) {
            return;
        }
        // Not expanded yet?
        if (!parent.expanded) {
            // Add child nodes
            for (int i = 0; i < parent.getChildren().size(); i++) {
                visibleItems.add(position + 1 + i, parent.getChildren().get(i));
            }
        } else {
            // Remove child nodes recursively
            for (int i = 0; i < parent.getChildren().size(); i++) {
                removeNode(parent.getChildren().get(i));
            }
        }
        // Invert expanded flag
        parent.setExpanded(!parent.expanded);
        notifyDataSetChanged();
    }
 
    /**
     * 根据层级过滤树
     */
    public void filterByLevel(int requiredLevel){
    	visibleItems.clear();
    	
    	for(int i = 0; i < allNodes.size(); i++){
    		final ContactNode node = (ContactNode)allNodes.get(i);
    		if(node.getLevel() <= requiredLevel){
    			if(node.getLevel() < requiredLevel){
    				node.setExpanded(true);
    			}else{
    				node.setExpanded(false);
    			}
    			visibleItems.add(node);
    		}else{
    			node.setExpanded(false);
    		}
    	}
    	self.notifyDataSetChanged();
    }
    /**
     * 更新根节点
     */
    public void updateRootState(){
    	int unCheckCount = 0;
    		for(int i = 0; i<visibleItems.get(0).getChildren().size();i++){
    			if(visibleItems.get(i+1).checkState  == STATE_UNCHECKED ){	
    				unCheckCount+=1;
    			}
    		}
    		if(unCheckCount == visibleItems.get(0).getChildren().size()){
    			visibleItems.get(0).checkState = STATE_UNCHECKED;     						//全部更新根节点
    		}else if(unCheckCount == 0){
    			visibleItems.get(0).checkState = STATE_CHECKED; 
    		}else{
    			visibleItems.get(0).checkState = STATE_PARTIAL; 
    		}
    }

	 
}
