package com.dralador.common.network;

/**
 * 响应基类
 */
public abstract class ResBase {

	/**
	 * 是否操作成功
	 */
	public abstract boolean succeeded();

	/**
	 * 将返回数据构造为指定类型的对象
	 */
	public abstract <T> T getData(Class<T> clazz);

	/**
	 * 错误消息
	 */
	public abstract String getErrorMessage();
}
