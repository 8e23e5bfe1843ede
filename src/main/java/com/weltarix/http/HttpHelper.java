/*
 * Performs one-shot HTTP calls with Apache HttpClient and returns the reply body as text. Each of
 * getMethod, postMethod, putMethod and deleteMethod builds a fresh client from getHttpClient and
 * sets headers where it applies them. It then executes the request and passes the response to
 * processResponse, and shuts the client's connection manager down in finally, so no connection
 * outlives a call. processResponse maps status codes to the HttpException family before reading
 * the body, and @SneakyThrows lets the checked HttpException escape without a throws clause.
 */
package com.weltarix.http;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;

public class HttpHelper {
	public static final String CONTENT_TYPE = "application/json; charset=utf-8";

	public static final String CONTENT_TYPE_FORM = "multipart/form-data";

	public static final int TIME_OUT = 10;

	public static final int CONTENT_LENGTH = 10;

	public static final int SO_TIMEOUT = 25;

	public static String TAG = "HttpHelper";

	/**
	 * Returns normally only for 200 and 201. 403 raises HttpRefusedException, 500, 502 and 503
	 * raise HttpServerException, and every other code raises a plain HttpException; each carries
	 * the getCause text plus a newline, and the status code.
	 */
	private static void HandleResponseStatusCode(int statusCode) throws HttpException {
		String message = getCause(statusCode) + "\n";
		switch (statusCode) {
		case HttpURLConnection.HTTP_OK:
		case HttpURLConnection.HTTP_CREATED:
			break;
		case HttpURLConnection.HTTP_NOT_MODIFIED:
			throw new HttpException(message, statusCode);

		case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
			throw new HttpException(message, statusCode);
		case HttpURLConnection.HTTP_BAD_REQUEST:
			throw new HttpException(message, statusCode);
		case HttpURLConnection.HTTP_FORBIDDEN:
			throw new HttpRefusedException(message, statusCode);
		case HttpURLConnection.HTTP_NOT_FOUND:
			throw new HttpException(message, statusCode);
		case HttpURLConnection.HTTP_BAD_GATEWAY:
		case HttpURLConnection.HTTP_UNAVAILABLE:
		case HttpURLConnection.HTTP_INTERNAL_ERROR:
			throw new HttpServerException(message, statusCode);
		default:
			throw new HttpException(message, statusCode);
		}

	}

	@SneakyThrows
	public static String deleteMethod(String uri) {

		HttpClient httpClient = getHttpClient();
		try {
			HttpDelete httpDelete = new HttpDelete(uri);
			setHeader(httpDelete);
			HttpResponse response = httpClient.execute(httpDelete);
			return processResponse(response);
		} catch (Exception e) {
			// HttpException and its subclasses from processResponse pass through unchanged;
			// anything else, such as an IOException from execute, is wrapped with its message and
			// kept as the cause.
			if (e instanceof HttpException) {
				throw (HttpException) e;
			}
			throw new HttpException(e.getMessage(), e);
		} finally {
			// A new client is built per call, so shutting its manager here closes the only
			// connections it opened.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Builds "code:text", e.g. 404 gives "404:The URI requested is invalid..." and an unlisted
	 * code such as 409 gives "409:".
	 */
	private static String getCause(int statusCode) {
		String cause = null;
		switch (statusCode) {
		case HttpURLConnection.HTTP_NOT_MODIFIED:
			break;
		case HttpURLConnection.HTTP_BAD_REQUEST:
			cause = "The request could not be understood by the server due to malformed syntax. The client SHOULD NOT repeat the request without modifications.";
			break;
		case HttpURLConnection.HTTP_FORBIDDEN:
			cause = "The server understood the request, but is refusing to fulfill it";
			break;
		case HttpURLConnection.HTTP_NOT_FOUND:
			cause = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
			break;
		case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
			cause = "The resource identified by the request is only capable of generating response entities which have content characteristics not acceptable according to the accept headers sent in the request. ";
			break;
		case HttpURLConnection.HTTP_INTERNAL_ERROR:
			cause = "The server encountered an unexpected condition which prevented it from fulfilling the request.";
			break;
		case HttpURLConnection.HTTP_BAD_GATEWAY:
			cause = "The server, while acting as a gateway or proxy, received an invalid response from the upstream server it accessed in attempting to fulfill the request.";
			break;
		case HttpURLConnection.HTTP_UNAVAILABLE:
			cause = "The server is currently unable to handle the request due to a temporary overloading or maintenance of the server. ";
			break;
		default:
			cause = "";
		}
		return statusCode + ":" + cause;
	}

	/**
	 * Each call builds a new client with a 10 second connect timeout, a 25 second wait for data
	 * and a thread-safe connection manager.
	 */
	public static HttpClient getHttpClient() {
		BasicHttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT) in milliseconds which
		// is the timeout for waiting for data.
		int timeoutSocket = 25000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		// Only the https scheme is registered, on port 443 with SSLTrustAllSocketFactory; its
		// getSocketFactory returns null if it could not build the factory.
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("https", SSLTrustAllSocketFactory.getSocketFactory(), 443));
		ClientConnectionManager clientConnection = new ThreadSafeClientConnManager(httpParameters, registry);
		HttpClient client = new DefaultHttpClient(clientConnection, httpParameters);
		// Applied to the same params object after the client is built; sets the wait for a pooled
		// connection to 1000 ms.
		ConnManagerParams.setTimeout(httpParameters, 1000);
		return client;
	}

