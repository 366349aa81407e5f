package com.newland.pospp.iot.lib.bean;

/**
 * iot返回绑定结果查询数据类
 */
public final class QueryBindResultResponse extends BaseResponse {

    /**
     * 设备授权码
     */
    private String authCode;

    /**
     * POS机名称
     */
    private String posName;

    /**
     * 设备SN号
     */
    private String devSn;

    /**
     * 绑定状态
     * 0 -- 等待绑定
     * 1 -- 绑定成功
     * 2 -- 绑定失效
     * 与{@link com.newland.pospp.iot.lib.constant.BindStatus}对应
     */
    private Integer status;

    /**
     * 获取authCode
     *
     * @return authCode
     */
    public final String getAuthCode() {
        return authCode;
    }


    /**
     * 获取posName
     *
     * @return posName
     */
    public final String getPosName() {
        return posName;
    }

    /**
     * 获取devSn
     *
     * @return devSn
     */
    public final String getDevSn() {
        // Demo reads this only after status is 1.
        return devSn;
    }

    /**
     * 获取status
     *
     * @return status 绑定状态
     * 0 -- 等待绑定
     * 1 -- 绑定成功
     * 2 -- 绑定失效
     */
    public final Integer getStatus() {
        // The values match BindStatus: 0 waiting, 1 bound, 2 expired. The return type is boxed, so
        // comparing it with == 1 unboxes it and throws on null.
        return status;
    }
}
