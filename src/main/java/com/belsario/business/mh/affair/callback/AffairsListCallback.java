/*
 * Receives one page of the to-do list as a PageInfo, or an error message.
 */
package com.belsario.business.mh.affair.callback;

import com.belsario.business.mh.affair.model.PageInfo;

public interface AffairsListCallback {
    void onAffairSummary(PageInfo pageInfo) throws Exception;

    void onError(String error);
}
