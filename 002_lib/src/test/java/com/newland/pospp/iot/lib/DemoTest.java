package com.newland.pospp.iot.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.newland.pospp.iot.lib.bean.MessageStatusResponseBean;
import com.newland.pospp.iot.lib.bean.QueryBindResultResponse;
import com.newland.pospp.iot.lib.push.IotPushClient;

import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DemoTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PushServerFixture.start();
    }

    @Test(timeout = 30000)
    public void mainPaysOnTheBoundDeviceAndGetsItsResult() throws Exception {
        final String devSn = "******YOUR DEVICE SN******";
        PushServerFixture.bind(devSn);
        // Started before Demo.main, so the message is answered while main is still running.
        final FutureTask<JsonObject> device = PushServerFixture.answerNext(devSn, "approved");

        Demo.main(new String[0]);

        final JsonObject message = device.get(5, TimeUnit.SECONDS);
        // The pushed message is URL-encoded, so it is decoded before the scheme, host and
        // parameters are checked.
        final String uri = URLDecoder.decode(message.get("message").getAsString(), StandardCharsets.UTF_8);
        assertTrue(uri, uri.startsWith("iotpay://pos.test/payment?"));
        assertTrue(uri, uri.contains("amount=1") && uri.contains("channelId=acquire"));
        final MessageStatusResponseBean status = IotPushClient.INSTANCE
                .queryMessage(message.get("messageId").getAsString()).getSingleMessageStatus();
        assertEquals(Integer.valueOf(0), status.getStatus());
        assertEquals("approved", status.getResultMessage());
    }

    @Test(timeout = 30000)
    public void bindQueriesUntilTheDeviceHasBound() throws Exception {
        // LOG is static and shared by every test in the JVM. Remembering its size here limits the
        // scan below to lines written after this point.
        final int logged = PushServerFixture.LOG.size();
        final FutureTask<Void> demo = new FutureTask<>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Demo.doBindAndQueryResult();
                return null;
            }
        });
        new Thread(demo).start();

        // the POS reads the code that the demo shows (here: logs)
        String authCode = null;
        // Captures the authCode value from the logged auth response JSON. \w+ matches letters,
        // digits and underscores only.
        final Pattern code = Pattern.compile("get auth response: .*\"authCode\":\"(\\w+)\"");
        // This loop has no limit of its own. If the code never appears, the 30 s test timeout ends
        // it.
        while (authCode == null) {
            Thread.sleep(20);
            for (final String line : PushServerFixture.LOG.subList(logged, PushServerFixture.LOG.size())) {
                final Matcher matcher = code.matcher(line);
                if (matcher.find()) {
                    authCode = matcher.group(1);
                }
            }
        }
        // Before any device binds, the query gives status 0 together with the POS name from the
        // auth request.
        QueryBindResultResponse result = IotPushClient.INSTANCE.queryBindResult(authCode);
        assertEquals(Integer.valueOf(0), result.getStatus());
        assertEquals("收费POS机1号", result.getPosName());

        // Binding with the scraped code lets doBindAndQueryResult finish. demo.get waits up to 5 s
        // and rethrows any demo exception wrapped in an ExecutionException.
        PushServerFixture.bindWithCode(authCode, "SN-DEMO-BIND");
        demo.get(5, TimeUnit.SECONDS);
        result = IotPushClient.INSTANCE.queryBindResult(authCode);
        // After the bind, the status becomes 1 and the query reports the bound serial.
        assertEquals(Integer.valueOf(1), result.getStatus());
        assertEquals("SN-DEMO-BIND", result.getDevSn());
    }
}
