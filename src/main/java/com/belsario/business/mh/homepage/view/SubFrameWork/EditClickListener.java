/*
 * Toggles the subscription page between view mode and edit mode. Entering edit mode shows each
 * cell's delete button, lets the grid be dragged, relabels the button as done and hides the
 * full-app list. Leaving edit mode reverses each of these steps.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final NewSubscribePage page;

    EditClickListener(NewSubscribePage newSubscribePage) {
        this.page = newSubscribePage;
    }

    @Override
    public void onClick(View view) {
        if (page.editing) {
            try {
                page.editing = false;
                // The adapter redraws every cell, which shows or hides its delete button.
                page.mineAdapter.setEditable(page.editing);
                page.dragGridView.setCanDrag(false);
                page.editButton.setText(" 排序删除 ");
                page.allAppContainer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        } else {
            try {
                page.editing = true;
                page.mineAdapter.setEditable(page.editing);
                page.dragGridView.setCanDrag(true);
                page.editButton.setText(" 完 成 ");
                page.allAppContainer.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }
}
