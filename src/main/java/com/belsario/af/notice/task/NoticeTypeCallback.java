/*
 * Receives the parsed category list or an error status, along with the request object that
 * produced it.
 */
package com.belsario.af.notice.task;

import com.belsario.af.b.model.TabItem;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.List;

/**
 * webservice回掉接口
 *
 */
public interface NoticeTypeCallback {
     void onSuccess(WebServiceConnector from, List<TabItem> rs);
     void onError(WebServiceConnector from, String status);

}
