/*
 * Debounced click handler that opens OfficeSearchActivity from DirectoriesActivity with
 * search_type 3. The search callbacks treat type 3 as the mode that shows both result groups.
 */
package com.belsario.business.mh.directories.view;

import android.content.Intent;
import android.view.View;

import com.belsario.R;
import com.belsario.core.util.SingleClickListener;

class SearchOpenClickListener extends SingleClickListener {
    final DirectoriesActivity activity;

    SearchOpenClickListener(DirectoriesActivity activity) {this.activity = activity;}
    @Override
    public void onOnceClick(View v) {
        Intent intent = new Intent(activity, OfficeSearchActivity.class);
        intent.putExtra("search_type", 3);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
