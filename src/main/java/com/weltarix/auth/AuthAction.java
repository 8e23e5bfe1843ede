/*
 * Requests a token and then a privilege level from a remote service over signed JSON POSTs.
 * getToken and getPrivilege each serialise a JSONObject once and sign appKey followed by that
 * exact body text with md5. They put appId and sign in the query string, send the body through
 * post, and hand the reply to the matching result parser. main runs them in order, passing the
 * token from the first reply into the second call.
 */
package com.weltarix.auth;

import com.weltarix.http.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthAction {
	
	private final String host = "http://203.0.113.10:9700/";
	private final String tokenPath = "video/getToken";
	private final String priPath = "video/getPrivilege";
	
	private String appId = "YOUR_APP_ID",
			appKey = "YOUR_APP_KEY";
	
	public static void main(String[] args) {
		AuthAction aa = new AuthAction();
		try {
			TokenResult tr = aa.getToken("112");
			PrivilegeResult pr = aa.getPrivilege(tr.getToken(), "123213");
			System.out.println(pr);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns the lowercase hex MD5 digest of the UTF-8 bytes of text, always 32 characters since
	 * MD5 yields 16 bytes; both checked exceptions are turned into RuntimeException.
	 */
	public static String md5(String text) {
		byte[] bytes;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			bytes = md.digest(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Integer.toHexString drops leading zeros, so bytes below 0x10 get a "0" prefix: 0x0A
			// becomes "0a", while 0xFF (stored as -1, masked to 255) becomes "ff".
			if ((b & 0xFF) < 0x10)
				sb.append("0");
			sb.append(Integer.toHexString(b & 0xFF));
		}
		return sb.toString();
	}
	
	/**
	 * Sends body as UTF-8 JSON, allowing at most 5 seconds to connect and 5 to read, and returns
	 * the reply text; any status other than 200 becomes an HttpException carrying the response
	 * message and code.
	 */
	private String post(String url, String body) throws HttpException, IOException {
		HttpURLConnection conn = null;
		InputStream in = null;
		ByteArrayOutputStream out = null;
		conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		
		conn.setReadTimeout(5 * 1000);
		conn.setConnectTimeout(5 * 1000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		try {
			// Send the signed arguments
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			// Fetch response
			conn.getContentEncoding();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new HttpException(conn.getResponseMessage(), conn.getResponseCode());
			}
			in = conn.getInputStream();
			out = new ByteArrayOutputStream();
			byte[] bs = new byte[1024];
			int b;
			while ((b = in.read(bs)) != -1)
				out.write(bs, 0, b);
			in.close();
			out.close();
			// Decoded with the platform default charset, not UTF-8.
			String res = new String(out.toByteArray());
			return res;
		} finally {
			if (in != null)
				in.close();
			// Runs on success and on failure, so the connection is released even when the status
			// check throws.
			conn.disconnect();
		}
	}
	
	public PrivilegeResult getPrivilege(String token, String deviceId) throws HttpException, IOException, JSONException {
		JSONObject jo = new JSONObject();
		jo.put("userId", token);
		jo.put("deviceId", deviceId);
		
		String body = jo.toString();
		// The signature covers the exact body string that is later posted, so body must not be
		// rebuilt between signing and sending; e.g. {"userId":"112"} is signed as appKey followed
		// by those characters.
		String sign = md5(appKey + body);
		
		StringBuilder sb = new StringBuilder();
		sb.append(host + priPath);
		sb.append("?appId=" + appId); // add app_Id
		sb.append("&sign=" + sign); // add sign
		
		String url = sb.toString();
		String res = post(url, body);
		PrivilegeResult result = PrivilegeResult.parsePrivilegeResult(res);
		return result;
	}
	
	public TokenResult getToken(String userId) throws HttpException, IOException, JSONException {
		JSONObject jo = new JSONObject();
		jo.put("userId", userId);
		
		String body = jo.toString();
		String sign = md5(appKey + body);
		
		StringBuilder sb = new StringBuilder();
		sb.append(host + tokenPath);
		sb.append("?appId=" + appId); // add app_Id
		sb.append("&sign=" + sign); // add sign
		
		String url = sb.toString();
		String res = post(url, body);
		TokenResult result = TokenResult.parseTokenResult(res);
		return result;
	}

}
