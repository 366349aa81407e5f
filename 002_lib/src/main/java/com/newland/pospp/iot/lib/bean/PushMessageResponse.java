/*
 * Response bean mapping keys to push status beans. Its helper returns the entry under the first
 * key of keySet.
 */
package com.newland.pospp.iot.lib.bean;

import java.util.HashMap;

/**
 * iot返回消息推送响应码数据类
 */
public final class PushMessageResponse extends BaseResponse {

    private HashMap<String, MessageStatusResponseBean> messageStatuses;

    public HashMap<String, MessageStatusResponseBean> getMessageStatuses() {
        return messageStatuses;
    }

    public MessageStatusResponseBean getSingleMessageStatus() {
        // With an empty map, index 0 throws ArrayIndexOutOfBoundsException.
        return messageStatuses.get(messageStatuses.keySet().toArray()[0]);
    }
}
