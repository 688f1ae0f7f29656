package com.belsario.archives.business.archives.a;

/**
 * 数字档案中当前用户可查看的单位(部门)
 */
public class ArchivesDp {
	/** 单位代码 */
	private String id;
	/** 单位名称 */
	private String name;

	public ArchivesDp(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
