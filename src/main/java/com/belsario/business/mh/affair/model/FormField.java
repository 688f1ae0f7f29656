/*
 * Carries one form entry of an affair's detail: a sequence number, a column key, its display name,
 * its value and, for attachments, a size. TaskDetailParser fills one per info or fjinfo element.
 */
package com.belsario.business.mh.affair.model;

/*************************************************
描述：事务中心表单字段对象类
**************************************************/
public class FormField {
	private String seq = null;
	private String column = null;
	private String columnName = null;
	private String columnValue = null;
	private String size = null;

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		// The three trimming setters call trim() on their argument, so null throws
		// NullPointerException; seq and size are stored unchanged.
		this.column = column.trim();
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName.trim();
	}

	public String getColumnValue() {
		return columnValue;
	}

	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue.trim();
	}

	/**
	 * True only for entries built from fjinfo elements whose id (kept in columnName) and file name
	 * (kept in columnValue) are both non-empty, as TaskDetailParser sets them.
	 */
	public boolean isAttachment() {
		if ("fjinfo".equals(column)
				&& columnValue != null
				&& !"".equals(columnValue)
				&& columnName != null
				&& !"".equals(columnName))
			return true;
		return false;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
