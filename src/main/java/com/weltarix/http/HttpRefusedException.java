/*
 * An HttpException subtype that HttpHelper raises for a 403 status, so callers can catch refusals
 * apart from other HTTP failures; every constructor forwards its arguments unchanged to
 * HttpException.
 */
package com.weltarix.http;

public class HttpRefusedException extends HttpException {

	private static final long serialVersionUID = -9184024977781041758L;

	public HttpRefusedException(Exception rootCause) {
		super(rootCause);
	}

	public HttpRefusedException(String msg) {
		super(msg);
	}

	public HttpRefusedException(String msg, int statusCode) {
		super(msg, statusCode);
	}

	public HttpRefusedException(String msg, Exception rootCause) {
		super(msg, rootCause);
	}

	public HttpRefusedException(String msg, Exception rootCause, int statusCode) {
		super(msg, rootCause, statusCode);
	}
}
