/*
 * STAND-IN for the vendor's IoT push server, which signs nothing itself but checks the SDK's signed
 * calls, binds POS devices and pushes transactions to them. The real server can't be had here; this
 * is a small in-memory replacement on 127.0.0.1 so that 002_lib and its Demo run and are tested.
 * The paths under /stub/device/ play the POS device's side and are not part of the real server.
 */
package com.newland.pospp.iot.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The push-server stand-in. Start it with {@code <port> <accessKeyId> <accessSecret>}; port 0 takes a
 * free one. Requests are handled one at a time on the server's own thread.
 */
public final class IotPushServerStub {

    private static final String API = "/iot/push/openapi/";
    private static final String DEVICE = "/stub/device/";

    private static final int PUSHING = 1;
    private static final int NOT_BIND = 2;
    private static final int RECEIVED = 4;
    private static final int BUSY = 5;

    private final HttpServer server;
    private final String accessKeyId;
    private final String accessSecret;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    /** auth code to binding */
    private final Map<String, Binding> bindings = new HashMap<>();
    private final Set<String> boundDevices = new HashSet<>();
    /** message id to message */
    private final Map<String, Message> messages = new HashMap<>();
    /** device serial to the ids of the messages it has not fetched yet */
    private final Map<String, List<String>> queues = new HashMap<>();

    public IotPushServerStub(final int port, final String accessKeyId, final String accessSecret) throws IOException {
        this.accessKeyId = accessKeyId;
        this.accessSecret = accessSecret;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext(API, new HttpHandler() {
            @Override
            public void handle(final HttpExchange exchange) throws IOException {
                handleApi(exchange);
            }
        });
        this.server.createContext(DEVICE, new HttpHandler() {
            @Override
            public void handle(final HttpExchange exchange) throws IOException {
                handleDevice(exchange);
            }
        });
        this.server.start();
    }

    public static void main(final String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: IotPushServerStub <port> <accessKeyId> <accessSecret>");
            System.exit(2);
        }
        final IotPushServerStub stub = new IotPushServerStub(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("IoT push server stand-in on http://127.0.0.1:" + stub.getPort());
    }

    public int getPort() {
        return this.server.getAddress().getPort();
    }

    public void stop() {
        this.server.stop(0);
    }

    private void handleApi(final HttpExchange exchange) throws IOException {
        final byte[] body = exchange.getRequestBody().readAllBytes();
        if (!this.verify(exchange, body)) {
            this.send(exchange, 401, "signature mismatch");
            return;
        }
        final String method = exchange.getRequestMethod();
        final String path = exchange.getRequestURI().getRawPath();
        final Map<String, String> query = query(exchange.getRequestURI());
        final Map<String, Object> reply;
        if ("GET".equals(method) && path.equals(API + "v2/device/binding/auth_code")) {
            reply = this.authCode(query.get("posName"));
        } else if ("GET".equals(method) && path.equals(API + "v2/device/binding/info")) {
            reply = this.bindInfo(query.get("authcode"));
        } else if ("POST".equals(method) && path.equals(API + "v3/message/")) {
            reply = this.push(this.gson.fromJson(new String(body, StandardCharsets.UTF_8), PushBody.class));
        } else if ("GET".equals(method) && path.startsWith(API + "v3/message/")) {
            reply = this.queryMessage(path.substring((API + "v3/message/").length()));
        } else {
            this.send(exchange, 404, "not found");
            return;
        }
        this.send(exchange, 200, this.gson.toJson(reply));
    }

