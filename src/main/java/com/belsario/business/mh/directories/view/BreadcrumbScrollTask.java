/*
 * Scrolls the department breadcrumb of DepListActivity all the way right, so the current (last)
 * department stays visible.
 */
package com.belsario.business.mh.directories.view;

import android.view.View;

class BreadcrumbScrollTask implements Runnable
{
    final DepListActivity activity;

    BreadcrumbScrollTask(DepListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_RIGHT);

    }
}
