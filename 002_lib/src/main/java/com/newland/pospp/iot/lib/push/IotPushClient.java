/*
 * Wraps the IoT push open API in one enum singleton. initialize stores a profile and sets up the
 * shared HTTP client and trans factory, and every other public method first checks that this
 * happened. Each API call sends a GET or POST through HttpClient, logs the request and response,
 * parses the JSON with one shared Gson instance, and turns a nonzero response code into
 * BusinessException. pushAndInquiryResult pushes one message and may then poll its status once a
 * second; each poll registers in inquiryMap, and stopInquiry or stopAllInquiry can empty that map
 * from other threads to end a poll early.
 */
package com.newland.pospp.iot.lib.push;

import com.google.gson.Gson;
import com.newland.pospp.iot.lib.bean.GetAuthCodeResponse;
import com.newland.pospp.iot.lib.bean.MessageStatusResponseBean;
import com.newland.pospp.iot.lib.bean.PushMessageRequest;
import com.newland.pospp.iot.lib.bean.PushMessageResponse;
import com.newland.pospp.iot.lib.bean.PushMessagesRequest;
import com.newland.pospp.iot.lib.bean.QueryBindResultResponse;
import com.newland.pospp.iot.lib.bean.QueryMessagesResponse;
import com.newland.pospp.iot.lib.constant.MessageStatus;
import com.newland.pospp.iot.lib.exceptions.BusinessException;
import com.newland.pospp.iot.lib.exceptions.InitException;
import com.newland.pospp.iot.lib.exceptions.NetworkException;
import com.newland.pospp.iot.lib.log.LoggerInterface;
import com.newland.pospp.iot.lib.trans.TransFactory;
import com.newland.pospp.iot.lib.util.AssertUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * Push sdk the Singleton
 *
 */
public enum IotPushClient {

    /**
     * the singleton instance
     */
    INSTANCE;

    /**
     * initialize profile
     */
    private IotPushProfile profile;

    /**
     * the gson instance
     */
    private final Gson gson = new Gson();

    /**
     * inquiry map
     */
    private final ConcurrentHashMap<String, MessageStatusResponseBean> inquiryMap = new ConcurrentHashMap<>();

    /**
     * the logger instance
     */
    private LoggerInterface logger;

    /**
     * the client entry,call it before you can use Iot Push Sdk
     *
     * @param profile initialize profile
     * @throws InitException Init Exception
     */
    public final void initialize(final IotPushProfile.Builder profile) throws InitException {
        // Once a profile is stored, later calls return at once, so a second builder with other
        // keys or another host changes nothing. This check runs before the null check, so a null
        // builder is also ignored at that point.
        if (this.profile != null) {
            return;
        }

        if (profile == null) {
            throw new AssertionError("PROFILE BUILDER MUST NOT BE NOT NULL!");
        }

        // The profile is stored before the HTTP client and trans factory start. From here on
        // assertInitialize passes and later initialize calls return early, unless the steps below
        // throw: then it is cleared again, so a later call can retry.
        this.profile = profile.build();
        this.logger = this.profile.getLogger();

        this.logger.i("iot push client initing");

        // A failure in either setup step is logged, clears the profile and is rethrown wrapped in
        // InitException.
        try {
            // init the http client
            HttpClient.INSTANCE.initialize(this.profile);
            // init trans factory
            TransFactory.init(this.profile.getHost(), this.profile.getScheme());
        } catch (Exception e) {
            this.logger.e(e);
            this.profile = null;
            throw new InitException(e);
        }
    }

    /**
     * 获取授权码
     *
     * @param posName 商户名称
     * @return 获取授权码返回bean
     * @throws AssertionError   参数检查结果异常，初始化失败异常
     * @throws NetworkException 网络交互异常
     * @throws BusinessException 业务异常
     */
    public final GetAuthCodeResponse getAuthCode(final String posName) throws AssertionError, NetworkException, BusinessException {
        // Throws AssertionError before any network use if initialize has not succeeded; an empty
        // posName is rejected next, before the request is built.
        this.assertInitialize();
        AssertUtils.assertParamsNotEmpty(posName);
        final HashMap<String, String> map = new HashMap<>();
        map.put("posName", posName);
        this.logger.i("get auth posName: " + posName);

        // posName travels as a query parameter of a GET; any exception from HttpClient passes to
        // the caller unhandled.
        final String result = HttpClient.INSTANCE.doGet("/iot/push/openapi/v2/device/binding/auth_code", map);

        this.logger.i("get auth response: " + result);

        final GetAuthCodeResponse response = this.gson.fromJson(result, GetAuthCodeResponse.class);

        // Only code 0 counts as success; any other code is thrown with the server's code and
        // message, so callers never receive a failed response object.
        if (response.getCode() != 0) {
            throw new BusinessException(response.getCode(), response.getMsg());
        }
        return response;
    }

