package com.weltarix.http;

/**
 * An HTTP exchange failed: no answer came (the root cause says why) or the server answered with
 * an error status (statusCode, added to the message; 0 when there was no answer).
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 4470512302315296151L;

	public HttpException(Exception rootCause) {
		this(rootCause == null ? null : rootCause.getMessage(), rootCause, 0);
	}

	public HttpException(String msg) {
		this(msg, null, 0);
	}

	public HttpException(String msg, int statusCode) {
		this(msg, null, statusCode);
	}

	public HttpException(String msg, Exception rootCause) {
		this(msg, rootCause, 0);
	}

	public HttpException(String msg, Exception rootCause, int statusCode) {
		super(statusCode != 0 ? msg + " (HTTP " + statusCode + ")" : msg, rootCause);
	}
}
