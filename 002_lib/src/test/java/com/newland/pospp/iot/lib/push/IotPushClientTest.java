/*
 * Integration tests for IotPushClient against the shared stub from PushServerFixture. Each test
 * makes fresh UUID message ids and new device serials, so tests in the same JVM never see each
 * other's messages. The tests cover profile reuse, the signed date, multi-device pushes, the
 * status changes of a message, push-and-poll with device answers, stopping polls, error mapping,
 * and the two paths that return without polling.
 */
package com.newland.pospp.iot.lib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.newland.pospp.iot.lib.PushServerFixture;
import com.newland.pospp.iot.lib.bean.MessageStatusResponseBean;
import com.newland.pospp.iot.lib.bean.MisBoxPushMessageRequest;
import com.newland.pospp.iot.lib.bean.PushMessageRequest;
import com.newland.pospp.iot.lib.bean.PushMessageResponse;
import com.newland.pospp.iot.lib.bean.PushMessagesRequest;
import com.newland.pospp.iot.lib.exceptions.BusinessException;
import com.newland.pospp.iot.lib.exceptions.NetworkException;
import com.newland.pospp.iot.lib.trans.TransFactory;

import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class IotPushClientTest {

    private static final IotPushClient CLIENT = IotPushClient.INSTANCE;

    @BeforeClass
    public static void startServer() throws Exception {
        PushServerFixture.start();
    }

    private static String newId() {
        // A random UUID without hyphens is 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String boundDevice() throws Exception {
        // "SN" plus 10 characters gives a new 12-character serial, bound through the fixture
        // before it is returned.
        final String devSn = "SN" + newId().substring(0, 10);
        PushServerFixture.bind(devSn);
        return devSn;
    }

    @Test
    public void initializeKeepsTheFirstProfile() throws Exception {
        // A second initialize with a different key, secret and host. The assertions below expect
        // every trace of it to be ignored.
        CLIENT.initialize(new IotPushProfile.Builder("other-key", "other-secret").setHost("other.host"));

        // still signed with the first key, logged by the first logger, built on the first host and scheme
        assertEquals("new pos", CLIENT.getAuthCode("new pos").getPosName());
        assertTrue(PushServerFixture.LOG.contains("get auth posName: new pos"));
        // The URI still uses the fixture's iotpay scheme and pos.test host, not other.host.
        assertEquals("iotpay://pos.test/queryOrder?oriOutOrderNo=1",
                TransFactory.getInstance().provideQueryBuilder("1").buildTrans());
    }

    @Test
    public void signsWithTheCurrentTimeInGmt() throws Exception {
        CLIENT.getAuthCode("gmt pos");

        // Keeps the last matching line. Lines are appended in order, so that is the line for the
        // call just made. If none matches, split below throws a NullPointerException.
        String signed = null;
        for (final String line : PushServerFixture.LOG) {
            if (line.startsWith("string2Sign: GET")) {
                signed = line;
            }
        }
        final SimpleDateFormat gmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The date is the fifth line, index 4, of the string to sign. It is parsed as an RFC
        // 1123-style GMT date with US day and month names.
        final Date date = gmt.parse(signed.split("\n")[4]);
        // The signed date must be within a minute of the local clock.
        assertTrue(Math.abs(System.currentTimeMillis() - date.getTime()) < 60000L);
    }

    @Test
    public void pushesOneMessageToSeveralDevices() throws Exception {
        final String bound = boundDevice();
        final String messageId = newId();

        final PushMessageResponse response = CLIENT.pushMessage(
                new PushMessagesRequest("hello", messageId, 0, Arrays.asList(bound, "SN-NOT-BOUND")));

        // The response holds one status per serial, keyed by serial. The bound device gets 1 and
        // the unbound one gets 2, and the bound entry carries the message id that was sent.
        assertEquals(2, response.getMessageStatuses().size());
        assertEquals(Integer.valueOf(1), response.getMessageStatuses().get(bound).getStatus());
        assertEquals(Integer.valueOf(2), response.getMessageStatuses().get("SN-NOT-BOUND").getStatus());
        assertEquals(messageId, response.getMessageStatuses().get(bound).getMessageId());
        assertEquals("hello", PushServerFixture.fetch(bound).get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void queryMessageFollowsTheDevice() throws Exception {
        final String devSn = boundDevice();
        final String messageId = newId();
        CLIENT.pushMessage(new PushMessagesRequest("hello", messageId, 0, Arrays.asList(devSn)));

        // Traces one message. It has status 1 right after the push, 4 once the device fetch marks
        // it received, and 0 with the result text after the device answers.
        assertEquals(Integer.valueOf(1), CLIENT.queryMessage(messageId).getSingleMessageStatus().getStatus());
        PushServerFixture.fetch(devSn);
        assertEquals(Integer.valueOf(4), CLIENT.queryMessage(messageId).getSingleMessageStatus().getStatus());
        PushServerFixture.answer(devSn, messageId, "done");
        // The per-serial map and getSingleMessageStatus are two views of the same query. Here the
        // map is read by serial.
        final MessageStatusResponseBean done = CLIENT.queryMessage(messageId).getMessageStatuses().get(devSn);
        assertEquals(Integer.valueOf(0), done.getStatus());
        assertEquals("done", done.getResultMessage());
    }

    @Test
    public void pushAndInquiryPollsPaymentAndRefundToTheDevicesResult() throws Exception {
        final String devSn = boundDevice();
        final TransFactory factory = TransFactory.getInstance();

        // The answerer starts first, because pushAndInquiryResult blocks on this thread until a
        // result comes or 20 s pass. The JSON result comes back unchanged as resultMessage.
        FutureTask<JsonObject> device = PushServerFixture.answerNext(devSn, "{\"result\":\"paid\"}");
        MessageStatusResponseBean status = CLIENT.pushAndInquiryResult(new PushMessageRequest(
                factory.providePaymentBuilder(newId(), "acquire", 100L), newId(), 0, devSn), 20000L);
        assertEquals(Integer.valueOf(0), status.getStatus());
        assertEquals("{\"result\":\"paid\"}", status.getResultMessage());
        final String payment = URLDecoder.decode(device.get(5, TimeUnit.SECONDS).get("message").getAsString(), StandardCharsets.UTF_8);
        assertTrue(payment, payment.startsWith("iotpay://pos.test/payment?") && payment.contains("amount=100"));

        // A new answerer for the refund. The first task ended after answering the payment.
        device = PushServerFixture.answerNext(devSn, "refunded");
        status = CLIENT.pushAndInquiryResult(new PushMessageRequest(
                factory.provideRefundBuilder(newId(), 100L, "REF0001"), newId(), 0, devSn), 20000L);
        assertEquals(Integer.valueOf(0), status.getStatus());
        assertEquals("refunded", status.getResultMessage());
        final String refund = URLDecoder.decode(device.get(5, TimeUnit.SECONDS).get("message").getAsString(), StandardCharsets.UTF_8);
        assertTrue(refund, refund.startsWith("iotpay://pos.test/refund?") && refund.contains("oriReferenceNo=REF0001"));
    }

    @Test
    public void stopInquiryAndStopAllInquiryEndRunningPolls() throws Exception {
        final String messageId = newId();
        // Nobody answers this message, so the 60 s poll can only end by being stopped.
        final FutureTask<MessageStatusResponseBean> poll = poll(boundDevice(), messageId);
        MessageStatusResponseBean last = null;
        // stopInquiry gives null until the poll for this id is running, so it is retried up to 100
        // times. The first non-null return stops the poll, and the background call then returns
        // status 1.
        for (int i = 0; i < 100 && last == null; i++) {
            Thread.sleep(20);
            last = CLIENT.stopInquiry(messageId);
        }
        assertEquals(Integer.valueOf(1), poll.get(3, TimeUnit.SECONDS).getStatus());
        // Once stopped, the id is no longer tracked, so a second stop gives null.
        assertNull(CLIENT.stopInquiry(messageId));

        final String otherId = newId();
        final FutureTask<MessageStatusResponseBean> other = poll(boundDevice(), otherId);
        // Waits for the first logged query of otherId, so stopAllInquiry finds that poll already
        // running.
        while (!PushServerFixture.LOG.contains("query message msgId: " + otherId)) {
            Thread.sleep(20);
        }
        CLIENT.stopAllInquiry();
        assertEquals(Integer.valueOf(1), other.get(3, TimeUnit.SECONDS).getStatus());
    }

    private static FutureTask<MessageStatusResponseBean> poll(final String devSn, final String messageId) {
        final FutureTask<MessageStatusResponseBean> task = new FutureTask<>(new Callable<MessageStatusResponseBean>() {
            @Override
            public MessageStatusResponseBean call() throws Exception {
                return CLIENT.pushAndInquiryResult(new PushMessageRequest("hello", messageId, 0, devSn), 60000L);
            }
        });
        new Thread(task).start();
        return task;
    }

    @Test
    public void wrongSecretGivesNetworkException() throws Exception {
        // Reinitializes the HTTP layer alone with a wrong secret. The stub rejects the signature
        // with 401, and the SDK surfaces that as a NetworkException.
        HttpClient.INSTANCE.initialize(new IotPushProfile.Builder(PushServerFixture.ACCESS_KEY_ID, "wrong")
                .setLogger(CLIENT.getLogger()).build());
        try {
            CLIENT.getAuthCode("pos");
            fail("a wrongly signed call must fail");
        } catch (NetworkException e) {
            assertEquals("SERVER RETURNS:401", e.getMessage());
        } finally {
            // Restores the right secret in finally, so later tests in the shared JVM still sign
            // correctly.
            HttpClient.INSTANCE.initialize(new IotPushProfile.Builder(
                    PushServerFixture.ACCESS_KEY_ID, PushServerFixture.ACCESS_SECRET).setLogger(CLIENT.getLogger()).build());
        }
    }

    @Test
    public void nonZeroCodeGivesBusinessException() throws Exception {
        try {
            // An auth code the stub never issued gives a nonzero code, which surfaces as a
            // BusinessException carrying that code and message.
            CLIENT.queryBindResult("no-such-code");
            fail("an unknown auth code must fail");
        } catch (BusinessException e) {
            assertEquals(40002, e.getCode());
            assertEquals("unknown auth code", e.getMessage());
        }
    }

    @Test
    public void unboundDeviceReturnsWithoutPolling() throws Exception {
        final long start = System.currentTimeMillis();
        // An unbound serial gets status 2 from the push itself, and the call returns within a
        // second despite the 60 s timeout.
        final MessageStatusResponseBean status = CLIENT.pushAndInquiryResult(
                new PushMessageRequest("hello", newId(), 0, "SN-NOT-BOUND"), 60000L);
        assertEquals(Integer.valueOf(2), status.getStatus());
        assertTrue(System.currentTimeMillis() - start < 1000);
    }

    @Test
    public void zeroTimeoutReturnsThePushStatusAtOnce() throws Exception {
        final String devSn = boundDevice();
        final String messageId = newId();
        // With a zero timeout, the push status (1) and its message id come back at once. The 7
        // given to MisBoxPushMessageRequest reaches the device as stId.
        final MessageStatusResponseBean status = CLIENT.pushAndInquiryResult(
                new MisBoxPushMessageRequest("hello", messageId, 7, devSn), 0L);
        assertEquals(Integer.valueOf(1), status.getStatus());
        assertEquals(messageId, status.getMessageId());
        final JsonArray received = PushServerFixture.fetch(devSn);
        assertEquals(7, received.get(0).getAsJsonObject().get("stId").getAsInt());
    }
}
