/*
 * Opens the detail page for a tapped row of AffairsListFragment. It reads the title, id and table
 * name of the matching MailDraft from the fragment's items and passes an Intent carrying them to
 * the fragment's launcher, which starts the activity.
 */
package com.belsario.affairs.business.affairs.view.naf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.affairs.business.affairs.view.AffairsDetailPage;

class AffairsItemClickListener implements AdapterView.OnItemClickListener {

	final AffairsListFragment fragment;
	
	AffairsItemClickListener(AffairsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// launcher is assigned in the fragment's onAttach, so taps that arrive before then are
		// ignored.
		if(fragment.launcher!=null){
			// The adapter position is shifted down by one, so the row at position 3 reads items
			// index 2.
			position = position - 1;
			/** 当前第一行标题 */
			String mainTitle = fragment.items.get(position).getTitle();
			/** 信息编号 */
			String infoId = fragment.items.get(position).getAffairsId();
			/** 明细表名  */
			String tableName = fragment.items.get(position).getTableName();
			Intent intent = new Intent(fragment.getActivity(), AffairsDetailPage.class);
			intent.putExtra("AffairsTitle", mainTitle);
			intent.putExtra("AffairsID", infoId);
			intent.putExtra("AffairsTableName", tableName);
			fragment.launcher.launchIntent(intent);
		}
	}

}
