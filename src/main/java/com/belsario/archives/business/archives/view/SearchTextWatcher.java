/*
 * Keeps the search UI in step with the search box: it toggles the clear button, stores the typed
 * text as the current search key and rebuilds the visible keyword list from the saved history. The
 * enabled flag is true while the box is empty, so the clear button is only shown on the change
 * from empty to non-empty text.
 */
package com.belsario.archives.business.archives.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框文本改变事件
 *
 */
class SearchTextWatcher implements TextWatcher {
    final PersonnelListPage page;

    SearchTextWatcher(PersonnelListPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing only swaps the result list for the keyword panel while the page is in search
        // mode.
        if (page.searching) {
            page.searchScroll.setVisibility(View.VISIBLE);
            page.personnelList.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 0) {
            if (page.enabled) {
                page.clearButton.setVisibility(View.VISIBLE);
                page.enabled = false;
            }
        }
        if (s.length() == 0) {
            page.clearButton.setVisibility(View.GONE);
            page.enabled = true;
        }
        page.searchKey = s.toString();
        if (!page.enabled) {
            // Matching is by substring: with history ["zhang", "li"] and key "an", only "zhang" is
            // kept. searchHistory is a scratch list that is emptied after its contents are copied.
            for (int i = 0; i < page.historyCopy.size(); i++) {
                if (page.historyCopy.get(i).contains(page.searchKey)) {
                    page.searchHistory.add(page.historyCopy.get(i));
                }
            }
            page.cachedHistory.clear();
            page.cachedHistory.addAll(page.searchHistory);
            page.searchHistory.clear();
        } else {
            // When the box is empty, the full history is shown again and the empty placeholder is
            // hidden.
            page.cachedHistory.clear();
            page.cachedHistory.addAll(page.historyCopy);
            page.setEmptyVisible(false);
        }
        page.searchAdapter.notifyDataSetChanged();


    }

}
