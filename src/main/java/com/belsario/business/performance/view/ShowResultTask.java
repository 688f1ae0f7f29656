/*
 * Runs after the delay posted by onPerformanceLoaded. It swaps the loading view in the content
 * frame for a PerformanceListFragment built from the activity's performances at that moment.
 */
package com.belsario.business.performance.view;

import com.belsario.ResourceIds;

class ShowResultTask implements Runnable {
    final PerformanceActivity activity;

    ShowResultTask(PerformanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.Id.performance_frame, PerformanceListFragment.newInstance(activity.performances)).commit();
    }
}
