package com.newland.pospp.iot.lib.bean;

import com.newland.pospp.iot.lib.trans.BaseTransBuilder;
import com.newland.pospp.iot.lib.util.AssertUtils;
import com.newland.pospp.iot.lib.util.GsonUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 推送消息结构体 用于推送支付请求消息
 */
public class PushMessageRequest {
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

    /**
     * POS机SN号，只能单个，多个需使用{@link PushMessagesRequest}
     */
    private final ArrayList<String> devSnList = new ArrayList<>();

    /**
     * 直接使用message构造
     *
     * @param message   message
     * @param messageId messageId
     * @param type      type
     * @param devSn     devSn
     */
    public PushMessageRequest(String message, String messageId, Integer type, String devSn) {
        // type is checked through its String.valueOf text, so a null type becomes "null". message
        // is stored as given, without URL encoding, unlike the builder constructor.
        AssertUtils.assertParamsNotEmpty(message, messageId, String.valueOf(type), devSn);
        this.message = message;
        this.messageId = messageId;
        this.type = type;
        // The list always holds exactly one serial. Several serials need PushMessagesRequest.
        this.devSnList.add(devSn);
    }

    /**
     * 使用transBuilder构造，message为URL编码后的交易数据
     *
     * @param transBuilder transBuilder
     * @param messageId    messageId
     * @param type         type
     * @param devSn        devSn
     */
    public PushMessageRequest(BaseTransBuilder transBuilder, String messageId, Integer type, String devSn) {
        AssertUtils.assertParamsNotEmpty(messageId, String.valueOf(type), devSn);
        // This rejects a null builder before buildTrans is called.
        Objects.requireNonNull(transBuilder);
        // The one-argument URLEncoder.encode uses the platform default charset.
        this.message = URLEncoder.encode(transBuilder.buildTrans());
        this.messageId = messageId;
        this.type = type;
        this.devSnList.add(devSn);
    }

    @Override
    public String toString() {
        // Serializes every field, including devSnList, as JSON.
        return GsonUtil.toJson(this);
    }
}
