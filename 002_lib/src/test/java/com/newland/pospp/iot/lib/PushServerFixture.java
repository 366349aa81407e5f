package com.newland.pospp.iot.lib;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.newland.pospp.iot.lib.log.LoggerInterface;
import com.newland.pospp.iot.lib.push.IotPushClient;
import com.newland.pospp.iot.lib.push.IotPushProfile;
import com.newland.pospp.iot.stub.IotPushServerStub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

/**
 * Starts the push-server stand-in once per test JVM on a free port of 127.0.0.1, points the SDK at it
 * through iot.push.url, initializes the client with Demo.main's credentials, and plays the POS device.
 */
public final class PushServerFixture {

    /**
     * The stub receives the same key and secret at construction as the client signs with, so
     * signed requests check out. A different secret gets a 401, as IotPushClientTest shows.
     */
    public static final String ACCESS_KEY_ID = "******YOUR ACCESSKEYID******";
    public static final String ACCESS_SECRET = "******YOUR ACCESSSECRET******";
    public static final String HOST = "pos.test";
    public static final String SCHEME = "iotpay";

    /** every line the SDK logged */
    public static final List<String> LOG = new CopyOnWriteArrayList<>();

    /**
     * Stays null until start() runs, and also serves as the started flag.
     */
    private static String baseUrl;

    public static synchronized void start() throws Exception {
        if (baseUrl != null) {
            return;
        }
        // Port 0 lets the system pick a free port, which getPort then reports.
        final IotPushServerStub server = new IotPushServerStub(0, ACCESS_KEY_ID, ACCESS_SECRET);
        baseUrl = "http://127.0.0.1:" + server.getPort();
        System.setProperty("iot.push.url", baseUrl);
        // IotPushClientTest shows that a later initialize keeps this first profile. The
        // credentials, host, scheme and logger set here therefore stay for the rest of the JVM.
        IotPushClient.INSTANCE.initialize(new IotPushProfile.Builder(ACCESS_KEY_ID, ACCESS_SECRET)
                .setHost(HOST).setScheme(SCHEME).setLogger(new LoggerInterface() {
                    @Override
                    public void e(Throwable throwable) {
                        // String.valueOf records the throwable's class and message, and it gives
                        // "null" for a null argument.
                        LOG.add(String.valueOf(throwable));
                    }

                    @Override
                    public void i(String log) {
                        LOG.add(log);
                    }

                    @Override
                    public void d(String log) {
                        LOG.add(log);
                    }
                }));
    }

    /** Binds the device with a new auth code, as a POS does after scanning it. */
    public static void bind(String devSn) throws Exception {
        // Asks the SDK for a new auth code, then binds the serial with it through the stub, as a
        // scanning POS would.
        bindWithCode(IotPushClient.INSTANCE.getAuthCode("test pos").getAuthCode(), devSn);
    }

    public static void bindWithCode(String authCode, String devSn) throws IOException {
        // A null body makes device() send a GET.
        device("bind?authcode=" + encode(authCode) + "&devSn=" + encode(devSn), null);
    }

    /** The device's queued messages, now marked received. */
    public static JsonArray fetch(String devSn) throws IOException {
        return JsonParser.parseString(device("messages?devSn=" + encode(devSn), null)).getAsJsonArray();
    }

    /**
     * The result travels as the POST body, and the ids travel in the query string.
     */
    public static void answer(String devSn, String messageId, String result) throws IOException {
        device("result?devSn=" + encode(devSn) + "&messageId=" + encode(messageId), result);
    }

    /** From another thread: waits for the device's next message, answers it, and gives it back. */
    public static FutureTask<JsonObject> answerNext(final String devSn, final String result) {
        final FutureTask<JsonObject> task = new FutureTask<>(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception {
                // Up to 200 fetches, 50 ms apart, which is about 10 s plus request time. After
                // that the AssertionError surfaces from the task's get as an ExecutionException.
                for (int i = 0; i < 200; i++) {
                    final JsonArray messages = fetch(devSn);
                    if (messages.size() > 0) {
                        // Only the first queued message is answered. Any others stay with the
                        // device.
                        final JsonObject message = messages.get(0).getAsJsonObject();
                        answer(devSn, message.get("messageId").getAsString(), result);
                        return message;
                    }
                    Thread.sleep(50);
                }
                throw new AssertionError("no message reached " + devSn);
            }
        });
        // Runs on its own thread, so the caller can go on to push and block while the device
        // answers.
        new Thread(task).start();
        return task;
    }

    private static String device(String pathAndQuery, String body) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/stub/device/" + pathAndQuery).openConnection();
        // Asking for the output stream with doOutput set sends a POST. Without a body,
        // HttpURLConnection sends its default GET.
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request. Any status other than 200 becomes an IOException
        // naming the call.
        if (connection.getResponseCode() != 200) {
            throw new IOException("device call " + pathAndQuery + " gave " + connection.getResponseCode());
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String encode(String text) {
        // Form encoding turns a space into '+' and reserved characters into %XX.
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
