/*
 * Receives TopTypeTask results. Exceptions thrown from onTopTypes are caught there and passed to
 * ResponseUtil.
 */
package com.belsario.business.mh.appcenter.protocol;

import com.belsario.business.mh.appcenter.model.AppInfo;

import java.util.List;

public interface TopTypeCallback {
    void onTopTypes(List<AppInfo> homePageTypeList) throws Exception;

    void onTopTypeError(String errorMsg);
}
