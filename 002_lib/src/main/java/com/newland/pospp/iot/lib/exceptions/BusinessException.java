package com.newland.pospp.iot.lib.exceptions;

/**
 * <pre>
 * 描述：   业务异常，服务端返回的code非0时抛出
 * </pre>
 */
public final class BusinessException extends Exception {

    /**
     * 服务端返回的错误码
     */
    private final int code;

    /**
     * 构造方法
     *
     * @param code    服务端返回的code
     * @param message 服务端返回的msg
     */
    public BusinessException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * 获取错误码
     *
     * @return code
     */
    public final int getCode() {
        return this.code;
    }
}
