/*
 * Toggles a ReceiverAdapter row's selection state when its checkbox is clicked, using the row
 * index that getView stored as the checkbox tag. It then asks the adapter to redraw.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
    final ReceiverAdapter adapter;

    CheckClickListener(ReceiverAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        Integer position = (Integer) v.getTag();//有必要的话，将传入的View类型强制转换
        // State 0 becomes 1 and any other value becomes 0; the package-private states list is
        // changed directly.
        if (adapter.states.get(position)  == 0) {
        	adapter.states.set(position,1);
        } else {
        	adapter.states.set(position,0);
        }
        adapter.notifyDataSetChanged();
    }
}
