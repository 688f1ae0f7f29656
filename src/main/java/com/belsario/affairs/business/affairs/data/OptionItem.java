/*
 * Immutable pair of a value and a display label, used as the entries of MailInfo's receiver list;
 * only the constructor sets them.
 */
package com.belsario.affairs.business.affairs.data;

public class OptionItem {
	private String hint;
	private String value="";
	private String label;
	
	public OptionItem(String value,String label) {
		this.label=label;
		this.value=value;
	}
	
	public String getValue() {
        return this.value;
    }

    public String getLabel() {
        return label;
    }
}
