/*
 * Receives the parsed OpinionList from the getLdcyyjbList service call, or an error message when
 * it fails.
 */
package com.belsario.business.mh.affair.callback;

import com.belsario.business.mh.affair.model.OpinionList;

public interface LdcyyjbListCallback {
    void onLeaderOpinions(OpinionList list) throws Exception;

    void onLeaderOpinionsError(String error);
}
