/*
 * Holds one process-wide host and scheme and hands out a new request builder on every call, so
 * builders never share state with each other. init must run before getInstance. Each provide
 * method passes the stored host and scheme plus a fixed request path, and the overloads with
 * arguments run the builder's own setters so their checks apply at once.
 */
package com.newland.pospp.iot.lib.trans;

import com.newland.pospp.iot.lib.util.AssertUtils;

import java.util.Objects;

/**
 * Builder工厂类，单例模式
 */
public final class TransFactory {

    /**
     * volatile, so an instance published inside the synchronized block is seen fully built by
     * threads that read it without locking.
     */
    private static volatile TransFactory instance;
    private final String host;
    private final String scheme;

    /**
     * @deprecated
     *
     * 初始化一次即可！
     */
    @Deprecated
    public static void init(String host, String scheme) {
        // Double-checked locking: only the first successful call creates the instance, and later
        // calls with other host or scheme values are ignored without error.
        if (instance == null) {
            synchronized (TransFactory.class) {
                if (instance == null) {
                    instance = new TransFactory(host, scheme);
                }
            }
        }
    }

    /**
     * 获取实例
     *
     * @return 单例对象
     */
    public static TransFactory getInstance() {
        // Calling this before init throws NullPointerException with this message.
        Objects.requireNonNull(instance, "TransFactory has not been inited! please invoke init first!");
        return instance;
    }

    private TransFactory(String host, String scheme) {
        // An empty host or scheme throws AssertionError here, so instance stays null and init can
        // be retried.
        AssertUtils.assertParamsNotEmpty(host, scheme);
        this.host = host;
        this.scheme = scheme;
    }

    /**
     * 提供消费Builder
     */
    public final PaymentTransBuilder providePaymentBuilder() {
        return new PaymentTransBuilder(host, scheme);
    }

    /**
     * 生成一个预填充了必要参数的Builder
     *
     * @param outOrderNo 接入方唯一订单号
     * @param channelId 支付方式
     * @param amount 金额
     */
    public final PaymentTransBuilder providePaymentBuilder(String outOrderNo, String channelId, Long amount) {
        return new PaymentTransBuilder(host, scheme).setAmount(amount).setChannelId(channelId).setOutOrderNo(outOrderNo);
    }

    /**
     * 提供预授权Builder
     */
    public final PreAuthTransBuilder providePreAuthBuilder() {
        return new PreAuthTransBuilder(host, scheme, "preAuth");
    }

    /**
     * 提供结算Builder
     */
    public final SettleTransBuilder provideSettleBuilder() {
        return new SettleTransBuilder(host, scheme);
    }

    /**
     * 提供撤销Builder
     */
    public final RevertTransBuilder provideRevertBuilder() {
        return new RevertTransBuilder(host, scheme);
    }

    /**
     * 提供撤销Builder 并填充了必要参数
     *
     * @param outOrderNo outOrderNo
     */
    public final RevertTransBuilder provideRevertBuilder(String outOrderNo) {
        // Same as the no-argument version, but fails right away on an empty order number or one
        // over 32 characters.
        return new RevertTransBuilder(host, scheme).setOutOrderNo(outOrderNo);
    }

    /**
     * 提供交易退款Builder
     */
    public final RefundTransBuilder provideRefundBuilder() {
        return new RefundTransBuilder(host, scheme);
    }

    /**
     * 提供交易退款Builder
     *
     * @param outOrderNo outOrderNo
     * @param amount 金额
     * @param oriReferenceNo 交易参考号(原交易)
     */
    public final RefundTransBuilder provideRefundBuilder(String outOrderNo, Long amount, String oriReferenceNo) {
        return new RefundTransBuilder(host, scheme).setOutOrderNo(outOrderNo).setAmount(amount).setOriReferenceNo(oriReferenceNo);
    }

    /**
     * 提供查询Builder
     *
     * @param oriOutOrderNo 原订单号
     */
    public final QueryTransBuilder provideQueryBuilder(String oriOutOrderNo) {
        return new QueryTransBuilder(host, scheme, oriOutOrderNo);
    }

    /**
     * 提供交易重打印Builder
     *
     * @param oriOutOrderNo 原订单号
     */
    public final ReprintTransBuilder provideReprintBuilder(String oriOutOrderNo) {
        return new ReprintTransBuilder(host, scheme, oriOutOrderNo);
    }

    /**
     * 提供自定义Builder
     *
     * @param uriPath 请求路径
     */
    public final BaseTransBuilder provideCustomTransBuilder(String uriPath) {
        // The path is passed through unchecked here, for requests that have no dedicated builder.
        return new BaseTransBuilder(host, scheme, uriPath);
    }

}
