/*
 * Carries the version service's update decision. Prompt and url go through trimOrEmpty, and the
 * update type is parsed from text to an int. An instance that was never filled reads as type 0
 * with empty strings, which LoadingFun treats as no update.
 */
package com.belsario.business.loading.model;

import com.belsario.core.util.StringUtils;

/**
 * 功能：服务器检测更新信息
 */
public class UpdateInfo {
    public static final int FORCE_UPDATE = 1;//强制更新
    public static final int OPTIONAL_UPDATE = 2;//可选更新
    public static final int NO_UPDATE = 3;//不需要更新
    /**
     * LoadingFun compares this with FORCE_UPDATE and OPTIONAL_UPDATE; any other value, including
     * the default 0, means continue without updating.
     */
    private int updateType;//更新类型
    private String prompt = "";//提示
    private String url = "";//更新下载服务器的路径
    private String serveAddress = "";//云校园服务器地址



    public UpdateInfo() {
    }

    public void setPrompt(String prompt) {
        this.prompt = StringUtils.trimOrEmpty(prompt);
    }
    /**
     * @return
     * 功能：获取提示内容
     */
    public String getPrompt() {
        return prompt;
    }

    /**
     * Takes the raw element text and converts it with StringUtils.toInt.
     */
    public void setUpdateType(String updateType) {
        this.updateType = StringUtils.toInt(updateType);
    }
    /**
     * @return
     * 功能：获取更新类型
     */
    public int getUpdateType() {
        return updateType;
    }

    public void setUrl(String url) {
        this.url = StringUtils.trimOrEmpty(url);
    }
    /**
     * @return
     * 功能：获取更新路径
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取云校园地址
     * @return
     */
    public String getServeAddress() {
        return serveAddress;
    }

    /**
     * 设置云校园地址
     * @param serveAddress
     */
    public void setServeAddress(String serveAddress) {
        // Stored as given, without the trimming the other setters apply; LoadingFun saves it only
        // when it is not empty.
        this.serveAddress = serveAddress;
    }
}
