/*
 * Signals a refresh with no payload, or failure with a message.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.callback;

public interface ReturnCallback {

    void onRefresh() throws Exception;
    void onFailure(String errorMsg);
}
