/*
 * Builds the parameters of a payment void request on the fixed path "paymentVoid". Callers chain
 * setters to record the new and original order references, and buildParamsMap then adds each value
 * that was set after the base builder's own parameters.
 */
package com.newland.pospp.iot.lib.trans;

import com.newland.pospp.iot.lib.util.AssertUtils;
import com.newland.pospp.iot.lib.util.StringUtils;

public final class RevertTransBuilder extends BaseTransBuilder {

    private String outOrderNo;
    private String oriOutOrderNo;
    private String oriVoucherNo;
    private String remark;

    /**
     * Package-private, so instances come from TransFactory, which supplies the shared host and
     * scheme.
     */
    RevertTransBuilder(String host, String scheme) {
        super(host, scheme, "paymentVoid");
    }

    public final RevertTransBuilder setOutOrderNo(String outOrderNo) {
        AssertUtils.assertParamsNotEmpty(outOrderNo);
        // A 32-character value passes; 33 or more throws IllegalStateException and leaves the
        // field unchanged.
        if (outOrderNo.length() > 32) {
            throw new IllegalStateException("outOrderNo LENGTH MUST LESS 32!");
        }
        this.outOrderNo = outOrderNo;
        return this;
    }

    public final RevertTransBuilder setOriOutOrderNo(String oriOutOrderNo) {
        AssertUtils.assertParamsNotEmpty(oriOutOrderNo);
        if (oriOutOrderNo.length() > 32) {
            throw new IllegalStateException("oriOutOrderNo LENGTH MUST LESS 32!");
        }
        this.oriOutOrderNo = oriOutOrderNo;
        return this;
    }

    public final RevertTransBuilder setOriVoucherNo(String oriVoucherNo) {
        AssertUtils.assertParamsNotEmpty(oriVoucherNo);
        // The voucher limit is 30 rather than 32, so a 31-character value is rejected.
        if (oriVoucherNo.length() > 30) {
            throw new IllegalStateException("oriVoucherNo LENGTH MUST LESS 30!");
        }
        this.oriVoucherNo = oriVoucherNo;
        return this;
    }

    public final RevertTransBuilder setRemark(String remark) {
        AssertUtils.assertParamsNotEmpty(remark);
        this.remark = remark;
        return this;
    }

    @Override
    final void buildParamsMap() {
        // Base parameters go in first; each field below is added only when non-empty, so a field
        // whose setter was never called is left out of the request.
        super.buildParamsMap();
        if (StringUtils.isNotEmpty(oriVoucherNo)) {
            addParams("oriVoucherNo", oriVoucherNo);
        }
        if (StringUtils.isNotEmpty(oriOutOrderNo)) {
            addParams("oriOutOrderNo", oriOutOrderNo);
        }
        if (StringUtils.isNotEmpty(outOrderNo)) {
            addParams("outOrderNo", outOrderNo);
        }
        if (StringUtils.isNotEmpty(remark)) {
            addParams("remark", remark);
        }
    }
}
