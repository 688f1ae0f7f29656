/*
 * Forwards a tap on a row of OcBalanceFragment's menu list to the fragment's itemListener, passing
 * the row position as the page to show.
 */
package com.belsario.onecard.view;

import android.view.View;
import android.widget.AdapterView;

class BalanceItemClickListener implements AdapterView.OnItemClickListener {
	final OcBalanceFragment owner;
	BalanceItemClickListener(OcBalanceFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.owner.itemListener.showPage(position);
	}
}
