package com.newland.pospp.iot.lib.trans;

import com.newland.pospp.iot.lib.util.AssertUtils;
import com.newland.pospp.iot.lib.util.StringUtils;

/**
 * Query Trans Builder
 *
 */
public final class QueryTransBuilder extends BaseTransBuilder {

    private final String oriOutOrderNo;

    /**
     * for builder
     *
     * @param host the host
     * @param scheme the scheme info
     * @param oriOutOrderNo the original out order no
     */
    QueryTransBuilder(final String host, final String scheme, final String oriOutOrderNo) {
        // The path is always "queryOrder". The order number is checked once and is final, so it is
        // always in the built URI.
        super(host, scheme, "queryOrder");
        AssertUtils.assertParamsNotEmpty(oriOutOrderNo);
        // Up to 32 characters are accepted; 33 or more throws IllegalStateException.
        if (oriOutOrderNo.length() > 32) {
            throw new IllegalStateException("oriOutOrderNo LENGTH MUST LESS 32!");
        }
        this.oriOutOrderNo = oriOutOrderNo;
    }

    @Override
    final void buildParamsMap() {
        super.buildParamsMap();
        if (StringUtils.isNotEmpty(this.oriOutOrderNo)) {
            this.addParams("oriOutOrderNo", this.oriOutOrderNo);
        }
    }
}
