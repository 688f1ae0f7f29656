/*
 * Receives a notice page or an error status, with the request that produced it passed first.
 */
package com.belsario.af.notice.task;

import com.belsario.af.b.model.Notice;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.List;

/**
 * 列表回掉接口
 *
 */
public interface NoticeListTypeCallback {
     void onSuccess(WebServiceConnector from, List<Notice> rs);
     void onError(WebServiceConnector from, String status);
}
