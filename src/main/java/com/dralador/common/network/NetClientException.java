/*
 * Wraps a network failure as a numeric reason code plus a user-facing message. Every constructor
 * funnels into the four-argument one, which picks a default message from the reason and lets a
 * non-null readableMessage override it; message and cause go to Exception.
 */
package com.dralador.common.network;

/**
 * 网络异常的包装
 */
public class NetClientException extends Exception {
	/** 未知错误 */
	public static final int REASON_UNKNOWN = 0;
	/** 网络连接错误 */
	public static final int REASON_CONNECTION_ERROR = 2;
	/** 框架构建错误 */
	public static final int REASON_BUILD_ERROR = 1;
	/** 传输网络超时 */
	public static final int REASON_TRANSFERING_TIMEOUT = 6;
	/** 传输网络连接超时 */
	public static final int REASON_CONNECTION_TIMEOUT = 3;
	/** 服务器错误 */
	public static final int REASON_SERVER_ERROR = 4;
	/** 传输初期网络异常 */
	public static final int REASON_TRANSFERING_ERROR = 5;
	/** 操作失败 */
	public static final int REASON_OPERATION_FAILED = 8;
	/** JSON解析错误 */
	public static final int REASON_JSON_PARSE_ERROR = 7;

	private int reason;
	private String readableMessage;

	public int getReason() {
		return reason;
	}

	public String getReadableMessage() {
		return readableMessage;
	}

	public NetClientException(int reason) {
		this(reason, null, null, null);
	}

	public NetClientException(int reason, Throwable cause) {
		this(reason, null, null, cause);
	}

	public NetClientException(int reason, String readableMessage) {
		this(reason, readableMessage, null, null);
	}

	public NetClientException(int reason, String readableMessage, String message,
			Throwable cause) {
		super(message, cause);
		this.reason = reason;
		switch (reason) {
		case REASON_BUILD_ERROR:
			this.readableMessage = "系统错误，请联系开发者";
			break;
		case REASON_CONNECTION_ERROR:
			this.readableMessage = "网络连接错误";
			break;
		case REASON_CONNECTION_TIMEOUT:
			this.readableMessage = "网络连接超时";
			break;
		case REASON_SERVER_ERROR:
			this.readableMessage = "服务器错误";
			break;
		case REASON_TRANSFERING_ERROR:
			this.readableMessage = "数据传输出错";
			break;
		case REASON_TRANSFERING_TIMEOUT:
			this.readableMessage = "数据传输超时";
			break;
		case REASON_JSON_PARSE_ERROR:
			this.readableMessage = "数据解析错误";
			break;
		case REASON_OPERATION_FAILED:
			this.readableMessage = "操作失败";
			break;
		// An unrecognized code is stored as REASON_UNKNOWN, so getReason only returns one of the
		// declared constants; for example, 9 becomes 0.
		default:
			this.reason = REASON_UNKNOWN;
			this.readableMessage = "未知错误";
			break;
		}
		// The override is applied after the switch, so it replaces the default even for unknown
		// codes.
		if (readableMessage != null) {
			this.readableMessage = readableMessage;
		}
	}
}
