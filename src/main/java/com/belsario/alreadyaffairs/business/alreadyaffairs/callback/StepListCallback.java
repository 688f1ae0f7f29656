/*
 * Receives the AffairRecord list on success, or an error message; the success handler may throw
 * any Exception.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.callback;

import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairRecord;

import java.util.List;

public interface StepListCallback {
    void onStepsLoaded(List<AffairRecord> stringDataList) throws Exception;
    void onFailure(String errorMsg);
}
