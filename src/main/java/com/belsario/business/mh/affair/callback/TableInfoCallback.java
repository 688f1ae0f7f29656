/*
 * Receives the parsed TaskDetail from the getTableInfo service call, or an error message when it
 * fails.
 */
package com.belsario.business.mh.affair.callback;

import com.belsario.business.mh.affair.model.TaskDetail;

/**
 * 查询待办任务回调
 */
public interface TableInfoCallback {
    void onTableInfo(TaskDetail tableList) throws Exception;

    void onTableInfoError(String error);
}
