/*
 * Mutable pair of a numeric module type id and its display name. The no-argument constructor
 * defaults to id 1 with the name 平台.
 */
package com.belsario.business.mh.module;

/**
 * 应用模块类型
 */
public class ModuleType {
	/**
     * 应用模块类型标识
     */
	private int typeId;
	
	/**
     * 类型名称
     */
	private String typeName;
	
	/**
	 * ModuleTypeParser creates instances this way, then overwrites both fields from XML.
	 */
	public ModuleType(){
		this(1,"平台");
	}
	
	public ModuleType(int typeId, String typeName){
		this.typeId = typeId;
		this.typeName = typeName;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
