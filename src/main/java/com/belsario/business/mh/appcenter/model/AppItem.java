package com.belsario.business.mh.appcenter.model;

/**
 * 应用条目（对应服务端module节点）
 */
public class AppItem {
	private int serviceCode;// fwbm 服务编码
	private String name;// 应用名称
	private int iconRes;// 本地图标
	private String registryTitle;// 本地注册的标题
	private String url;// 应用地址
	private String icon;// 网络图标
	private String type;// APP_SERVICE / WEB_SERVICE / APP_APPLICATION
	private String procode;
	private String otherFlag;
	private String apkFileName;
	private String apkDownUrl;
	private String apkPackage;
	private String signalUrl;
	private String signalXtbm;
	private String wxUrl;
	private boolean signal;
	private String itemName;// 消息提示名称
	private String itemValue;// 消息提示数值
	private String itemUnit;// 消息提示单位

	public int getServiceCode() { return serviceCode; }
	public void setServiceCode(int serviceCode) { this.serviceCode = serviceCode; }
	public int getIndex() { return serviceCode; }
	public int getId() { return serviceCode; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTitle() { return name; }
	public int getHint() { return iconRes; }
	public void setHint(int iconRes) { this.iconRes = iconRes; }
	public void setHint(String apkFileName) { this.apkFileName = apkFileName; }
	public String getBadge() { return apkFileName; }
	public String getUrl() { return registryTitle; }
	public void setUrl(String title) { this.registryTitle = title; }
	public void setExtraInfo(String url) { this.url = url; }
	public String getDescription() { return url; }
	/** 第三方应用返回安装包下载地址，其余返回应用地址 */
	public String getImageUrl() { return apkDownUrl != null && apkDownUrl.length() > 0 ? apkDownUrl : url; }
	public String getRemark() { return icon; }
	public void setRemark(String icon) { this.icon = icon; }
	public String getLink() { return type; }
	public void setIconUrl(String type) { this.type = type; }
	public String getFlag() { return procode; }
	public void setTitle(String procode) { this.procode = procode; }
	public String getEnabledFlag() { return otherFlag; }
	public void setAlias(String otherFlag) { this.otherFlag = otherFlag; }
	public void setIconName(String apkDownUrl) { this.apkDownUrl = apkDownUrl; }
	public String getIconName() { return apkPackage; }
	public void setLabel(String apkPackage) { this.apkPackage = apkPackage; }
	public String getExtra() { return signalUrl; }
	public void setLinkTarget(String signalUrl) { this.signalUrl = signalUrl; }
	public String getCount() { return signalXtbm; }
	public void setDeepLink(String signalXtbm) { this.signalXtbm = signalXtbm; }
	public String getStatus() { return wxUrl; }
	public void setTag(String wxUrl) { this.wxUrl = wxUrl; }
	public boolean isVisible() { return signal; }
	public void setEnabled(boolean signal) { this.signal = signal; }
	public String getSubtitle() { return itemName; }
	public void setBadge(String itemName) { this.itemName = itemName; }
	public String getNote() { return itemValue; }
	public void setNote(String itemValue) { this.itemValue = itemValue; }
	public String getSummary() { return itemUnit; }
	public void setSummary(String itemUnit) { this.itemUnit = itemUnit; }

	@Override
	public String toString() {
		return serviceCode + ":" + name + ":" + type;
	}
}
