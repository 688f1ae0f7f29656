/*
 * Base activity for the subscription screen. It fetches the user's subscribed tabs, and it can
 * request service codes for a category. Tab results land in subscribeList, which starts as an
 * empty list, keeps its old contents on a null reply and becomes null on error. Subclasses render
 * the list in showSubscribeList or showSubscribeEmpty. Service-code replies are accepted but
 * ignored.
 */
package com.belsario.business.mh.homepage.controller;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.homepage.model.HomeTab;
import com.belsario.business.mh.homepage.callback.NewsTabCallback;
import com.belsario.business.mh.homepage.callback.ServiceCodeCallback;
import com.belsario.business.mh.homepage.connection.NewsTabsConn;
import com.belsario.business.mh.homepage.connection.ServiceCodeConn;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class HomePageSubscribeFun extends AppBaseActivity implements
        ServiceCodeCallback, NewsTabCallback {
    protected List<HomeTab> subscribeList = new ArrayList<HomeTab>();

    public HomePageSubscribeFun() {
        this.addView(this);
    }

    /**
     * 功能描述：加载订阅项
     *
     * @param categoryId
     */
    protected void loadSubscribeItems(String categoryId) {
        new ServiceCodeConn(
                this,
                this,
                AppUtil.getBaseUrl(this)
                        + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
                categoryId);
    }

    /**
     * 功能描述：获取订阅的项
     */
    protected void loadSubscribed() {
        // Logged-in users get the two-argument NewsTabsConn; otherwise an empty string is passed
        // as the extra second argument.
        if (UserInfo.getInstance(this).isLoggedIn()) {
            new NewsTabsConn(this, AppUtil.getBaseUrl(this)
                    + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
        } else {
            new NewsTabsConn(
                    this,
                    "",
                    AppUtil.getBaseUrl(this)
                            + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
        }
    }

    @Override
    public void onServiceCodeLoaded(String data) {

    }

    @Override
    public void onServiceCodeError(String error) {

    }

    /**
     * 功能描述：个人订阅获取完成
     */
    @Override
    public void onNewsTabsLoaded(List<HomeTab> items) throws Exception {
        if (items != null) {
            subscribeList = items;
        }
        // showSubscribeList runs even for a null reply, and then shows whatever list was held
        // before.
        showSubscribeList();
    }

    /**
     * 功能描述：个人订阅获取失败
     */
    @Override
    public void onNewsTabsError(String error) {
        // Subclasses reading subscribeList after an error must handle null.
        subscribeList = null;
        showSubscribeEmpty();
    }

    /**
     * 功能描述：显示订阅项列表
     */
    protected abstract void showSubscribeList();

    /**
     * 功能描述：显示订阅为空
     */
    protected abstract void showSubscribeEmpty();

}
