/*
 * Handles a tap on a row checkbox in the receiver tree: the row index comes from the tag that
 * getView set, and the node flips between checked (0) and unchecked (2). Before the flip it sets
 * the adapter's clickMode and marks the node and its ancestors checked. Afterwards it copies the
 * state to nodes with the same id in allItems, recomputes ancestors, pushes the state to
 * descendants and redraws.
 */
package com.belsario.affairs.business.affairs.qxjz;

import com.belsario.email.business.email.model.ContactNode;
import android.view.View;

class ReceiverClickListener implements View.OnClickListener {
	
	final ReceiverTreeAdapter adapter;
	  
	ReceiverClickListener(final ReceiverTreeAdapter adapter) {
	    this.adapter = adapter;
	  }
	 
	@Override
	public void onClick(View v) {
		final Integer position = (Integer) v.getTag();
		final ContactNode node = (ContactNode) adapter.visibleItems.get(position);
		final boolean haveChildren = node.getId().startsWith("1-");
		// Read before propagateState overwrites the node with 0, so the toggle follows the state
		// the user saw.
		final int operationState = node.checkState;
		final int nodeLeve = node.getLevel();
		if(haveChildren){
			if(nodeLeve > 0){
				adapter.clickMode = 1;								//1号模式，非根节点经过处理的父子关系
			}else{
				adapter.clickMode = 0;								//无需处理的父子关系
			}
		}else{															
			adapter.clickMode = 2;									//2号模式，叶子节点
		}
		adapter.propagateState(node);
		if(operationState == 0){									//被点了
			if(!node.expanded && haveChildren){
				// A checked node whose children are not loaded yet stays checked and only asks the
				// listener to load them.
				if(node.isLeaf()){										//未加载子节点，交由监听器加载
					adapter.listener.loadChildren(position);
				}else{												//已经加载过儿子
					node.setCheckState(2);
					adapter.toggleExpand(position);
				}
			}else{
				node.setCheckState(2);
			}
		}else{													//没有被点		
			if(adapter.clickMode == 1 && node.expanded){							//1号模式，没有被点
				adapter.toggleExpand(position);
			}
			node.setCheckState(0);
		}
 		if(!node.getType().equals("0")){								//更新所有数据源
			for(int i = 0; i < adapter.allItems.size(); i++){	
				ContactNode tmp = (ContactNode) adapter.allItems.get(i);
				if(tmp.getId().equals(node.getId()))
				{
					tmp.setCheckState(node.checkState);
					adapter.refreshAncestors(tmp);			//递归出所有节点的状态，刷新状态
				}
			}
		}
		adapter.refreshAncestors(node);
		adapter.syncChildrenState(node);							//下面的递归状态，1号模式，非根节点经过处理的父子关系
		// For nodes below level 1, the root is recomputed from its visible rows, but only when row
		// 0 is a root that has children.
		if(nodeLeve > 1){
			if(((ContactNode)adapter.visibleItems.get(0)).parent == null && ((ContactNode)adapter.visibleItems.get(0)).getChildren().size() != 0)	{		 
				adapter.updateRootState();							//更新根节点状态
			}  
		}
	      adapter.notifyDataSetChanged();
	}

}
