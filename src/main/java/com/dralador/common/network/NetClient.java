/*
 * Sends a request bean to the host prefix plus the path in its class's @RequestURL annotation, and
 * parses the JSON reply into the type given as the bean's RequestFor type argument. The public
 * request methods resolve the URL, method and response type, serialize the bean with fastjson and
 * run the retry loop. Each attempt goes through the private request, which opens a fresh
 * HttpURLConnection, writes the body only for POST, reads the whole reply and maps every failure
 * to a NetClientException reason. The loop uses those reasons to grow a timeout, grow the wait
 * between attempts, or give up.
 */
package com.dralador.common.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.annotation.JSONField;
import com.dralador.common.Consts;
import com.dralador.common.dao.RequestFor;
import com.dralador.common.dao.RequestURL;
import com.dralador.common.util.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * 客户端用于网络传输的电端
 */
public class NetClient implements Consts {

	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 100000;
	/**
	 * With one attempt, request(Q) never retries; the expansion factors only act when a caller
	 * passes a larger retry count.
	 */
	private static final int RETRY_COUNT = 1;
	private static final long RETRY_INTERVAL = 500;
	private static final float RETRY_EXPAND_FACTOR = 1.5f;
	private static final float TIMEOUT_EXPAND_FACTOR = 1.5f;
	private static final String METHOD_GET = "GET";
	private static final String METHOD_POST = "POST";
	private static final String CONTENT_TYPE_JSON = "application/json";
	private static final String CONTENT_TYPE = "application/x-www-form-urlencoded";
	public static final String COOKIE = "appCode=SCP24002001";
	private static final String ENCODING = "utf-8";

	private String cookies;
	private Logger log = new Logger(NetClient.class);
	private String hostUrl;

	public NetClient(String url) {
		super();
		hostUrl = url;
	}

	@SuppressWarnings("unchecked")
	@JSONField(deserialize = false, serialize = false)
	private static <Q extends RequestFor<S>, S> Class<S> getResClass(Class<Q> reqBean) {
		Class<S> stmp = null;
		// Only interfaces implemented directly by the bean's class are scanned; if none of them is
		// RequestFor, the result is null.
		for (Type tp : reqBean.getGenericInterfaces()) {
			if (tp instanceof ParameterizedType) {
				if (((ParameterizedType) tp).getRawType().equals(RequestFor.class)) {
					stmp = (Class<S>) ((ParameterizedType) tp).getActualTypeArguments()[0];
					break;
				}
			}
		}
		return stmp;
	}

	private String request(URL url, String method, String params, int connectTimeout, int readTimeout)
			throws NetClientException {

		// This sets a process-wide system property, so keep-alive is turned off for every
		// HttpURLConnection, not only this one.
		System.setProperty("http.keepAlive", "false");
		HttpURLConnection urlConnection = null;

		try {
			urlConnection = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			throw new NetClientException(NetClientException.REASON_BUILD_ERROR, null, "url.openConnection() failed!", e);
		}
		urlConnection.setConnectTimeout(connectTimeout);
		urlConnection.setReadTimeout(readTimeout);
		if (METHOD_POST.equals(method)) {
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
		}
		try {
			urlConnection.setRequestMethod(method);
		} catch (ProtocolException e) {
			throw new NetClientException(NetClientException.REASON_BUILD_ERROR, null, "Wrong request method", e);
		}
		urlConnection.setUseCaches(false);
		urlConnection.setInstanceFollowRedirects(true);
		urlConnection.setRequestProperty("Content-Type", CONTENT_TYPE_JSON);
		urlConnection.setRequestProperty("Accept", "application/json");
		try {
			urlConnection.connect();
			// Only a POST carries the parameters as its body; a GET has no output stream.
			if (METHOD_POST.equals(method)) {
				DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
				out.write(params.getBytes(ENCODING));
				out.flush();
				out.close();
			}
		} catch (UnknownHostException e) {
			// An unknown host is reported as a connection timeout, so the retry loop lengthens
			// connectTimeout and tries again.
			throw new NetClientException(NetClientException.REASON_CONNECTION_TIMEOUT);
		} catch (IOException e) {
			throw new NetClientException(e instanceof SocketTimeoutException ? NetClientException.REASON_CONNECTION_TIMEOUT
					: NetClientException.REASON_CONNECTION_ERROR, e);
		}

		int responseCode;
		try {
			responseCode = urlConnection.getResponseCode();
		} catch (IOException e) {
			throw new NetClientException(NetClientException.REASON_SERVER_ERROR, null, "Error getting response code.", e);
		}
		// Any code other than 200, including other 2xx codes, counts as a server error, which the
		// loop retries after a longer wait.
		if (responseCode != HttpURLConnection.HTTP_OK) {
			urlConnection.disconnect();
			throw new NetClientException(NetClientException.REASON_SERVER_ERROR, null, "Server returned code: "
					+ responseCode, null);
		}
		StringBuilder sb = new StringBuilder();
		try {
			// The reader uses the platform default charset and readLine drops line breaks, so the
			// returned text is the body's lines joined end to end.
			BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			for (String line; (line = reader.readLine()) != null;) {
				sb.append(line);
			}
			reader.close();
		} catch (IOException e) {
			urlConnection.disconnect();
			throw new NetClientException(e instanceof SocketTimeoutException ? NetClientException.REASON_TRANSFERING_TIMEOUT
					: NetClientException.REASON_TRANSFERING_ERROR, null, "", e);
		}
		urlConnection.disconnect();
		return sb.toString();
	}

