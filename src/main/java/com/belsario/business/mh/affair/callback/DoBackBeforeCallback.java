/*
 * Reports success or an error message for the getDoBackBefore service call.
 */
package com.belsario.business.mh.affair.callback;

public interface DoBackBeforeCallback {
    void onSuccess() throws Exception;

    void onDoBackBeforeError(String error);
}
