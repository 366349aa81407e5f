package com.newland.pospp.iot.lib.exceptions;

/**
 * <pre>
 * 描述：   网络异常
 * </pre>
 */
public final class NetworkException extends Exception {
    /**
     * 构造方法
     *
     * @param message message
     */
    public NetworkException(String message) {
        // HttpClient passes either "SERVER RETURNS:" with the code or a caught exception's
        // message, which may be null.
        super(message);
    }
}
