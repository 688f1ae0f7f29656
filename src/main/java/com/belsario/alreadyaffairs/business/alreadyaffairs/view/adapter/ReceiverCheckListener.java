/*
 * Toggles one receiver's check state between 0 and 1, using the Integer position that getView
 * stored as the checkbox tag. It then calls notifyDataSetChanged so the list redraws that
 * checkbox's image.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.view.adapter;

import android.view.View;

/**
 * @类名: ReceiverCheckListener
 * @功能描述: 切换接收者的选中状态
 * 
 */
class ReceiverCheckListener implements View.OnClickListener
{
	final ReceiverAdapter adapter;
	
	ReceiverCheckListener(ReceiverAdapter receiverAdapter)
	{
		adapter=receiverAdapter;
	}

	@Override
	public void onClick(View v) {
		Integer position = (Integer) v.getTag();
		// Any non-zero state becomes 0, so a value such as 2 counts as checked and is cleared on
		// the first click.
		if (adapter.checkStates.get(position) == 0) {
			adapter.checkStates.set(position, 1);

		} else {
			adapter.checkStates.set(position, 0);
		}
		adapter.notifyDataSetChanged();
	}
	
}
