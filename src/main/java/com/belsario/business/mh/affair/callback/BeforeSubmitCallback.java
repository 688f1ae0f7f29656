/*
 * Receives the candidate next nodes returned before a submit, or the error message when that
 * lookup fails.
 */
package com.belsario.business.mh.affair.callback;

import com.belsario.business.mh.affair.model.NextNode;

import java.util.List;

/**
 * 提交待办到下一流程回调
 */
public interface BeforeSubmitCallback {
    void onNextSteps(List<NextNode> nodes) throws Exception;

    void onSubmitBeforeError(String error);
}
