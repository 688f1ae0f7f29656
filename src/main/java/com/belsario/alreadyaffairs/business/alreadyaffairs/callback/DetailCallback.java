/*
 * Receives a loaded StringCache on success, or an error message string when loading fails.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.callback;

import com.belsario.alreadyaffairs.business.alreadyaffairs.model.StringCache;

public interface DetailCallback {
    void onFailure(String errorMsg);

    void onDetailLoaded(StringCache stringDataList) throws Exception;
}
