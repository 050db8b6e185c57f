/*
 * Sends HTTP and HTTPS requests with HttpURLConnection and records the URL, method, status code,
 * headers, body text and an error flag in a Response object. Every request method first builds the
 * URL with the encoded query string, then gets a connection from getHttpConnection, then writes
 * any body, then reads the status and headers and optionally the body. No exception reaches the
 * caller from these request methods; a failure only sets the error flag. The static helpers at the
 * end rewrite or extract the host part of a URL string.
 */
package com.dralador.sharetv.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 简单的http工具类
 */
public class HttpKit {

	private static final String GET = "GET";
	private static final String DELETE = "DELETE";
	private static final String POST = "POST";
	private static final String PUT = "PUT";

	private static final HttpKit me = new HttpKit();
	/**
	 * Built once when the class loads; null key and trust managers mean the platform defaults, and
	 * every HTTPS connection opened below shares this factory.
	 */
	private static final SSLSocketFactory sslSocketFactory = initSSLSocketFactory();

	private HttpKit() {

	}

	private static SSLSocketFactory initSSLSocketFactory() {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// 使用系统默认的证书校验
			sslContext.init(null, null, new SecureRandom());
			return sslContext.getSocketFactory();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Configures but does not open the connection; callers must call connect() and do any body
	 * writing after this returns.
	 */
	private static HttpURLConnection getHttpConnection(String url, String method, Map<String, String> headers, boolean isFollowRedirects)
			throws IOException, NoSuchAlgorithmException, NoSuchProviderException, KeyManagementException {
		URL _url = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
		if (conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
		}
		conn.setRequestMethod(method);
		// Output is enabled for every method so that post and put can call getOutputStream on the
		// same connection setup.
		conn.setDoOutput(true);
		conn.setDoInput(true);
		// Both timeouts are in milliseconds, so 100000 gives 100 seconds for connecting and for
		// each read.
		conn.setConnectTimeout(100000);
		conn.setReadTimeout(100000);

		conn.setUseCaches(false);
		conn.setInstanceFollowRedirects(isFollowRedirects);
		if (headers != null && !headers.isEmpty()) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
		return conn;
	}

	/**
	 * A server error status is still a successful call here. For a 404, getResponseCode returns
	 * 404, readResponseString swallows the failing getInputStream, and the result has code 404, an
	 * empty body and error false.
	 */
	public static Response get(String url, Map<String, String> queryParas, Map<String, String> headers, String charset, boolean followRedirects, boolean isReadResponse) {
		Response rep = createResonse();
		rep.setRequestUrl(buildUrlWithQueryString(url, queryParas, charset));
		rep.setMethod(GET);
		HttpURLConnection conn = null;
		try {

			conn = getHttpConnection(rep.getRequestUrl(), rep.getMethod(), headers, followRedirects);
			conn.connect();

			int responseCode = conn.getResponseCode();
			rep.setCode(responseCode);
			rep.setHeaderFields(conn.getHeaderFields());
			if (isReadResponse) {
				String responseString = readResponseString(conn, charset);
				rep.setResponseString(responseString);
			} else {
				// When the body is not wanted, the stream is still opened and closed; the empty
				// catch also absorbs the exception getInputStream throws for error statuses.
				try {
					conn.getInputStream().close();
				} catch (Exception e2) {// 捕获关闭流错误
				}
			}
			rep.setError(false);
		} catch (Exception e) {
			// The exception is dropped; code keeps -1 if the failure came before the status was
			// read.
			rep.setError(true);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return rep;
	}

	public static Response get(String url, Map<String, String> queryParas, String charset, boolean followRedirects) {
		return get(url, queryParas, null, charset, followRedirects, true);
	}

	public static Response get(String url, String charset, boolean followRedirects) {
		return get(url, null, charset, followRedirects);
	}

	public static Response get(String url) {
		return get(url, "utf-8", true);
	}

	/**
	 * Identical in flow to the full get, differing only in the method name sent.
	 */
	public static Response delete(String url, Map<String, String> queryParas, Map<String, String> headers, String charset, boolean followRedirects, boolean isReadResponse) {
		Response rep = createResonse();
		rep.setRequestUrl(buildUrlWithQueryString(url, queryParas, charset));
		rep.setMethod(DELETE);
		HttpURLConnection conn = null;
		try {

			conn = getHttpConnection(rep.getRequestUrl(), rep.getMethod(), headers, followRedirects);
			conn.connect();

			int responseCode = conn.getResponseCode();
			rep.setCode(responseCode);
			rep.setHeaderFields(conn.getHeaderFields());
			if (isReadResponse) {
				String responseString = readResponseString(conn, charset);
				rep.setResponseString(responseString);
			} else {
				try {
					conn.getInputStream().close();
				} catch (Exception e2) {// 捕获关闭流错误
				}
			}
			rep.setError(false);
		} catch (Exception e) {
			rep.setError(true);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return rep;
	}

	/**
	 * The body is encoded with the same charset used for query values and the response text. A
	 * null postData throws inside the try, so the call returns with error true rather than
	 * throwing.
	 */
	public static Response post(String url, Map<String, String> queryParas, String postData, Map<String, String> headers, String charset, boolean followRedirects, boolean isReadResponse) {

		Response rep = createResonse();
		rep.setRequestUrl(buildUrlWithQueryString(url, queryParas, charset));
		rep.setMethod(POST);
		rep.setPostData(postData);

		HttpURLConnection conn = null;
		OutputStream out = null;

		try {
			conn = getHttpConnection(rep.getRequestUrl(), rep.getMethod(), headers, followRedirects);
			conn.connect();
			out = conn.getOutputStream();
			out.write(postData.getBytes(charset));
			out.flush();
			// The stream must be closed before getResponseCode so the request body is complete;
			// the later close in finally is wrapped so a second close or a null stream is ignored.
			out.close();
			int responseCode = conn.getResponseCode();
			rep.setCode(responseCode);
			rep.setHeaderFields(conn.getHeaderFields());
			if (isReadResponse) {
				String responseString = readResponseString(conn, charset);
				rep.setResponseString(responseString);
			}
			rep.setError(false);
		} catch (Exception e) {
			rep.setError(true);
		} finally {
			try {
				out.close();
			} catch (Exception e2) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return rep;

	}

	/**
	 * Streams the body in 2 KB chunks and always reads the response text. The method reads body to
	 * its end but does not close it; that stays with the caller.
	 */
	public static Response put(String url, Map<String, String> queryParas, InputStream body, Map<String, String> headers, String charset, boolean followRedirects) {
		Response rep = createResonse();
		rep.setRequestUrl(buildUrlWithQueryString(url, queryParas, charset));
		rep.setMethod(PUT);

		HttpURLConnection conn = null;
		OutputStream out = null;

		try {
			conn = getHttpConnection(rep.getRequestUrl(), rep.getMethod(), headers, followRedirects);
			conn.connect();
			out = conn.getOutputStream();
			byte[] b = new byte[2 * 1024];
			int i;
			// read returns -1 at end of stream, and only the first i bytes of the buffer are valid
			// on each pass.
			while ((i = body.read(b)) != -1) {
				out.write(b, 0, i);
			}
			out.flush();
			int responseCode = conn.getResponseCode();
			rep.setCode(responseCode);
			rep.setHeaderFields(conn.getHeaderFields());
			String responseString = readResponseString(conn, charset);
			rep.setResponseString(responseString);
			rep.setError(false);
		} catch (Exception e) {
			rep.setError(true);
		} finally {
			try {
				out.close();
			} catch (Exception e2) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return rep;
	}

	/**
	 * Convenience overloads below fill the remaining arguments: no headers or query map where
	 * omitted, "utf-8" and redirects followed where charset and redirect flag are omitted, and the
	 * body always read.
	 */
	public static Response post(String url, Map<String, String> queryParas, String postData, String charset, boolean followRedirects) {
		return post(url, queryParas, postData, null, charset, followRedirects, true);
	}

	public static Response post(String url, String postData, Map<String, String> headers, String charset, boolean followRedirects) {

		return post(url, null, postData, headers, charset, followRedirects, true);
	}

	public static Response post(String url, String postData, Map<String, String> header) {
		return post(url, null, postData, header, "utf-8", true, true);
	}

	public static Response post(String url, String postData, String charset, boolean followRedirects) {
		return post(url, null, postData, null, charset, followRedirects, true);
	}

	public static Response post(String url, String postData) {
		return post(url, null, postData, null, "utf-8", true, true);
	}

	/**
	 * Returns true only when no exception occurred and the saved file is non-empty. The file is
	 * opened before the request, so it is created or truncated even when the connection later
	 * fails.
	 */
	public static boolean downloadFile(String url, Map<String, String> headers, String path) {
		Response rep = createResonse();
		rep.setRequestUrl(buildUrlWithQueryString(url, null, "utf-8"));
		rep.setMethod(GET);
		File file = null;
		HttpURLConnection conn = null;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			file = new File(path);
			fos = new FileOutputStream(file);
			// Redirects are always followed here, unlike the request methods where the caller
			// chooses.
			conn = getHttpConnection(rep.getRequestUrl(), rep.getMethod(), headers, true);
			conn.connect();
			int responseCode = conn.getResponseCode();
			rep.setCode(responseCode);
			rep.setHeaderFields(conn.getHeaderFields());
			is = conn.getInputStream();
			byte[] b = new byte[10 * 1024];
			int i;
			while ((i = is.read(b)) != -1) {
				fos.write(b, 0, i);
			}
			rep.setError(false);
		} catch (Exception e) {
			rep.setError(true);
		} finally {
			try {
				fos.close();
			} catch (Exception e2) {
			}
			try {
				is.close();
			} catch (Exception e2) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		boolean ret = false;
		// A zero-length response counts as failure even with a 200 status.
		if (!rep.isError() && file != null && file.exists() && file.length() > 0) {
			ret = true;
		} else if (file != null) {
			// a failed download leaves no partial file
			file.delete();
		}
		return ret;
	}

	/**
	 * Rebuilds the body line by line, so line endings become "\n" and a final newline is always
	 * added: "a\r\nb" becomes "a\nb\n". Any read error is swallowed and whatever was read so far
	 * is returned, possibly empty.
	 */
	private static String readResponseString(HttpURLConnection conn, String charset) {
		StringBuilder responseString = new StringBuilder("");
		InputStream in = null;
		try {
			in = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
			String inputLine;
			while ((inputLine = reader.readLine()) != null) {
				responseString.append(inputLine);
				responseString.append("\n");
			}
		} catch (Exception e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return responseString.toString();
	}

	private static String buildUrlWithQueryString(String url, Map<String, String> queryParas, String charset) {
		if (queryParas == null || queryParas.isEmpty()) {
			return url;
		} else {
			StringBuilder sb = new StringBuilder(url);
			boolean isFirst;
			// If the URL already has a query part, the first new pair must be joined with "&"
			// instead of a new "?".
			if (url.indexOf("?") == -1) {
				isFirst = true;
				sb.append("?");
			} else {
				isFirst = false;
			}
			for (Map.Entry<String, String> entry : queryParas.entrySet()) {
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append("&");
				}
				String key = entry.getKey();
				String value = entry.getValue();
				try {
					value = URLEncoder.encode(value, charset);
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
				sb.append(key).append("=").append(value);
			}
			return sb.toString();
		}
	}

	/**
	 * Response is an inner class and needs an enclosing HttpKit instance, so the shared singleton
	 * me supplies it.
	 */
	public static Response createResonse() {
		return me.newResponse();
	}

	public Response newResponse() {
		return new Response();
	}

	/**
	 * Mutable result holder filled in step by step by the request methods; the caller reads it
	 * after the call returns.
	 */
	public class Response {
		String requestUrl;
		int code;
		String postData;
		String responseString;
		String method;
		Map<String, List<String>> headerFields;
		boolean error;

		public Response() {
			requestUrl = "";
			code = -1;
			method = GET;
			postData = "";
			responseString = "";
			headerFields = null;
			// Starting as an error with code -1 means a Response the request code never reached
			// reports failure.
			error = true;
		}

		public boolean isError() {
			return error;
		}

		public void setError(boolean error) {
			this.error = error;
		}

		public Map<String, List<String>> getHeaderFields() {
			return headerFields;
		}

		public void setHeaderFields(Map<String, List<String>> headerFields) {
			this.headerFields = headerFields;
		}

		public String getMethod() {
			return method;
		}

		public void setMethod(String method) {
			this.method = method;
		}

		public String getRequestUrl() {
			return requestUrl;
		}

		public void setRequestUrl(String requestUrl) {
			this.requestUrl = requestUrl;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public String getPostData() {
			return postData;
		}

		public void setPostData(String postData) {
			this.postData = postData;
		}

		public String getResponseString() {
			return responseString;
		}

		public void setResponseString(String responseString) {
			this.responseString = responseString;
		}

		/**
		 * Returns only the first value when a header appears several times, and "" when the name
		 * is absent.
		 */
		public String getHeaderField(String name) {
			List<String> headers = headerFields.get(name);
			if (headers != null && headers.size() > 0) {
				return headers.get(0);
			}
			return "";
		}

	}

	/**
	 * 替换url中的主机部分，比如原来url:http://10.9.9.9/123/abc.zip，调用替换函数后为
	 * http://host.example/123/abc.zip；replacePort为true时端口也一并被替换
	 */
	public static String replaceIP(String url, String replace, boolean replacePort) {
		String urlRet = url;
		try {
			// Without "://" the index is -1, substring throws, and the catch returns the URL
			// unchanged.
			int firstPos = url.indexOf("://");
			String urlHead = url.substring(0, firstPos);
			urlRet = url.substring(firstPos + "://".length());
			String ip = "";
			String url1 = "";
			if (urlRet.indexOf("/") >= 0) {
				ip = urlRet.substring(0, urlRet.indexOf("/"));
				url1 = urlRet.substring(urlRet.indexOf("/"));
			} else {
				ip = urlRet;
			}
			if (ip.indexOf(":") >= 0) {
				if (replacePort) {
					ip = replace;
				} else {
					ip = replace + ip.substring(ip.indexOf(":"));
				}
			} else {
				ip = replace;
			}
			urlRet = urlHead + "://" + ip + url1;
			return urlRet;
		} catch (Exception e) {
		}
		return url;
	}

	public static String getIP(String url, boolean withProt) {
		String ip = "";
		try {
			int firstPos = url.indexOf("://");
			url = url.substring(firstPos < 0 ? 0 : firstPos + "://".length());
			if (url.indexOf("/") >= 0) {
				ip = url.substring(0, url.indexOf("/"));
			} else {
				ip = url;
			}
			if (!withProt) {
				if (ip.indexOf(":") >= 0) {
					ip = ip.substring(0, ip.indexOf(":"));
				}
			}
			return ip;
		} catch (Exception e) {
		}
		return ip;
	}

	/**
	 * Prints replaceIP results for URLs with and without a port and a path, under both replacePort
	 * settings.
	 */
	public static void main(String[] args) {
		String url = "http://10.0.0.18/mnt/resource/498.zip";
		System.out.println(HttpKit.replaceIP(url, "www.ip.text", false));
		url = "http://10.0.0.18:8082/mnt/resource/498.zip";
		System.out.println(HttpKit.replaceIP(url, "www.ip.text", false));
		url = "http://10.0.0.18";
		System.out.println(HttpKit.replaceIP(url, "www.ip.text", false));
		url = "http://10.0.0.18:8082";
		System.out.println(HttpKit.replaceIP(url, "www.ip.text", false));
		url = "http://10.0.0.18/mnt/resource/498.zip";
		System.out.println(HttpKit.replaceIP(url, "www.ip.text", true));
		url = "http://10.0.0.18:8082/mnt/resource/498.zip";
		System.out.println(HttpKit.replaceIP(url, "www.ip.text", true));
		url = "http://10.0.0.18";
		System.out.println(HttpKit.replaceIP(url, "www.ip.text", true));
		url = "http://10.0.0.18:8082";
		System.out.println(HttpKit.replaceIP(url, "www.ip.text", true));
	}

}
