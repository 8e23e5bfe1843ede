/*
 * An HttpException subtype that HttpHelper raises for status 500, 502 and 503, letting callers
 * tell server-side failures from other errors; all constructors forward to HttpException
 * unchanged.
 */
package com.weltarix.http;

public class HttpServerException extends HttpException {

	private static final long serialVersionUID = -199572788513285620L;

	public HttpServerException(Exception rootCause) {
		super(rootCause);
	}

	public HttpServerException(String msg) {
		super(msg);
	}

	public HttpServerException(String msg, int statusCode) {
		super(msg, statusCode);
	}

	public HttpServerException(String msg, Exception rootCause) {
		super(msg, rootCause);
	}

	public HttpServerException(String msg, Exception rootCause, int statusCode) {
		super(msg, rootCause, statusCode);
	}
}