	public <Q extends RequestFor<S>, S> S request(Q reqBean) throws NetClientException {
		return request(reqBean, RETRY_COUNT);

	}

	/**
	 * 发送请求，最多尝试retry次；超时时放大对应的超时时间，服务器错误时放大重试间隔
	 */
	@SuppressWarnings("unchecked")
	public <Q extends RequestFor<S>, S> S request(Q reqBean, int retry) throws NetClientException {
		Class<Q> qClass = (Class<Q>) reqBean.getClass();
		Class<S> resClass = getResClass(qClass);
		RequestURL reqUrl = qClass.getAnnotation(RequestURL.class);
		if (reqUrl == null) {
			throw new NetClientException(NetClientException.REASON_BUILD_ERROR, null, "Request bean class "
					+ qClass.getName() + " must be decorated with annotation: RequestURIPath",
					null);
		}
		String wholeUrlStr = hostUrl + reqUrl.value();
		URL url = null;
		try {
			url = new URL(wholeUrlStr);
		} catch (MalformedURLException e1) {
			throw new NetClientException(NetClientException.REASON_BUILD_ERROR, null, "Wrong request URL: "
					+ wholeUrlStr, e1);
		}
		String reqMethod = reqUrl.usePost() ? METHOD_POST : METHOD_GET;

		// The JSON is sent only as a POST body; for GET it is just logged.
		String params = JSON.toJSONString(reqBean);

		// These are local copies, so growth caused by failures lasts only for this call.
		int connectTimeout = CONNECT_TIMEOUT;
		int readTimeout = READ_TIMEOUT;
		long retryInterval = RETRY_INTERVAL;
		for (int i = 0; i < retry; i++) {
			try {
				log.d("requesting:");
				log.d("  | URL: " + url);
				log.d("  | REQ: " + params);
				String plainEncoded = request(url, reqMethod, params, connectTimeout, readTimeout);
				log.d("  +-RES: " + plainEncoded);
				S resBean;
				try {
					// Plain JSON.parseObject is used here, not JSONTools.parseObject, so the
					// @JSONEnum integer mapping is not applied to the response.
					resBean = JSON.parseObject(plainEncoded, resClass);
				} catch (JSONException e) {
					// This is thrown inside the outer try, so a parse failure is caught below; its
					// reason matches no case, so it is retried with unchanged settings, as is
					// REASON_TRANSFERING_ERROR.
					throw new NetClientException(NetClientException.REASON_JSON_PARSE_ERROR, e);
				}
				return resBean;
			} catch (NetClientException e) {
				if (i == retry - 1) {
					throw e;
				}
				switch (e.getReason()) {
				case NetClientException.REASON_CONNECTION_TIMEOUT:
					// The compound assignment casts back to int, so 5000 becomes 7500, then 11250;
					// likewise readTimeout 100000 becomes 150000 and retryInterval 500 becomes
					// 750.
					connectTimeout *= TIMEOUT_EXPAND_FACTOR;
					break;
				case NetClientException.REASON_TRANSFERING_TIMEOUT:
					readTimeout *= TIMEOUT_EXPAND_FACTOR;
					break;
				case NetClientException.REASON_SERVER_ERROR:
					retryInterval *= RETRY_EXPAND_FACTOR;
					break;
				case NetClientException.REASON_UNKNOWN:
				case NetClientException.REASON_CONNECTION_ERROR:
				case NetClientException.REASON_BUILD_ERROR:
				case NetClientException.REASON_OPERATION_FAILED:
					throw e;
				}
				try {
					// An interrupt ends the sleep early, and the loop goes on to the next attempt.
					Thread.sleep(retryInterval);
				} catch (InterruptedException e1) {
				}
			}
		}
		// Reached only when retry is zero or less, since the last attempt either returns or
		// rethrows.
		throw new NetClientException(NetClientException.REASON_UNKNOWN);
	}

	/**
	 * 得到cookie中的&lt;kvstring&gt;部分
	 */
	private String getCookie(String cookieString) {
		// Keeps the first ';'-separated segment and returns the text after its first '='. For
		// example, "a=b; Path=/" gives "b" and "a=b=c" gives "b", while a segment with no '=' is
		// returned whole.
		if (cookieString == null || cookieString.length() < 1) {
			return "";
		} else {
			String[] cis = cookieString.split(";");
			if (cis.length > 1) {
				cookieString = cis[0];
			}
			String[] cookiEles = cookieString.split("=");
			if (cookiEles.length > 1) {
				return cookiEles[1];
			} else {
				return cookieString;
			}
		}
	}
}
