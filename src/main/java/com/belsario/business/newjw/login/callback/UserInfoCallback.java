package com.belsario.business.newjw.login.callback;

import com.belsario.core.codes.UserInfo;

/** 教务中心登录回调方法 */
public interface UserInfoCallback {
    /** 获取用户信息
     * @throws Exception */
    void onUserInfo(UserInfo userInfo) throws Exception;
    /** 登录回调 */
    void onFailure(String failure);
}
