/*
 * Sample calls showing how to use the push client. initialize hands an access key pair to
 * IotPushClient through IotPushProfile.Builder. doBindAndQueryResult gets an auth code for a named
 * POS and polls the bind result once a second. The payment and refund methods build a transaction,
 * wrap it in a PushMessageRequest for one device SN and wait on pushAndInquiryResult. main runs
 * initialize before the payment call, because the client must be initialized before any other
 * call.
 */
package com.newland.pospp.iot.lib;

import com.newland.pospp.iot.lib.bean.GetAuthCodeResponse;
import com.newland.pospp.iot.lib.bean.MessageStatusResponseBean;
import com.newland.pospp.iot.lib.bean.PushMessageRequest;
import com.newland.pospp.iot.lib.bean.QueryBindResultResponse;
import com.newland.pospp.iot.lib.constant.BindStatus;
import com.newland.pospp.iot.lib.constant.MessageStatus;
import com.newland.pospp.iot.lib.exceptions.BusinessException;
import com.newland.pospp.iot.lib.exceptions.InitException;
import com.newland.pospp.iot.lib.exceptions.NetworkException;
import com.newland.pospp.iot.lib.push.IotPushClient;
import com.newland.pospp.iot.lib.push.IotPushProfile;
import com.newland.pospp.iot.lib.trans.PaymentTransBuilder;
import com.newland.pospp.iot.lib.trans.RefundTransBuilder;
import com.newland.pospp.iot.lib.trans.TransFactory;

import java.util.UUID;

/**
 * <pre>
 * 描述：   API使用说明. 包括如何使用{@link IotPushClient#initialize(IotPushProfile.Builder)}和{@link IotPushClient#queryBindResult(String)}去获取绑定结果；
 * 和{@link IotPushClient#pushAndInquiryResult(PushMessageRequest, long)}
 * 去查询推送的结果等
 * </pre>
 */
public final class Demo {
    /**
     * Pays amount 1 on channel "acquire"; exceptions are passed straight out, so any failure ends
     * the program.
     */
    public static void main(String[] args) throws InitException, NetworkException, BusinessException, InterruptedException {
        initialize("******YOUR ACCESSKEYID******", "******YOUR ACCESSSECRET******");
        doPaymentAndQueryResult("******YOUR DEVICE SN******", 1, "acquire");
    }


    /**
     * 初始化API，后续接口才能使用。AccessKeyId 和AccessSecret到厂商处获取
     *
     * @param accessKeyId  AccessKeyId
     * @param accessSecret AccessSecret
     * @throws InitException 当初始化失败时，放出异常。
     */
    public static void initialize(String accessKeyId, String accessSecret) throws InitException {
        // The builder takes the key id and secret, and IotPushClient.INSTANCE.initialize consumes
        // it, throwing InitException if setup fails.
        IotPushProfile.Builder profileBuilder = new IotPushProfile.Builder(accessKeyId,accessSecret);
        IotPushClient.INSTANCE.initialize(profileBuilder);
    }

    /**
     * 生成二维码去绑定， 循环查询绑定结果。
     *
     * @throws NetworkException
     * @throws BusinessException
     */
    public static void doBindAndQueryResult() throws NetworkException, BusinessException {

        //构造绑定二维码时所需的信息。posName为绑定码的POS机名称，用于辨别绑定码属于哪一台POS机。
        String posName = "收费POS机1号";
        //取授权码
        GetAuthCodeResponse getAuthCodeResponse = IotPushClient.INSTANCE.getAuthCode(posName);
        // This auth code keys every queryBindResult call in the loop below.
        String authCode = getAuthCodeResponse.getAuthCode();

        //循环查询posName二维码对应POS的绑定结果
        String devSn = null;
        // Only BIND_SUCCESS ends the loop, and NOT_BIND, BIND_DISABLED or any other status keeps
        // polling; otherwise only an exception from queryBindResult gets out.
        while (true) {
            try {
                // The sleep comes before each query, so the first query runs one second after the
                // auth code arrives.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt is only printed, and polling carries on.
                e.printStackTrace();
            }

            //上次查询到没有绑定时，间隔1s再查询
            QueryBindResultResponse queryBindResultResponse = IotPushClient.INSTANCE.queryBindResult(authCode);
            // getStatus returns an Integer that is unboxed for this comparison, so a null status
            // would throw NullPointerException.
            if (queryBindResultResponse.getStatus() == BindStatus.BIND_SUCCESS) {
                devSn = queryBindResultResponse.getDevSn();
                break;
            }
        }
    }

