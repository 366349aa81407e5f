/*
 * Response bean carrying an authorization code and a POS name, both exposed only through getters;
 * Demo reads the auth code.
 */
package com.newland.pospp.iot.lib.bean;

/**
 * iot返回响应码数据类
 */
public final class GetAuthCodeResponse extends BaseResponse {

    /**
     * 设备授权码
     */
    private String authCode;

    /**
     * POS机名称
     */
    private String posName;

    /**
     * 获取授权码
     *
     * @return authCode
     */
    public final String getAuthCode() {
        return authCode;
    }


    /**
     * 获取POS机名称
     *
     * @return posName
     */
    public final String getPosName() {
        return posName;
    }

}
