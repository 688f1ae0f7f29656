/*
 * Receives the outcome of a flow-info lookup: either the parsed step list or an error message.
 */
package com.belsario.business.mh.affair.callback;

import com.belsario.business.mh.affair.model.FlowStep;

import java.util.List;

/**
 * 待办流程信息查询回调
 */
public interface AffairInfoCallback {
    void onFlowInfo(List<FlowStep> steps) throws Exception;

    void onError(String error);
}
