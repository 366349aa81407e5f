package com.newland.pospp.iot.lib.bean;

/**
 * iot返回数据的公共部分
 */
public class BaseResponse {

    /**
     * 响应码，0为成功
     */
    private int code;

    /**
     * 响应信息
     */
    private String msg;

    /**
     * 获取响应码
     *
     * @return code
     */
    public final int getCode() {
        return this.code;
    }

    /**
     * 获取响应信息
     *
     * @return msg
     */
    public final String getMsg() {
        return this.msg;
    }
}
