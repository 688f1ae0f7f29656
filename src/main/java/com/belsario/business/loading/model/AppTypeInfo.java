/*
 * Holds the parsed answer to which business to open: a business name, a login entry name, and five
 * lists describing bottom entries. The lists start empty. AppTypeXmlParser appends to all five
 * once per ModuleType element, and only when the business is mh, so index i in each list refers to
 * the same entry. Getters return the live lists themselves.
 */
package com.belsario.business.loading.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：服务端返回的要进入的业务类型： jw/oa/mh
 */
public class AppTypeInfo {

    /**
     * LoadingFun compares this with oa and jw to pick the login and home pages; the parser
     * collects bottom entries only for mh.
     */
    private String appName;//实际业务名称

    /**
     * For oa, LoadingFun uses this to choose between the oa and mh logins; it is also passed to
     * login pages as LoginTypeName.
     */
    private String loginTypeName;//登录入口页面名称

    private List<String> bottomTypeIds;
    private List<String> bottomTypeNames;

    private List<String> bottomTypeAddresses;
    private List<String> bottomTypeLogos;
    private List<String> bottomTypeUrls;


    /**
     * All lists are created here, so the getters return empty lists rather than null for replies
     * with no entries.
     */
    public AppTypeInfo() {
        bottomTypeIds = new ArrayList<String>();
        bottomTypeNames = new ArrayList<String>();
        bottomTypeAddresses = new ArrayList<String>();//服务器地址
        bottomTypeLogos = new ArrayList<String>();//底部图标
        bottomTypeUrls = new ArrayList<String>();
    }

    public List<String> getBottomTypeAddresses() {
        return bottomTypeAddresses;
    }

    public void addBottomTypeAddress(String bottomTypeAddress) {
        this.bottomTypeAddresses.add(bottomTypeAddress);
    }

    public List<String> getBottomTypeLogos() {
        return bottomTypeLogos;
    }

    public void addBottomTypeLogo(String logo) {
        this.bottomTypeLogos.add(logo);
    }

    public List<String> getBottomTypeUrls() {
        return bottomTypeUrls;
    }

    public void addBottomTypeUrl(String url) {
        this.bottomTypeUrls.add(url);
    }




    /**
     * @return
     * 功能：获取业务名称
     */
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
    /**
     * @return
     * 功能：获取登录入口
     */
    public String getLoginTypeName() {
        return loginTypeName;
    }

    public void setLoginTypeName(String loginTypeName) {
        this.loginTypeName = loginTypeName;
    }
    /**
     * @return
     * 功能：获取底部入口ids
     */
    public List<String> getBottomTypeIds() {
        return bottomTypeIds;
    }

    public void addBottomTypeId(String bottomTypeId) {
        this.bottomTypeIds.add(bottomTypeId);
    }
    /**
     * @return
     * 功能：获取底部付入口names
     */
    public List<String> getBottomTypeNames() {
        return bottomTypeNames;
    }

    public void addBottomTypeName(String bottomTypeName) {
        this.bottomTypeNames.add(bottomTypeName);
    }

}
