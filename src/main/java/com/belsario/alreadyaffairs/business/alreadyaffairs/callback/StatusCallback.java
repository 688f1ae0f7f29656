/*
 * Signals completion with no payload, or failure with an error message.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.callback;

public interface StatusCallback {
    void onComplete() throws Exception;

    void onFailure(String errorMsg);
}
