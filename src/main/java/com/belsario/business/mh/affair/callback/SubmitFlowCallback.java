/*
 * Reports success or an error message for a doSubmitFlow or doSubmitFlowNew service call.
 */
package com.belsario.business.mh.affair.callback;

public interface SubmitFlowCallback {
    void onSuccess() throws Exception;

    void onError(String error);
}
