package com.newland.pospp.iot.lib.bean;

/**
 * iot返回消息推送结果状态查询数据类
 *
 */
public final class MessageStatusResponseBean extends BaseResponse {

    /**
     * 消息ID
     */
    private String messageId;

    /**
     * 消息返回数据
     */
    private String resultMessage;

    /**
     * 消息推送状态
     * <p>
     * 0 -- 交易完成;
     * 1 -- 设备正在推送;
     * 2 -- 设备未绑定;
     * 3 -- 设备不在线;
     * 4 -- 消息已接收;
     * 5 -- 设备忙碌;
     * 6 -- 接收交易结果超时;
     * 与{@link com.newland.pospp.iot.lib.constant.MessageStatus}对应
     */
    private Integer status;

    /**
     * 获取messageId
     *
     * @return messageId
     */
    public final String getMessageId() {
        return messageId;
    }

    /**
     * 获取resultMessage
     *
     * @return resultMessage
     */
    public final String getResultMessage() {
        // Demo reads this field only after getStatus returns 0.
        return resultMessage;
    }

    /**
     * 获取status
     *
     * @return 0 交易完成,1 设备正在推送,2 设备未绑定,3 设备不在线,4 消息已接收,5 设备忙碌,6 接收交易结果超时
     */
    public final Integer getStatus() {
        // The values match MessageStatus, 0 through 6. The return type is boxed, so a switch on a
        // missing status throws NullPointerException.
        return status;
    }
}