    /**
     * 执行支付并查询推送结果
     *
     * @param devSn     POS机SN，必须是已经绑定的设备
     * @param amount    交易金额
     * @param channelId channelId
     * @throws NetworkException
     * @throws BusinessException
     */
    public static void doPaymentAndQueryResult(String devSn, long amount, String channelId)
            throws NetworkException, BusinessException {
        // Delegates with type 0, the same type the refund method uses.
        doPaymentAndQueryResult(devSn, amount, channelId, 0);
    }

    /**
     * 执行支付并查询推送结果
     *
     * @param devSn     POS机SN，必须是已经绑定的设备
     * @param amount    交易金额
     * @param channelId channelId
     * @param type      type
     * @throws NetworkException
     * @throws BusinessException
     */
    public static void doPaymentAndQueryResult(String devSn, long amount, String channelId, Integer type)
            throws NetworkException, BusinessException {

        //生成本次交易的唯一订单号
        String outOrderNo = UUID.randomUUID().toString().replace("-", "");

        //创建PaymentTransBuilder
        PaymentTransBuilder builder = TransFactory.getInstance().providePaymentBuilder(outOrderNo, channelId, amount);

        //生成推送消息
        String messageId = UUID.randomUUID().toString().replace("-", "");
        // A random UUID string has 36 characters with four hyphens, so removing them leaves 32 hex
        // characters for the order number and the message id. This constructor URL-encodes the
        // built transaction as the message.
        PushMessageRequest pushMessage = new PushMessageRequest(builder, messageId, type, devSn);

        // Blocks in pushAndInquiryResult with 200000L as its wait bound, then branches on the
        // returned status.
        MessageStatusResponseBean messageStatusResponseBean = IotPushClient.INSTANCE.pushAndInquiryResult(pushMessage, 200000L);
        switch (messageStatusResponseBean.getStatus()/*[MessageStatus]0-交易完成，1-推送中，2-设备未绑定，3-设备不在线，4-消息已接收，5-设备忙碌，6-接收交易结果超时*/) {
            // Only status 0 reads the result message; statuses 1 to 6 fall to default and do
            // nothing.
            case MessageStatus.MESSAGE_PROCESS_COMPLETED:
                //交易完成，获取交易结果
                messageStatusResponseBean.getResultMessage();
                break;
            default:
                break;
        }

    }

    /**
     * 执行退款并查询推送结果
     *
     * @param devSn          POS机SN，必须是已经绑定的设备
     * @param amount         退款金额
     * @param oriReferenceNo 原交易的交易流水
     * @throws NetworkException
     * @throws BusinessException
     */
    public static void doRefundAndQueryResult(String devSn, long amount, String oriReferenceNo) throws NetworkException, BusinessException {

        //生成本次交易的唯一订单号
        String outOrderNo = UUID.randomUUID().toString().replace("-", "");

        //创建RefundTransBuilder
        RefundTransBuilder builder = TransFactory.getInstance().provideRefundBuilder(
                outOrderNo,//本次退款请求的订单号（唯一）
                amount,//本次退款总金额
                oriReferenceNo//需要退款的原订单的订单号（Reference no）
        );

        //生成推送消息
        String messageId = UUID.randomUUID().toString().replace("-", "");
        // Refunds are always pushed with type 0, with fresh 32-character ids as in the payment
        // path.
        PushMessageRequest pushMessage = new PushMessageRequest(builder, messageId, 0, devSn);

        MessageStatusResponseBean messageStatusResponseBean = IotPushClient.INSTANCE.pushAndInquiryResult(pushMessage, 200000L);
        switch (messageStatusResponseBean.getStatus()/*[MessageStatus]0-交易完成，1-推送中，2-设备未绑定，3-设备不在线，4-消息已接收，5-设备忙碌，6-接收交易结果超时*/) {
            // As with payments, only a completed status reads the result.
            case MessageStatus.MESSAGE_PROCESS_COMPLETED:
                //交易完成，获取交易结果
                messageStatusResponseBean.getResultMessage();
                break;
            default:
                break;
        }
    }
}
