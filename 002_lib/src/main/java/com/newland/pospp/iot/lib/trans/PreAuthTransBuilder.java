/*
 * Builds the 'preAuth' trans URI from an order number, channel, amount and remark. Each value is
 * checked in its setter and is added as a query parameter at build time only if it was set. It
 * follows the same rules as the payment builder, without subject or extended parameters.
 */
package com.newland.pospp.iot.lib.trans;

import com.newland.pospp.iot.lib.util.AssertUtils;
import com.newland.pospp.iot.lib.util.StringUtils;

/**
 *
 * 预授权交易
 *
 */
public final class PreAuthTransBuilder extends BaseTransBuilder {
    /**
     * 商户订单号
     */
    private String outOrderNo;

    /**
     * 渠道编号
     */
    private String channelId;

    /**
     * 支付金额
     */
    private Long amount;

    /**
     * 订单备注
     */
    private String remark;

    /**
     * for builder
     *
     * @param host host
     * @param scheme the scheme info
     * @param uriPath ignored, the uri path is always 'preAuth'
     */
    PreAuthTransBuilder(final String host, final String scheme, final String uriPath) {
        super(host, scheme, "preAuth");
    }

    public final PreAuthTransBuilder setOutOrderNo(final String outOrderNo) {
        AssertUtils.assertParamsNotEmpty(outOrderNo);
        // Up to 32 characters pass; 33 throw.
        if (outOrderNo.length() > 32) {
            throw new IllegalStateException("outOrderNo LENGTH MUST LESS 32!");
        }
        this.outOrderNo = outOrderNo;
        return this;
    }

    public final PreAuthTransBuilder setChannelId(final String channelId) {
        AssertUtils.assertParamsNotEmpty(channelId);
        this.channelId = channelId;
        return this;
    }

    public final PreAuthTransBuilder setAmount(final Long amount) {
        AssertUtils.assertParamsNotEmpty(String.valueOf(amount));
        // The range is 1 to 99999999999 inclusive; for example, 100 passes and 0 throws.
        if (amount < 1 || amount > 99999999999L) {
            throw new IllegalStateException("amount MUST BETWEEN 1 AND 99999999999!");
        }
        this.amount = amount;
        return this;
    }

    public final PreAuthTransBuilder setRemark(final String remark) {
        AssertUtils.assertParamsNotEmpty(remark);
        this.remark = remark;
        return this;
    }

    @Override
    final void buildParamsMap() {
        super.buildParamsMap();
        // Fields never set stay null or empty and are left out of the URI.
        if (StringUtils.isNotEmpty(this.outOrderNo)) {
            this.addParams("outOrderNo", this.outOrderNo);
        }
        if (StringUtils.isNotEmpty(this.channelId)) {
            this.addParams("channelId", this.channelId);
        }
        // null means setAmount was not called; the setter rejects 0 anyway.
        if (this.amount != null && this.amount != 0L) {
            this.addParams("amount", String.valueOf(this.amount));
        }
        if (StringUtils.isNotEmpty(this.remark)) {
            this.addParams("remark", this.remark);
        }
    }
}
