/*
 * Receives one AffairGroup on success; onError2 takes the error message when loading fails.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.callback;

import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairGroup;

public interface TaskDetailCallback {

    void onTaskLoaded(AffairGroup affairGroup) throws Exception;
    void onError2(String errorMsg);
}
