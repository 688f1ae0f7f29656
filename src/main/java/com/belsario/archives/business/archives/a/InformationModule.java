package com.belsario.archives.business.archives.a;

/**
 * 档案目录(信息分类)，如基本信息、学习经历
 */
public class InformationModule {
	/** 目录编号 */
	private String id;
	/** 目录名称 */
	private String name;
	/** 目录图标地址 */
	private String icon;

	public InformationModule(String id, String name, String icon) {
		this.id = id;
		this.name = name;
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}
}
