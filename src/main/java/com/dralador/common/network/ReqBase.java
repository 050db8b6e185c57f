/*
 * Serializes the data object with JSONTools and passes that JSON to the subclass's
 * packRequestData, so toString yields the packed request.
 */
package com.dralador.common.network;

import com.dralador.common.json.JSONTools;

public abstract class ReqBase {

	/** 请求数据 */
	private Object data;

	/**
	 * 设置请求数据
	 */
	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * 打包请求数据
	 */
	protected abstract String packRequestData(String data);

	@Override
	public String toString() {
		String dataStr = JSONTools.toJSONString(data);
		return packRequestData(dataStr);
	}
}
