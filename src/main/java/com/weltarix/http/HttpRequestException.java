/*
 * An HttpException subtype whose constructors each forward their arguments unchanged to
 * HttpException, letting callers catch this kind separately from other HttpException failures.
 */
package com.weltarix.http;

public class HttpRequestException extends HttpException {

	private static final long serialVersionUID = 3189198488893748077L;

	public HttpRequestException(Exception rootCause) {
		super(rootCause);
	}

	public HttpRequestException(String msg) {
		super(msg);
	}

	public HttpRequestException(String msg, int statusCode) {
		super(msg, statusCode);
	}

	public HttpRequestException(String msg, Exception rootCause) {
		super(msg, rootCause);
	}

	public HttpRequestException(String msg, Exception rootCause, int statusCode) {
		super(msg, rootCause, statusCode);
	}
}
