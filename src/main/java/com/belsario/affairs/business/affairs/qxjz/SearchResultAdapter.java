/*
 * Lists search results as indented checkbox rows and keeps their check states (0 checked, 1
 * partial, 2 unchecked) in step with the receiver tree. SearchResultClickListener, attached to
 * each row in getView, toggles a node and then calls propagateState, updateAncestorStates and
 * syncChildrenState. updateAncestorStates first walks every tree in sourceItems and, through
 * applyStateToMatching, copies the clicked node's state onto nodes with the same id. It then
 * recomputes the clicked node's own parent.
 */
package com.belsario.affairs.business.affairs.qxjz;

import com.belsario.email.business.email.model.ContactNode;
import android.content.Context;
import android.util.Log;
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

public class SearchResultAdapter extends BaseAdapter {
	 /**
	  * Roots of the trees that states are mirrored into; while this is null, updateAncestorStates
	  * skips the mirroring.
	  */
	 private List<ContactNode> sourceItems;
	private SearchResultAdapter self = this;
	List<ContactNode> items = new ArrayList<ContactNode>();
	private Context context;
	private List<ContactNode> allNodes = new ArrayList<ContactNode>();
	private TreeNodeListener listener ;
	
	public List<ContactNode> getSourceItems() {
		return sourceItems;
	}

	public void setSourceItems(List<ContactNode> sourceItems) {
		this.sourceItems = sourceItems;
	}

	/**
	 * Swaps the row list but leaves allNodes, which still holds the nodes added through addNode.
	 */
	public void setItems(List<ContactNode> items) {
		this.items = items;
	}