    /**
     * 查询绑定结果
     *
     * @param authCode 授权码
     * @return 授权码信息返回bean
     * @throws AssertionError   参数检查结果异常，初始化失败异常
     * @throws NetworkException 网络交互异常
     * @throws BusinessException 业务异常
     */
    public final QueryBindResultResponse queryBindResult(final String authCode) throws NetworkException, BusinessException {
        this.assertInitialize();
        AssertUtils.assertParamsNotEmpty(authCode);
        final HashMap<String, String> map = new HashMap<>();
        // The query key is the lowercase authcode, not the Java parameter name.
        map.put("authcode", authCode);

        this.logger.i("query bind authCode: " + authCode);

        final String result = HttpClient.INSTANCE.doGet("/iot/push/openapi/v2/device/binding/info", map);

        this.logger.i("query bind response: " + result);

        final QueryBindResultResponse response = this.gson.fromJson(result, QueryBindResultResponse.class);

        if (response.getCode() != 0) {
            throw new BusinessException(response.getCode(), response.getMsg());
        }
        return response;
    }

    /**
     * 消息推送
     *
     * @param request 消息推送请求Bean
     * @return 消息推送返回Bean
     * @throws AssertionError   参数检查结果异常，初始化失败异常
     * @throws NetworkException 网络交互异常
     * @throws BusinessException 业务异常
     */
    public final PushMessageResponse pushMessage(final PushMessagesRequest request) throws NetworkException, BusinessException {
        this.assertInitialize();
        // A null request fails with NullPointerException before anything is logged or sent.
        Objects.requireNonNull(request);
        this.logger.i("push message request: " + request.toString());

        // The POST body is the request's toString text, the same text logged above, so the wire
        // format depends on that method.
        final String result = HttpClient.INSTANCE.doPost("/iot/push/openapi/v3/message/", request.toString());

        this.logger.i("push message response: " + result);

        final PushMessageResponse response = this.gson.fromJson(result, PushMessageResponse.class);

        if (response.getCode() != 0) {
            throw new BusinessException(response.getCode(), response.getMsg());
        }
        return response;
    }

    /**
     * 查询服务端消息结果
     *
     * @param messageId 消息Id
     * @return 查询消息返回Bean
     * @throws AssertionError   参数检查结果异常，初始化失败异常
     * @throws NetworkException 网络交互异常
     * @throws BusinessException 业务异常
     */
    public final QueryMessagesResponse queryMessage(final String messageId) throws NetworkException, BusinessException {
        this.assertInitialize();
        AssertUtils.assertParamsNotEmpty(messageId);
        this.logger.i("query message msgId: " + messageId);

        // The message id becomes the last path segment and no query parameters are sent.
        final String result = HttpClient.INSTANCE.doGet("/iot/push/openapi/v3/message/" + messageId, Collections.emptyMap());

        this.logger.i("query message request: " + result);

        final QueryMessagesResponse response = this.gson.fromJson(result, QueryMessagesResponse.class);

        if (response.getCode() != 0) {
            throw new BusinessException(response.getCode(), response.getMsg());
        }
        return response;
    }

