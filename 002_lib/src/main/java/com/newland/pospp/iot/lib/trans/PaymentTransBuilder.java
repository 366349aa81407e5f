/*
 * Builds the 'payment' trans URI. Each setter checks and stores one field, and when
 * BaseTransBuilder.buildTrans runs it calls buildParamsMap, which copies into the query parameters
 * only the fields that were set. Calling a setter twice keeps the last value.
 */
package com.newland.pospp.iot.lib.trans;

import com.newland.pospp.iot.lib.util.AssertUtils;
import com.newland.pospp.iot.lib.util.StringUtils;

/**
 *
 * 支付Trans Builder
 *
 */
public final class PaymentTransBuilder extends BaseTransBuilder {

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
     * 商品名称
     */
    private String subject;

    /**
     * 订单备注
     */
    private String remark;

    /**
     * 扩展参数
     */
    private String extendParams;

    /**
     * for builder
     *
     * @param host the host
     * @param scheme the scheme info
     */
    PaymentTransBuilder(final String host, final String scheme) {
        super(host, scheme, "payment");
    }

    public final PaymentTransBuilder setOutOrderNo(final String outOrderNo) {
        AssertUtils.assertParamsNotEmpty(outOrderNo);
        // Up to 32 characters pass; 33 or more throw.
        if (outOrderNo.length() > 32) {
            throw new IllegalStateException("outOrderNo LENGTH MUST LESS 32!");
        }
        this.outOrderNo = outOrderNo;
        return this;
    }

    public final PaymentTransBuilder setChannelId(final String channelId) {
        AssertUtils.assertParamsNotEmpty(channelId);
        this.channelId = channelId;
        return this;
    }

    public final PaymentTransBuilder setAmount(final Long amount) {
        AssertUtils.assertParamsNotEmpty(String.valueOf(amount));
        // The range is inclusive: 1 and 99999999999 pass, while 0 or 100000000000 throw.
        if (amount < 1 || amount > 99999999999L) {
            throw new IllegalStateException("amount MUST BETWEEN 1 AND 99999999999!");
        }
        this.amount = amount;
        return this;
    }

    public final PaymentTransBuilder setSubject(final String subject) {
        AssertUtils.assertParamsNotEmpty(subject);
        this.subject = subject;
        return this;
    }

    public final PaymentTransBuilder setRemark(final String remark) {
        AssertUtils.assertParamsNotEmpty(remark);
        this.remark = remark;
        return this;
    }

    public final PaymentTransBuilder setExtendParams(final String extendParams) {
        AssertUtils.assertParamsNotEmpty(extendParams);
        this.extendParams = extendParams;
        return this;
    }

    @Override
    final void buildParamsMap() {
        super.buildParamsMap();
        // Unset fields are skipped, so the URI carries only what the caller set. Parameter order
        // follows HashMap iteration, not the order of these checks.
        if (StringUtils.isNotEmpty(this.outOrderNo)) {
            // addParams checks the value again and overwrites an existing key, so building again
            // after a setter call sends the new value.
            this.addParams("outOrderNo", this.outOrderNo);
        }
        if (StringUtils.isNotEmpty(this.channelId)) {
            this.addParams("channelId", this.channelId);
        }
        // null means setAmount was never called; the setter already keeps 0 out.
        if (this.amount != null && this.amount != 0L) {
            this.addParams("amount", String.valueOf(this.amount));
        }
        if (StringUtils.isNotEmpty(this.subject)) {
            this.addParams("subject", this.subject);
        }
        if (StringUtils.isNotEmpty(this.remark)) {
            this.addParams("remark", this.remark);
        }
        if (StringUtils.isNotEmpty(this.extendParams)) {
            this.addParams("extendParams", this.extendParams);
        }
    }
}
