/*
 * Callback pair for raw replies: plain content, or a status code with content.
 */
package com.belsario.book.request;

public interface ResponseListener {
	void errResponse(int statusCode, String content);
	void	response(String content);
}