    /**
     * 消息推送并且后台轮询订单
     *
     * @param request 消息推送请求Bean
     * @param timeout 查询订单最大持续时间，单位毫秒，可以传小于0的值，则不会查询，有效范围 {@code -无穷} 到 {@code Long.MAX_VALUE}
     * @return 最终订单状态结果
     * @throws AssertionError   参数检查结果异常，初始化失败异常
     * @throws NetworkException 网络交互异常
     * @throws BusinessException 业务异常
     */
    public final MessageStatusResponseBean pushAndInquiryResult(final PushMessageRequest request,
                                                                final Long timeout) throws NetworkException, BusinessException {
        this.assertInitialize();
        Objects.requireNonNull(request);
        this.logger.i("pushSingle&query request: " + request.toString() + ", timeout: " + timeout);

        // A single message goes through the batch endpoint: a Gson round trip copies the single
        // request into a PushMessagesRequest, keeping the fields whose JSON names match.
        final PushMessagesRequest push = this.gson.fromJson(this.gson.toJson(request), PushMessagesRequest.class);
        final PushMessageResponse request2Response = this.pushMessage(push);
        // The push response is reduced to one status, which drives the choices below.
        final MessageStatusResponseBean request2Status = request2Response.getSingleMessageStatus();

        // A device that is not bound, offline or busy ends the call right away, with no polling
        // whatever the timeout.
        switch (request2Status.getStatus()) {
            case MessageStatus.DEVICE_NOT_BIND:
            case MessageStatus.DEVICE_OFFLINE:
            case MessageStatus.DEVICE_BUSY:
                // Returns a new object built from the status JSON rather than the response's own
                // status instance.
                return this.gson.fromJson(this.gson.toJson(request2Status), MessageStatusResponseBean.class);
            default:
                break;
        }

        // A timeout of zero or less skips polling, and the push status is returned as a copy at
        // the end.
        if (timeout > 0) {
            // inquiry
            final long startTime = System.currentTimeMillis();

            final String msgId = request2Status.getMessageId();

            // The empty bean is registered before the first query, so stopInquiry can end this
            // poll even before any status arrives.
            MessageStatusResponseBean finalStatus = new MessageStatusResponseBean();
            this.inquiryMap.put(msgId, finalStatus);
            // This is a do-while loop, so at least one query runs even for a tiny timeout.
            // Example: with a timeout of 3000 ms, queries run near 0, 1000 and 2000 ms. After the
            // third sleep about 3000 ms have passed and the loop stops, and the time the queries
            // take adds to this.
            do {
                try {
                    final QueryMessagesResponse response = this.queryMessage(msgId);
                    finalStatus = response.getSingleMessageStatus();
                    // A missing entry means stopInquiry or stopAllInquiry ran; polling stops and
                    // the status just fetched is returned.
                    if (this.inquiryMap.containsKey(msgId)) {
                        this.inquiryMap.put(msgId, finalStatus);
                    } else {
                        break;
                    }

                    final Integer finalStatusStatus = finalStatus.getStatus();

                    // These three statuses end polling; any other status is queried again after a
                    // second.
                    if (finalStatusStatus == MessageStatus.MESSAGE_PROCESS_COMPLETED
                            || finalStatusStatus == MessageStatus.RECEIVE_TRANS_RESULT_TIMEOUT
                            || finalStatusStatus == MessageStatus.DEVICE_BUSY) {
                        this.inquiryMap.remove(msgId);
                        break;
                    }
                } catch (NetworkException e) {
                    // A network error is only logged; the loop sleeps and retries until the
                    // timeout.
                    this.logger.e(e);
                } catch (BusinessException e) {
                    // A business error ends polling: the entry is dropped and the error is
                    // rethrown.
                    this.inquiryMap.remove(msgId);
                    // Code 10192 keeps its code but gets a fixed message in place of the server's.
                    if (e.getCode() == 10192) {
                        e = new BusinessException(e.getCode(), "设备无应答");
                    }
                    this.logger.e(e);
                    throw e;
                }

                try {
                    // sleep 1s
                    Thread.sleep(1000L);
                } catch (InterruptedException interruptedException) {
                    this.logger.e(interruptedException);
                    // interrupted, stop the inquiry
                    this.inquiryMap.remove(msgId);
                    // Leads to the normal return below with the last status fetched.
                    break;
                }
            } while (this.inquiryMap.containsKey(msgId) && System.currentTimeMillis() - startTime < timeout);
            // Covers the timeout exit, where the entry is still present; removing a missing key
            // does nothing.
            this.inquiryMap.remove(msgId);
            // If no query succeeded, for example because every query hit a network error, this is
            // still the empty bean put before the loop.
            return finalStatus;
        }
        return this.gson.fromJson(this.gson.toJson(request2Status), MessageStatusResponseBean.class);
    }

    /**
     * 停止对某个Message的轮询查询
     *
     * @param messageId 消息Id
     * @return 最后一次轮询到的消息状态Bean
     * @throws AssertionError 参数检查结果异常，初始化失败异常
     */
    public final MessageStatusResponseBean stopInquiry(final String messageId) {
        this.assertInitialize();
        AssertUtils.assertParamsNotEmpty(messageId);
        this.logger.i("stop inquiry: " + messageId);
        // Returns the last status stored for this id, or null if no poll for it is registered. The
        // polling loop notices the removal at its next check and returns its own result.
        return this.inquiryMap.remove(messageId);
    }

    /**
     * 停止所有的消息的轮询查询
     *
     * @throws AssertionError 参数检查结果异常，初始化失败异常
     */
    public final void stopAllInquiry() {
        this.assertInitialize();
        this.logger.i("stop inquiry all");
        // Every running poll stops at its next check of the map.
        this.inquiryMap.clear();
    }

    private void assertInitialize() throws AssertionError {
        // profile is null before initialize runs and after an initialize that failed.
        if (this.profile == null) {
            throw new AssertionError("MUST INITIALIZE FIRST!");
        }
    }

    public final LoggerInterface getLogger() {
        // BaseTransBuilder.buildTrans logs through this, so building a trans URI also requires
        // initialization.
        this.assertInitialize();
        return this.logger;
    }
}
