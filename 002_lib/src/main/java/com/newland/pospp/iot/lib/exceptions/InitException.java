package com.newland.pospp.iot.lib.exceptions;

/**
 * <pre>
 * 描述：   初始化异常
 * </pre>
 */
public final class InitException extends Exception {

    /**
     * 构造方法
     *
     * @param cause cause
     */
    public InitException(Throwable cause) {
        // The detail message becomes the cause's toString, or null when the cause is null.
        super(cause);
    }

}
