package com.dralador.push.sdk.hook;

/**
 * Callback that receives each pushed message as text.
 */
public interface PushMessageProcessor {

	/**
	 * 回调接口，
	 * 将进来的消息通过返给用户
	 * @param msg
	 */
	public void process(String msg);
}
