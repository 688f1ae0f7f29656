/*
 * Serializable record for a memo group holding its id, name and colour string, like LabelBean but
 * without a sort number.
 */
package com.belsario.minuts.bussiness.minuts.data;

import java.io.Serializable;

public class MinutsSortBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String memoCatalogId;//备忘分组id
	public String memoCatalogName;//备忘分组名称
	public String catalogColor;//颜色
	
	public MinutsSortBean(){}
	public MinutsSortBean(String memoCatalogId,String memoCatalogName,String catalogColor){
		this.memoCatalogId = memoCatalogId;
		this.memoCatalogName = memoCatalogName;
		this.catalogColor = catalogColor;
	}
	
}