	/**
	 * Each given node is appended to items and allNodes; the list itself is not kept.
	 */
	public SearchResultAdapter(Context context, List<ContactNode> items,TreeNodeListener listener) {
        this.context = context;
        this.listener = listener;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                addNode(items.get(i));
            }
        }
    }
	public List<ContactNode> getItems() {
		return items;
	}
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_email_searchresult, null);
            holder = new ViewHolder();
            holder.rowLayout = (RelativeLayout) v.findViewById(R.id.ll_01);
            holder.checkBox = (CheckBox) v.findViewById(R.id.checkBox1);
            holder.lineView = (ImageView) v.findViewById(R.id.iv_contact_line);
            holder.nameText = (TextView) v.findViewById(R.id.textView1);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // SearchResultClickListener reads this tag as the row index.
        holder.checkBox.setTag(position);
        final ContactNode n = items.get(position);
        listener.onBindNode(items, n);
        holder.checkBox.setOnClickListener(new SearchResultClickListener(this));

        if (n != null) {
            holder.nameText.setText(n.getName());
            if(n.checkState == 0){
            	holder.checkBox.setButtonDrawable(R.drawable.ico_01);
    		} else if (n.checkState == 1) {
    			holder.checkBox.setButtonDrawable(R.drawable.ico_03);
    		} else {
    			holder.checkBox.setButtonDrawable(R.drawable.ico_02);
    		}
        }

        v.setBackgroundResource(R.color.color_white);
        holder.nameText.setTextSize(16);
        holder.lineView.setBackgroundResource(R.drawable.contact_line);
        if(n.checkState == 0){
        	holder.checkBox.setButtonDrawable(R.drawable.ico_01);
		} else if (n.checkState == 1) {
			holder.checkBox.setButtonDrawable(R.drawable.ico_03);
		} else {
			holder.checkBox.setButtonDrawable(R.drawable.ico_02);
		}
		// The indent grows with depth: level 2 gets 60 pixels.
		holder.rowLayout.setPadding(n.getLevel()*30, 5, 5, 0);
		Log.i("节点层级", n.getLevel()+"");
        return v;
    }

	public class ViewHolder {
        TextView nameText;
        CheckBox checkBox;
        ImageView lineView;
        RelativeLayout rowLayout;
    }
   
    /**
     * Only the node is added; its children appear when toggleExpand inserts them.
     */
    public void addNode(ContactNode node) {
        items.add(node);
        allNodes.add(node);
        if (!node.isLeaf()) {
        }
    }

    /**
     * Removes the node and its descendants from both lists, so a collapsed subtree also leaves
     * allNodes.
     */
    public void removeNode(ContactNode node) {
        items.remove(node);
        allNodes.remove(node);
        if (!node.isLeaf()) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                removeNode(node.getChildren().get(i));
            }
        }
    }

    public void propagateState(ContactNode node) {
		node.setCheckState(0); //选中父节点
		if (node.parent != null) {
			propagateState(node.parent); //向上递归选中
		}
    }

	public void updateAncestorStates(ContactNode parentNode) {
		
		   List<ContactNode> sourceL =  getSourceItems();
		   if(sourceL != null){
			   for(int j = 0;j<sourceL.size();j++){
				   applyStateToMatching(parentNode,sourceL.get(j));
			   }
		   }
		   
		// Only the direct parent is recomputed, and here any state other than 0 counts as
		// unchecked. For example, children 2 and 1 give an unchecked count of 2 and an unchecked
		// parent, while children 0 and 1 give a partial parent.
		if(parentNode.parent != null){
    		int stateCount = 0;
    		int uncheckCount = 0;
    		for(int i = 0;i < parentNode.parent.getChildren().size(); i++){
    			if( parentNode.parent.getChildren().get(i).checkState  == 0){
    				stateCount+=1;
    			}else{
    				uncheckCount+=1;
    			}
    		}
    		if(stateCount == parentNode.parent.getChildren().size()){
    			parentNode.parent.setCheckState(0);
    			return;
    		}else if(uncheckCount == parentNode.parent.getChildren().size()){
    			parentNode.parent.setCheckState(2); 
    			return;
    		}else{
    			parentNode.parent.setCheckState(1); 
    			return;
    		}
    	}
    	
	}
	/**
	 * 将父状态应用到筛选结果树相同节点
	 */
	public void applyStateToMatching(ContactNode sourceNode,ContactNode targetNode){
			if(targetNode.getId().equals(sourceNode.getId())){
				targetNode.setCheckState(sourceNode.checkState);
				if(targetNode.parent != null){
		    		int stateCount = 0;
		    		int uncheckCount = 0;
		    		for(int j = 0;j < targetNode.parent.getChildren().size(); j++){
		    			if( targetNode.parent.getChildren().get(j).checkState  == 0){
		    				stateCount+=1;
		    			}else if( targetNode.parent.getChildren().get(j).checkState  == 2){
		    				uncheckCount+=1;
		    			}
		    		}
		    		if(stateCount == targetNode.parent.getChildren().size()){
		    			targetNode.parent.setCheckState(0);
		    			return;
		    		}else if(uncheckCount == targetNode.parent.getChildren().size()){
		    			targetNode.parent.setCheckState(2); 
		    			return;
		    		}else{
		    			targetNode.parent.setCheckState(1); 
		    			return;
		    		}
		    		}
				return;
			}
		for(int i = 0; i<targetNode.getChildren().size();i++){
				applyStateToMatching(sourceNode,targetNode.getChildren().get(i));
		}
	}
	/**
	 * Copies the node's state to every descendant, with no "1-" exception like the one the
	 * receiver tree applies.
	 */
	public void syncChildrenState(ContactNode node) {
	    for(int i = 0; i < node.getChildren().size(); i++){
    		node.getChildren().get(i).setCheckState(node.checkState);
    		syncChildrenState(node.getChildren().get(i));
    	}
	}

    /**
     * Direct children go right after the parent, so a parent at position 2 puts them at 3 and 4;
     * collapsing removes their descendants too.
     */
    public void toggleExpand(int position) {
        ContactNode parent = (ContactNode) items.get(position);
        // No children?
        if (parent == null || parent.isLeaf()) {
            return;
        }
        // Not expanded yet?
        if (!parent.expanded) {
            // Add child nodes
            for (int i = 0; i < parent.getChildren().size(); i++) {
                items.add(position + 1 + i, parent.getChildren().get(i));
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
     * Rebuilds the rows from allNodes: shallower nodes are shown expanded, nodes at the level are
     * shown collapsed, and deeper ones are hidden.
     */
    public void filterByLevel(int requiredLevel){
    	items.clear();
    	for(int i = 0; i < allNodes.size(); i++){
    		final ContactNode node = (ContactNode)allNodes.get(i);
    		if(node.getLevel() <= requiredLevel){
    			if(node.getLevel() < requiredLevel){
    				node.setExpanded(true);
    			}else{
    				node.setExpanded(false);
    			}
    			items.add(node);
    		}else{
    			node.setExpanded(false);
    		}
    	}
    	self.notifyDataSetChanged();
    	
    }

	 
}
