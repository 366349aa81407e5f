/*
 * Response bean of message statuses keyed by string. getSingleMessageStatus returns whichever
 * entry the HashMap lists first and throws on an empty map.
 */
package com.newland.pospp.iot.lib.bean;

import java.util.HashMap;

/**
 * iot返回消息状态和轮询消息状态的数据类
 */
public final class QueryMessagesResponse extends BaseResponse {

    private HashMap<String, MessageStatusResponseBean> messageStatuses;

    public HashMap<String, MessageStatusResponseBean> getMessageStatuses() {
        return messageStatuses;
    }

    public MessageStatusResponseBean getSingleMessageStatus() {
        return messageStatuses.get(messageStatuses.keySet().toArray()[0]);
    }


}
