/*
 * Holds the code and message texts from a server reply, as filled by ResponseParser.
 */
package com.belsario.business.journal.model;

public class ServerResponse {
	
	String code="";
	String message="";
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

}
