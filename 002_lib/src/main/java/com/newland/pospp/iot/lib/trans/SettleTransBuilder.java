/*
 * Builds the parameters of a settle request on the path "settle", with an optional channel ID and
 * remark that are each sent only if a setter stored them.
 */
package com.newland.pospp.iot.lib.trans;

import com.newland.pospp.iot.lib.util.AssertUtils;
import com.newland.pospp.iot.lib.util.StringUtils;

public final class SettleTransBuilder extends BaseTransBuilder {

    private String channelId;
    private String remark;

    SettleTransBuilder(String host, String scheme) {
        super(host, scheme, "settle");
    }

    /**
     * 不填则请求中不带通道ID
     *
     * @param channelId 通道ID
     */
    public final SettleTransBuilder setChannelId(String channelId) {
        // Null or empty throws AssertionError, so to leave the channel out, don't call this setter
        // at all.
        AssertUtils.assertParamsNotEmpty(channelId);
        this.channelId = channelId;
        return this;
    }

    public final SettleTransBuilder setRemark(String remark) {
        AssertUtils.assertParamsNotEmpty(remark);
        this.remark = remark;
        return this;
    }

    @Override
    final void buildParamsMap() {
        super.buildParamsMap();
        if (StringUtils.isNotEmpty(channelId)) {
            addParams("channelId", channelId);
        }
        if (StringUtils.isNotEmpty(remark)) {
            addParams("remark", remark);
        }
    }

}