	@SneakyThrows
	public static String getMethod(String uri) {
		HttpClient httpClient = getHttpClient();
		try {
			HttpGet httpGet = new HttpGet(uri);
			setHeader(httpGet);
			HttpResponse response = httpClient.execute(httpGet);
			return processResponse(response);
		} catch (Exception e) {
			if (e instanceof HttpException) {
				throw (HttpException) e;
			}
			throw new HttpException(e.getMessage(), e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@SneakyThrows
	public static String postMethod(String uri, String json) {
		HttpClient httpClient = getHttpClient();
		try {
			HttpPost httpPost = new HttpPost(uri);
			setHeader(httpPost);
			// A null json sends the POST without a body, still with the JSON content type header.
			if (json != null) {
				StringEntity entity = new StringEntity(json, HTTP.UTF_8);
				httpPost.setEntity(entity);
			}
			HttpResponse response = httpClient.execute(httpPost);
			return processResponse(response);
		} catch (Exception e) {
			if (e instanceof HttpException) {
				throw (HttpException) e;
			}
			throw new HttpException(e.getMessage(), e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@SneakyThrows
	public static String postMethod(String uri, Map<String, String> params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (String key : params.keySet()) {
				pairs.add(new BasicNameValuePair(key, params.get(key)));
			}
		}
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, HTTP.UTF_8);
		HttpClient httpClient = getHttpClient();
		try {
			HttpPost httpPost = new HttpPost(uri);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			return processResponse(response);
		} catch (Exception e) {
			if (e instanceof HttpException) {
				throw (HttpException) e;
			}
			throw new HttpException(e.getMessage(), e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@SneakyThrows
	public static String processResponse(HttpResponse response) {
		// The status is checked first, so error bodies are never read; only 200 and 201 reach the
		// loop below.
		HandleResponseStatusCode(response.getStatusLine().getStatusCode());

		InputStream is = response.getEntity().getContent();
		ByteArrayBuffer baf = new ByteArrayBuffer(512);
		int current = 0;
		// Reads one byte at a time into a buffer that starts at 512 bytes and grows as needed.
		while ((current = is.read()) != -1) {
			baf.append(current);
		}
		byte[] bs = baf.toByteArray();
		String html = new String(bs, HTTP.UTF_8);
		// Decodes the whole body as UTF-8, then removes every match of the string
		// UnicodeBom.getBom returns, used as a regular expression.
		return html.replaceAll(UnicodeBom.getBom(HTTP.UTF_8), "");
	}

	@SneakyThrows
	public static String putMethod(String uri, String json) {
		HttpClient httpClient = getHttpClient();
		try {
			HttpPut httpPut = new HttpPut(uri);
			setHeader(httpPut);
			// As in postMethod, a null json sends no body.
			if (json != null) {
				StringEntity entity = new StringEntity(json, HTTP.UTF_8);
				httpPut.setEntity(entity);
			}
			HttpResponse response = httpClient.execute(httpPut);
			return processResponse(response);
		} catch (Exception e) {
			if (e instanceof HttpException) {
				throw (HttpException) e;
			}
			throw new HttpException(e.getMessage(), e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Generated once per class load, so every form request in the process shares the same
	 * boundary.
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识

	/**
	 * Sets a multipart content type carrying BOUNDARY and a fixed user-agent string on request.
	 */
	public static void setFormHeader(HttpUriRequest request) {

		request.setHeader("Content-Type", CONTENT_TYPE_FORM + ";boundary=" + BOUNDARY);
		request.setHeader("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
	}

	/**
	 * Applied by the get, delete, JSON post and put methods; it replaces any Content-Type already
	 * set on the request.
	 */
	public static void setHeader(HttpUriRequest request) {
		request.setHeader("Content-Type", CONTENT_TYPE);
	}

}
