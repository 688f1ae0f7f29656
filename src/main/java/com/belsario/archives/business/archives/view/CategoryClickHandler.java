/*
 * Reacts to a tap on a category row of CategoryListPage. It clears the shown detail fragments,
 * selects and scrolls to the row, and requests that category's archives for the page's person.
 */
package com.belsario.archives.business.archives.view;

import android.view.View;

import com.belsario.archives.business.archives.a.InformationModule;
import com.belsario.archives.business.archives.view.adapter.CategoryGridAdapter;

class CategoryClickHandler implements
		CategoryGridAdapter.OnCategoryClickListener {
	final CategoryListPage page;

	CategoryClickHandler(CategoryListPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(View view, int position) {
		// Each stacked fragment is removed in its own committed transaction before the new request
		// adds its fragments.
		for(int i=0;i<page.fragmentStack.size();i++){
		page.transaction= page.fragmentManager.beginTransaction();
		page.transaction.remove(page.fragmentStack.elementAt(i));
		page.transaction.commit();
		}
		InformationModule category = page.categories.get(position);
		page.adapter.setSelectedPosition(position);
		page.items.clear();
		page.titleView.setText(category.getName());
		// Hidden until showDetails receives a non-empty result for the new category.
		page.titleView.setVisibility(View.INVISIBLE);
		page.scrollToPosition(position);
		page.queryArchives(category.getId(), page.personId);
	}
	
}
