package com.newland.pospp.iot.lib.bean;

import com.newland.pospp.iot.lib.util.GsonUtil;

/**
 * <pre>
 * 描述：   带stId字段的推送消息
 * </pre>
 */
public final class MisBoxPushMessageRequest extends PushMessageRequest {
    /**
     * stId is stored here and is also passed as type, so it appears twice in the JSON.
     */
    Integer stId;

    /**
     * @param message   message
     * @param messageId messageId
     * @param stId      stId，同时作为type传入
     * @param devSn     devSn
     */
    public MisBoxPushMessageRequest(String message, String messageId, Integer stId, String devSn) {
        // This uses the String constructor, so message is stored without URL encoding.
        super(message, messageId, stId, devSn);
        this.stId = stId;
    }

    @Override
    public String toString() {
        // The JSON includes the inherited fields and stId.
        return GsonUtil.toJson(this);
    }
}
