/*
 * An empty placeholder type whose only constructor just calls Object's constructor.
 */
package com.belsario.affairs.business.affairs.data;

/**	
 * 信息占位符
 */
public class EmptyInfo {

	public EmptyInfo(){
		super();
	}
}
