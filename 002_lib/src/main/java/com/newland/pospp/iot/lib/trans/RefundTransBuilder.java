/*
 * Builds the 'refund' trans URI. Each setter checks and stores one value, and buildParamsMap,
 * called from BaseTransBuilder.buildTrans, adds only the fields that were set. Besides the new
 * order number, it carries the original reference number and the original trans time. It also
 * carries both a refund amount and a total amount, each checked against the same range. Setters
 * may be called in any order and more than once; the last value wins.
 */
package com.newland.pospp.iot.lib.trans;

import com.newland.pospp.iot.lib.util.AssertUtils;
import com.newland.pospp.iot.lib.util.StringUtils;

/**
 *
 * 退款交易构建类
 *
 */
public final class RefundTransBuilder extends BaseTransBuilder {

    /**
     * 渠道编号
     */
    private String channelId;
    /**
     * 商户订单号
     */
    private String outOrderNo;
    /**
     * 原交易平台流水号
     */
    private String oriReferenceNo;
    /**
     * 交易总金额
     */
    private Long amount;
    /**
     * 实际付款总金额
     */
    private Long totalAmount;
    /**
     * 原交易时间
     */
    private String oriTransTime;
    /**
     * 订单备注
     */
    private String remark;

    /**
     * for builder
     *
     * @param host host
     * @param scheme the scheme info
     */
    RefundTransBuilder(final String host, final String scheme) {
        super(host, scheme, "refund");
    }

    public final RefundTransBuilder setChannelId(final String channelId) {
        AssertUtils.assertParamsNotEmpty(channelId);
        this.channelId = channelId;
        return this;
    }

    public final RefundTransBuilder setOutOrderNo(final String outOrderNo) {
        AssertUtils.assertParamsNotEmpty(outOrderNo);
        // 32 characters pass; 33 throw.
        if (outOrderNo.length() > 32) {
            throw new IllegalStateException("outOrderNo LENGTH MUST LESS 32!");
        }
        this.outOrderNo = outOrderNo;
        return this;
    }

    public final RefundTransBuilder setOriReferenceNo(final String oriReferenceNo) {
        AssertUtils.assertParamsNotEmpty(oriReferenceNo);
        // Uses the same 32-character limit as outOrderNo.
        if (oriReferenceNo.length() > 32) {
            throw new IllegalStateException("oriReferenceNo LENGTH MUST LESS 32!");
        }
        this.oriReferenceNo = oriReferenceNo;
        return this;
    }

    public final RefundTransBuilder setTotalAmount(final Long totalAmount) {
        AssertUtils.assertParamsNotEmpty(String.valueOf(totalAmount));
        // The range is inclusive: 1 and 99999999999 pass, and 0 throws.
        if (totalAmount < 1 || totalAmount > 99999999999L) {
            throw new IllegalStateException("totalAmount MUST BETWEEN 1 AND 99999999999!");
        }
        this.totalAmount = totalAmount;
        return this;
    }

    public final RefundTransBuilder setAmount(final Long amount) {
        AssertUtils.assertParamsNotEmpty(String.valueOf(amount));
        if (amount < 1 || amount > 99999999999L) {
            // No check ties amount to totalAmount; each is only range-checked on its own.
            throw new IllegalStateException("amount MUST BETWEEN 1 AND 99999999999!");
        }
        this.amount = amount;
        return this;
    }

    public final RefundTransBuilder setOriTransTime(final String oriTransTime) {
        // Only emptiness is checked; the time is passed through in whatever format it is given.
        AssertUtils.assertParamsNotEmpty(oriTransTime);
        this.oriTransTime = oriTransTime;
        return this;
    }

    public final RefundTransBuilder setRemark(final String remark) {
        AssertUtils.assertParamsNotEmpty(remark);
        this.remark = remark;
        return this;
    }

    @Override
    final void buildParamsMap() {
        super.buildParamsMap();
        // Unset fields are left out, and buildTrans URL-encodes the values that are added.
        if (StringUtils.isNotEmpty(this.oriReferenceNo)) {
            this.addParams("oriReferenceNo", this.oriReferenceNo);
        }
        if (StringUtils.isNotEmpty(this.outOrderNo)) {
            this.addParams("outOrderNo", this.outOrderNo);
        }
        if (StringUtils.isNotEmpty(this.channelId)) {
            this.addParams("channelId", this.channelId);
        }
        // String.valueOf of a non-null Long is never empty, so only the null test decides here.
        // Unlike the payment builder there is no zero test; the setter already keeps 0 out.
        if (this.amount != null && StringUtils.isNotEmpty(String.valueOf(this.amount))) {
            this.addParams("amount", String.valueOf(this.amount));
        }
        if (this.totalAmount != null && StringUtils.isNotEmpty(String.valueOf(this.totalAmount))) {
            this.addParams("totalAmount", String.valueOf(this.totalAmount));
        }
        if (StringUtils.isNotEmpty(this.oriTransTime)) {
            this.addParams("oriTransTime", this.oriTransTime);
        }
        if (StringUtils.isNotEmpty(this.remark)) {
            this.addParams("remark", this.remark);
        }
    }
}
