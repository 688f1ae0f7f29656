/*
 * Receives a PageResult on success, or an error message string when loading fails.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.callback;

import com.belsario.alreadyaffairs.business.alreadyaffairs.model.PageResult;

public interface TaskListCallback {
    void onPageLoaded(PageResult pageResult) throws Exception;

    void onFailure(String errorMsg);
}
