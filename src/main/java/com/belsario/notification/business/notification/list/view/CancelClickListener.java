/*
 * Click listener for a dialog's negative button; it hands each click back to the owning activity's
 * stopDialog.
 */
package com.belsario.notification.business.notification.list.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{

    final NotificationListActivity activity;


    CancelClickListener( NotificationListActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View v )
    {
        activity.stopDialog();
    }

}
