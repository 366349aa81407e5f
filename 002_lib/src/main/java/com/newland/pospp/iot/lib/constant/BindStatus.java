package com.newland.pospp.iot.lib.constant;

/**
 * 绑定结果的状态
 */
public final class BindStatus {
	/**
	 * 等待绑定
	 */
	public static final int NOT_BIND = 0;
	/**
	 * 绑定成功
	 */
	public static final int BIND_SUCCESS = 1;
	/**
	 * 绑定失效
	 */
	public static final int BIND_DISABLED = 2;
}
