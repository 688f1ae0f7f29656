/*
 * Serializable record for one memo group: its id, display name, colour string and sort number,
 * which LabelAdapter reads to fill each row.
 */
package com.belsario.minuts.bussiness.minuts.data;

import java.io.Serializable;

public class LabelBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String memoCatalogId;//备忘分组id
	public String memoCatalogName;//备忘分组名称
	public String catalogColor;//颜色
	/**
	 * Boxed Integer, so it may be null when not given.
	 */
	public Integer sortNumber;//排序
	
	public LabelBean(){}
	public LabelBean(String memoCatalogId,String memoCatalogName,String catalogColor,Integer sortNumber){
		this.memoCatalogId = memoCatalogId;
		this.memoCatalogName = memoCatalogName;
		this.catalogColor = catalogColor;
		this.sortNumber = sortNumber;
	}
	@Override
	public String toString() {
		return "LabelBean [memoCatalogId=" + memoCatalogId + ", memoCatalogName=" + memoCatalogName + ", catalogColor="
				+ catalogColor + ", sortNumber=" + sortNumber + "]";
	}
	
}
