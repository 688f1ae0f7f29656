/*
 * Reports success or an error message for the getdoBackFlow service call.
 */
package com.belsario.business.mh.affair.callback;

/**
 * 退回流程回调
 */
public interface DoBackFlowCallback {
    void onDoBackFlowSuccess() throws Exception;

    void onDoBackFlowError(String error);
}
