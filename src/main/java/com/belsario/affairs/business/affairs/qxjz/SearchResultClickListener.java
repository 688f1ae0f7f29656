/*
 * Toggles a search result row between checked (0) and unchecked (2), then has the adapter update
 * ancestors, mirrored tree nodes and descendants before redrawing.
 */
package com.belsario.affairs.business.affairs.qxjz;

import com.belsario.email.business.email.model.ContactNode;
import android.view.View;

class SearchResultClickListener implements View.OnClickListener{
	final SearchResultAdapter adapter;

	SearchResultClickListener(final SearchResultAdapter adapter) {
		    this.adapter = adapter;
	}
	 
	@Override
	public void onClick(View v) {
		final Integer position = (Integer) v.getTag();
		final ContactNode node = (ContactNode) adapter.items.get(position);
		// Captured before propagateState sets the node to 0.
		final int operationState = node.checkState;
		adapter.propagateState(node);	/**向上递归选中*/
		if(operationState == 0){									//被点了
			node.setCheckState(2);
		}else{													//没有被点		
			node.setCheckState(0);
		}
		// Runs after the node's new state is set, so the mirrored copies and the parent see that
		// state.
		adapter.updateAncestorStates(node);  //更新祖先和源数据的祖先
		adapter.syncChildrenState(node);
			
		adapter.notifyDataSetChanged();
		}
}
