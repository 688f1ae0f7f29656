/*
 * Receives the outcome of the notification list load and delete requests; the failure methods get
 * the raw result text, which may be null.
 */
package com.belsario.notification.business.notification.list.callback;

import com.belsario.notification.business.notification.list.model.Notification2;

import java.util.ArrayList;

public interface ListCallback {

    void onLoadSuccess(ArrayList<Notification2> list);
    void onLoadFailed(String msg);

    void onDeleteSuccess();
    void onDeleteFailed(String msg);

}
