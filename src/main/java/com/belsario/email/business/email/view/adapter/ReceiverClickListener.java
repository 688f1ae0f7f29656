/*
 * Handles a tap on a receiver row's check box. It flips the node between unchecked and checked and
 * mirrors the change into matching source-list nodes. It then recomputes ancestors, pushes the
 * state down to descendants, and redraws.
 */
package com.belsario.email.business.email.view.adapter;

import android.view.View;

import com.belsario.email.business.email.model.ContactNode;

class ReceiverClickListener implements View.OnClickListener
{

	final ReceiverAdapter adapter;

	ReceiverClickListener(final ReceiverAdapter adapter) 
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) 
	{
		Integer position = (Integer) v.getTag();

		ContactNode item = adapter.visibleItems.get(position);
		
		int state=item.checkState; //记录选择前节点状态
		
		// The ancestors are cleared here and rebuilt by refreshParentState below. Only state 0
		// becomes 2; states 1 and 2 both become 0.
		adapter.clearParentChain(item);//上溯清理
		
        //设置该点状态
		if(state==0)
		{
			item.setCheckState(2);
		}else
		{
			item.setCheckState(0); //不管是半选中还是选中点击后一律取消
		}
		
		//遍历同步原始列表
		if (!item.getType().equals("0")) 
		{
			// sourceList must already be set before a node whose type is not "0" is tapped.
			for (int i = 0; i < adapter.sourceList.size(); i++) 
			{
				if (adapter.sourceList.get(i).getId()
						.equals(item.getId())) 
				{
					((ContactNode)adapter.sourceList.get(i)).setCheckState(item.checkState);
					adapter.refreshParentState((ContactNode)adapter.sourceList.get(i));
				}
			}
		}
	
		
		adapter.refreshParentState(item);
		adapter.propagateState(item);
        //如果不是根节点，则其姐弟节点，亲节点，都要设置
		if(item.getLevel()>1)
		{
			//尤其要更新根节点状态
			if(adapter.visibleItems.get(0).parent==null)
	        {
	        		if(adapter.visibleItems.get(0).getChildren().size()!=0)
				{
					adapter.updateRootState();
				}
	        }
		}		
		adapter.notifyDataSetChanged();
	}
	
}