    /**
     * Rebuilds the string the SDK signs from the request as received and checks its HMAC-SHA1,
     * and for a body its Content-MD5.
     */
    private boolean verify(final HttpExchange exchange, final byte[] body) {
        final Headers headers = exchange.getRequestHeaders();
        final String authorization = headers.getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("newland:")) {
            return false;
        }
        final String credentials = authorization.substring("newland:".length());
        final int signStart = credentials.lastIndexOf(':');
        if (signStart < 0 || !this.accessKeyId.equals(credentials.substring(0, signStart))) {
            return false;
        }
        try {
            final String contentMd5 = header(headers, "Content-MD5");
            if ("POST".equals(exchange.getRequestMethod())) {
                final byte[] md5 = MessageDigest.getInstance("MD5").digest(body);
                if (!Base64.getEncoder().encodeToString(md5).equals(contentMd5)) {
                    return false;
                }
            }
            final URI uri = exchange.getRequestURI();
            final String signed = exchange.getRequestMethod() + '\n'
                    + header(headers, "Accept") + '\n'
                    + contentMd5 + '\n'
                    + header(headers, "Content-Type") + '\n'
                    + header(headers, "Date") + '\n'
                    + "x-newland-signature-method:" + header(headers, "x-newland-signature-method")
                    + "x-newland-signature-nonce:" + header(headers, "x-newland-signature-nonce")
                    + "x-newland-version:" + header(headers, "x-newland-version")
                    + uri.getRawPath() + (uri.getRawQuery() == null ? "" : '?' + uri.getRawQuery());
            final Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(this.accessSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            final String expected = Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
            return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                    credentials.substring(signStart + 1).getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private Map<String, Object> authCode(final String posName) {
        if (posName == null || posName.isEmpty()) {
            return error(40001, "posName is required");
        }
        String code;
        do {
            code = String.format("%08d", this.random.nextInt(100_000_000));
        } while (this.bindings.containsKey(code));
        this.bindings.put(code, new Binding(posName));
        final Map<String, Object> reply = ok();
        reply.put("authCode", code);
        reply.put("posName", posName);
        return reply;
    }

    private Map<String, Object> bindInfo(final String authCode) {
        final Binding binding = authCode == null ? null : this.bindings.get(authCode);
        if (binding == null) {
            return error(40002, "unknown auth code");
        }
        final Map<String, Object> reply = ok();
        reply.put("authCode", authCode);
        reply.put("posName", binding.posName);
        reply.put("devSn", binding.devSn);
        reply.put("status", binding.devSn == null ? 0 : 1);
        return reply;
    }

    private Map<String, Object> push(final PushBody request) {
        if (request == null || request.messageId == null || request.messageId.isEmpty()
                || request.devSnList == null || request.devSnList.isEmpty()) {
            return error(40003, "messageId and devSnList are required");
        }
        if (this.messages.containsKey(request.messageId)) {
            return error(40004, "messageId already used");
        }
        final Message message = new Message(request);
        for (final String devSn : request.devSnList) {
            final int status;
            if (!this.boundDevices.contains(devSn)) {
                status = NOT_BIND;
            } else if (this.isBusy(devSn)) {
                status = BUSY;
            } else {
                status = PUSHING;
                if (!this.queues.containsKey(devSn)) {
                    this.queues.put(devSn, new ArrayList<String>());
                }
                this.queues.get(devSn).add(request.messageId);
            }
            message.statuses.put(devSn, new DeviceStatus(request.messageId, status));
        }
        this.messages.put(request.messageId, message);
        final Map<String, Object> reply = ok();
        reply.put("messageStatuses", message.statuses);
        return reply;
    }

    private boolean isBusy(final String devSn) {
        for (final Message message : this.messages.values()) {
            final DeviceStatus status = message.statuses.get(devSn);
            if (status != null && (status.status == PUSHING || status.status == RECEIVED)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> queryMessage(final String messageId) {
        final Message message = this.messages.get(messageId);
        if (message == null) {
            return error(40005, "unknown messageId");
        }
        final Map<String, Object> reply = ok();
        reply.put("messageStatuses", message.statuses);
        return reply;
    }

    /**
     * The device's side: bind with a waiting code, fetch the queued messages, answer one.
     */
    private void handleDevice(final HttpExchange exchange) throws IOException {
        final byte[] body = exchange.getRequestBody().readAllBytes();
        final String action = exchange.getRequestURI().getRawPath().substring(DEVICE.length());
        final Map<String, String> query = query(exchange.getRequestURI());
        final String devSn = query.get("devSn");
        if (devSn == null || devSn.isEmpty()) {
            this.send(exchange, 400, "devSn is required");
        } else if ("bind".equals(action)) {
            final Binding binding = this.bindings.get(query.get("authcode"));
            if (binding == null || binding.devSn != null) {
                this.send(exchange, 404, "no waiting auth code");
                return;
            }
            binding.devSn = devSn;
            this.boundDevices.add(devSn);
            this.send(exchange, 200, this.gson.toJson(ok()));
        } else if ("messages".equals(action)) {
            final List<Map<String, Object>> handed = new ArrayList<>();
            final List<String> queue = this.queues.remove(devSn);
            for (final String messageId : queue == null ? new ArrayList<String>() : queue) {
                final Message message = this.messages.get(messageId);
                message.statuses.get(devSn).status = RECEIVED;
                final Map<String, Object> item = new LinkedHashMap<>();
                item.put("messageId", messageId);
                item.put("message", message.request.message);
                item.put("type", message.request.type);
                item.put("stId", message.request.stId);
                handed.add(item);
            }
            this.send(exchange, 200, this.gson.toJson(handed));
        } else if ("result".equals(action)) {
            final Message message = this.messages.get(query.get("messageId"));
            final DeviceStatus status = message == null ? null : message.statuses.get(devSn);
            if (status == null || (status.status != PUSHING && status.status != RECEIVED)) {
                this.send(exchange, 404, "no open message for this device");
                return;
            }
            status.status = 0;
            status.resultMessage = new String(body, StandardCharsets.UTF_8);
            final List<String> queue = this.queues.get(devSn);
            if (queue != null) {
                queue.remove(message.request.messageId);
            }
            this.send(exchange, 200, this.gson.toJson(ok()));
        } else {
            this.send(exchange, 404, "not found");
        }
    }

    private void send(final HttpExchange exchange, final int status, final String text) throws IOException {
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                status == 200 ? "application/json;charset=UTF-8" : "text/plain;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String header(final Headers headers, final String name) {
        final String value = headers.getFirst(name);
        return value == null ? "" : value;
    }

    private static Map<String, String> query(final URI uri) {
        final Map<String, String> map = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (final String pair : uri.getRawQuery().split("&")) {
                final int eq = pair.indexOf('=');
                final String key = eq < 0 ? pair : pair.substring(0, eq);
                final String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static Map<String, Object> ok() {
        final Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", "success");
        return reply;
    }

    private static Map<String, Object> error(final int code, final String msg) {
        final Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    /** The JSON of the SDK's PushMessagesRequest. */
    private static final class PushBody {
        String message;
        String messageId;
        Integer type;
        Integer stId;
        List<String> devSnList;
    }

    private static final class Binding {
        final String posName;
        String devSn;

        Binding(final String posName) {
            this.posName = posName;
        }
    }

    private static final class Message {
        final PushBody request;
        final Map<String, DeviceStatus> statuses = new LinkedHashMap<>();

        Message(final PushBody request) {
            this.request = request;
        }
    }

    /** One device's status of a message, in the shape the SDK reads. */
    private static final class DeviceStatus {
        final String messageId;
        int status;
        String resultMessage;

        DeviceStatus(final String messageId, final int status) {
            this.messageId = messageId;
            this.status = status;
        }
    }
}
