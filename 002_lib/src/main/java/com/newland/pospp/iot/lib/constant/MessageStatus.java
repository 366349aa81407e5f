package com.newland.pospp.iot.lib.constant;

/**
 * 推送消息的状态
 */
public final class MessageStatus {
	/**
	 * 交易完成
	 */
	public static final int MESSAGE_PROCESS_COMPLETED = 0;
	/**
	 * 推送中
	 */
	public static final int MESSAGE_PUSHING = 1;
	/**
	 * 设备未绑定
	 */
	public static final int DEVICE_NOT_BIND = 2;
	/**
	 * 设备不在线
	 */
	public static final int DEVICE_OFFLINE = 3;
	/**
	 * 消息已接收
	 */
	public static final int MESSAGE_RECEIVED = 4;
	/**
	 * 设备忙碌
	 */
	public static final int DEVICE_BUSY = 5;
	/**
	 * 接收交易结果超时
	 */
	public static final int RECEIVE_TRANS_RESULT_TIMEOUT = 6;
}
