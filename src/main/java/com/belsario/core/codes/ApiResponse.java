package com.belsario.core.codes;

/**
 * 服务执行结果：code 与 message，code 为 "201" 表示执行成功
 */
public class ApiResponse {

	public static final String CODE_SUCCESS = "201";

	private String code = "";
	private String message = "";

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code == null ? "" : code.trim();
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message == null ? "" : message;
	}

	public boolean isSuccess() {
		return CODE_SUCCESS.equals(code);
	}
}
