/*
 * Receives the list of AffairQuery links on success; onFailure2 takes the error message instead.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.callback;

import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairQuery;

import java.util.List;

public interface LinkListCallback {
    void onLinksLoaded(List<AffairQuery> linkLists) throws Exception;

    void onFailure2(String errorMsg);
}
