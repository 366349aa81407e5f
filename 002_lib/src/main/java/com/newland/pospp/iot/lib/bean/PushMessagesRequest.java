/*
 * Request that pushes one message to several POS devices. Each constructor checks its inputs,
 * URL-encodes the message text and copies the device SNs into its own list. toString renders the
 * object as JSON through GsonUtil.
 */
package com.newland.pospp.iot.lib.bean;

import com.newland.pospp.iot.lib.trans.BaseTransBuilder;
import com.newland.pospp.iot.lib.util.AssertUtils;
import com.newland.pospp.iot.lib.util.GsonUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 推送消息结构体，用于推送多个POS机消息
 * <p>
 */
public final class PushMessagesRequest {
    /**
     * 请求体
     */
    private final String message;

    /**
     * 业务id 请保证唯一
     */
    private final String messageId;

    /**
     * 交易类型
     */
    private final Integer type;
    private Integer stId;

    /**
     * 可以是多个POS机SN
     */
    private final ArrayList<String> devSnList = new ArrayList<>();

    /**
     * 直接构造
     * @param message      message
     * @param messageId    messageId
     * @param type         type
     * @param devSns       devSns
     */
    public PushMessagesRequest(String message, String messageId, Integer type, List<String> devSns) {
        AssertUtils.assertParamsNotEmpty(message, messageId, String.valueOf(type));
        // Only a null list is rejected; an empty list or null elements are copied as they are.
        Objects.requireNonNull(devSns);
        // Unlike PushMessageRequest's string constructor, the raw message is URL-encoded here too.
        // The one-argument encode uses the platform default charset, so "a b&c" becomes "a+b%26c".
        this.message = URLEncoder.encode(message);
        this.messageId = messageId;
        this.type = type;
        // addAll copies the elements, so later changes to the caller's list do not reach this
        // request.
        this.devSnList.addAll(devSns);
    }

    /**
     * 直接构造，使用build的数据类
     * @param transBuilder transBuilder
     * @param messageId    messageId
     * @param type         type
     * @param devSns       devSns
     */
    public PushMessagesRequest(BaseTransBuilder transBuilder, String messageId, Integer type, List<String> devSns) {
        AssertUtils.assertParamsNotEmpty(messageId, String.valueOf(type));
        Objects.requireNonNull(devSns);
        Objects.requireNonNull(transBuilder);
        this.message = URLEncoder.encode(transBuilder.buildTrans());
        this.messageId = messageId;
        this.type = type;
        this.devSnList.addAll(devSns);
    }

    @Override
    public String toString() {
        return GsonUtil.toJson(this);
    }
}
