/*
 * Click listener for the delete confirmation dialog's positive button; each click posts message 5
 * to the activity's handler, which runs the deletion.
 */
package com.belsario.notification.business.notification.list.view;

import android.view.View;

class DeleteClickListener  implements View.OnClickListener
{

    final NotificationListActivity activity;


    DeleteClickListener( NotificationListActivity activity )
    {
        this.activity = activity;
    }


    @Override
    public void onClick( View v )
    {
        activity.handler.sendEmptyMessage(5);
    }

}
