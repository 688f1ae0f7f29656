/*
 * Reports a click on the item at the given position, passing the clicked view and an integer type.
 */
package com.belsario.business.mh.affair.callback;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, int position ,int type);
}
