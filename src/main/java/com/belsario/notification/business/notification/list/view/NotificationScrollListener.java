/*
 * Drives load-more paging. Each scroll records the last visible row, and when scrolling stops on
 * the final row the page number is advanced and a delayed message 1 is posted to load it. With 10
 * rows loaded, a last visible position of 9 gives 9 + 1 == 10, which requests page 2.
 */
package com.belsario.notification.business.notification.list.view;

import android.support.v7.widget.RecyclerView;

class NotificationScrollListener extends RecyclerView.OnScrollListener
{
    final NotificationListActivity activity;

    NotificationScrollListener( NotificationListActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged( RecyclerView recyclerView, int newState )
    {
        if ( newState == RecyclerView.SCROLL_STATE_IDLE
            && activity.lastVisiblePosition + 1 == activity.adapter.getItemCount() )
        {
            activity.page++;
            activity.handler.sendEmptyMessageDelayed( 1, 1000 );
        }
    }

    @Override
    public void onScrolled( RecyclerView recyclerView, int dx, int dy )
    {
        super.onScrolled( recyclerView, dx, dy );
        activity.lastVisiblePosition = activity.layoutManager
            .findLastVisibleItemPosition();
    }
}
