/*
 * Handles a tap on a search-result check box: state 0 becomes 2 and any other state becomes 0.
 * refreshChecks then rebuilds the cleared ancestors and updates matching source-tree nodes, and
 * the new state is pushed to every descendant.
 */
package com.belsario.email.business.email.view.adapter;

import android.view.View;

import com.belsario.email.business.email.model.ContactNode;

class SearchResultClickListener implements View.OnClickListener
{

	final SearchResultAdapter adapter;

	SearchResultClickListener(final SearchResultAdapter adapter) 
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) 
	{
		Integer position = (Integer) v.getTag();

		ContactNode item = adapter.visibleItems.get(position);
		
		int state=item.checkState; //记录选择前节点状态
		
		adapter.clearParentChain(item);//上溯清理
		
        //设置该点状态
		if(state==0)
		{
			item.setCheckState(2);
		}else
		{
			item.setCheckState(0); //不管是半选中还是选中点击后一律取消
		}
		
		adapter.refreshChecks(item);
		
		adapter.propagateState(item);
        
		adapter.notifyDataSetChanged();
	}
	
}
