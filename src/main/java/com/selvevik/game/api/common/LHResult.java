/*
 * Result handed to game callbacks: an int code, a text payload and the caller's extra object.
 * Until set, the code is 0 and the other fields are null.
 */
package com.selvevik.game.api.common;

/**
 * 回调给游戏的结果: 结果码, 数据和调用方传入的附加参数
 */
public class LHResult {
	private int code;
	private String data;
	private Object extra;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}
}
