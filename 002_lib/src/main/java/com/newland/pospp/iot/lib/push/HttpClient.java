/*
 * Sends signed HTTP requests to the IoT push server through a single enum instance. initialize
 * stores the profile and logger and builds the OkHttp client; until it runs those fields are null,
 * so it must precede doGet and doPost. Each request joins BASE_URL with a path and has
 * generateSign add date, nonce, Content-MD5 and an HMAC-SHA1 Authorization header. The call runs
 * synchronously and returns the body for status 200, and every failure reaches the caller as
 * NetworkException.
 */
package com.newland.pospp.iot.lib.push;

import com.newland.pospp.iot.lib.exceptions.NetworkException;
import com.newland.pospp.iot.lib.log.LoggerInterface;
import com.newland.pospp.iot.lib.util.BASE64;
import com.newland.pospp.iot.lib.util.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

enum HttpClient {
    /**
     * 唯一实例
     */
    INSTANCE;

    /**
     * Read once from the iot.push.url system property when the enum constant is created, so the
     * property must be set before first use.
     */
    private String BASE_URL = System.getProperty("iot.push.url", "https://iot.payment.example:7443");
    /**
     * Locale.US keeps day and month names in English whatever the JVM locale is. It formats in GMT,
     * and is used by one thread at a time.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);

    {
        // Makes the Date header show GMT time, with the zone printed by the z pattern.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private SSLContext sslContext;
    private OkHttpClient client;
    private IotPushProfile profile;
    private LoggerInterface logger;

    /**
     * @param profile profile，存储一些配置
     */
    final void initialize(IotPushProfile profile) {
        this.profile = profile;

        this.logger = profile.getLogger();

        // Connect, write, read and whole-call timeouts are each 60 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .callTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS);

        client = builder.build();
    }

    /**
     * 发送签名后的GET请求
     *
     * @param appendUrl appendUrl
     * @param queryMap  queryMap
     * @return 响应体
     * @throws NetworkException
     */
    final String doGet(String appendUrl, Map<String, String> queryMap) throws NetworkException {
        try {
            Request.Builder requestBuilder = new Request.Builder();

            // The query string is built before signing, and the full URL is signed. The signed
            // path therefore includes the query: for example appendUrl /x with {a=1} signs /x?a=1.
            URL url = new URL(buildQuery(BASE_URL + appendUrl, queryMap));
            requestBuilder.url(url);
            requestBuilder.get();
            generateSign(url.toString(), "GET", null, requestBuilder);

            logger.d("url=" + url);

            okhttp3.Response response = client.newCall(requestBuilder.build()).execute();
            // Any status other than 200 closes the response and throws. The catch below then wraps
            // it again with the same message.
            if (response.code() != 200) {
                response.close();
                throw new NetworkException("SERVER RETURNS:" + response.code());
            }

            // string() reads the whole body into memory and closes the response.
            String body = response.body().string();
            logger.i("response" + body);
            return body;
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            logger.e(e);
            throw new NetworkException("SIGNATURE ERROR!");

        } catch (Exception e) {
            logger.e(e);
            throw new NetworkException(e.getMessage());
        }
    }

    /**
     * 发送签名后的POST请求
     *
     * @param appendUrl appendUrl
     * @param postJson  postJson
     * @return 响应体
     * @throws NetworkException
     */
    final String doPost(String appendUrl, String postJson) throws NetworkException {
        try {
            Request.Builder requestBuilder = new Request.Builder();

            URL url = new URL(BASE_URL + appendUrl);
            requestBuilder.url(url);
            // The same JSON text is hashed into Content-MD5 during signing.
            requestBuilder.post(RequestBody.create(MediaType.get("application/json;charset=UTF-8"), postJson));

            // Unlike doGet, only appendUrl is passed to the signer, so the signed path carries no
            // query.
            generateSign(appendUrl, "POST", postJson, requestBuilder);

            logger.d("url=" + url);

            okhttp3.Response response = client.newCall(requestBuilder.build()).execute();
            if (response.code() != 200) {
                response.close();
                throw new NetworkException("SERVER RETURNS:" + response.code());
            }

            String body = response.body().string();
            logger.i("response" + body);
            return body;
        } catch (Exception e) {
            logger.e(e);
            throw new NetworkException(e.getMessage());
        }
    }

    /**
     * 针对http的每次请求进行的对应签名实现
     *
     * @param url            url
     * @param requestMethod  requestMethod
     * @param body           body
     * @param requestBuilder requestBuilder
     * @throws InvalidKeyException      InvalidKeyException
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     */
    private void generateSign(String url, String requestMethod, String body, Request.Builder requestBuilder) throws InvalidKeyException, NoSuchAlgorithmException {

        String date;
        // SimpleDateFormat is not thread-safe, so the shared instance is locked while formatting.
        synchronized (format) {
            date = format.format(Calendar.getInstance(TimeZone.getTimeZone("GMT00:00")).getTime());
        }
        // Each request gets a new random nonce, which is sent in a header and included in the
        // signed string.
        String nonce = UUID.randomUUID().toString();
        // Only POST passes a body. For GET, contentMD5 is null, the Content-MD5 header is left off
        // and its line in the signed string is empty.
        String contentMD5 = body == null ? null : MD5Util.md5AndBase64(body);

        String accessKeyId = profile.getAccessKeyId();
        //添加各种header
        requestBuilder.addHeader("AccessKeyId", accessKeyId);
        requestBuilder.addHeader("Date", date);
        if (contentMD5 != null) {
            logger.d("body: " + body);
            requestBuilder.addHeader("Content-MD5", contentMD5);
        }
        requestBuilder.addHeader("x-newland-signature-method", "HMAC-SHA1");
        requestBuilder.addHeader("x-newland-signature-nonce", nonce);
        requestBuilder.addHeader("x-newland-version", "1.0");
        // Content-Type and Accept are sent on GET too, and their values are repeated literally in
        // the signed string, so a change to either must be made in both places.
        requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8");
        requestBuilder.addHeader("Accept", "*/*");


        // The signed string holds the method, accept, MD5, content type and date, each followed by
        // a newline, then the three x-newland header pairs and the path joined with no separators.
        StringBuilder string2Sign = new StringBuilder();
        string2Sign.append(requestMethod); //"POST" / "GET"
        string2Sign.append('\n');
        string2Sign.append("*/*"); //同 Accept-Type
        string2Sign.append('\n');
        string2Sign.append(contentMD5 == null ? "" : contentMD5); //md5 加密 如果无（has nothing）留空
        string2Sign.append('\n');
        string2Sign.append("application/json;charset=UTF-8"); //同 Content-Type
        string2Sign.append('\n');
        string2Sign.append(date); //同 Date
        string2Sign.append('\n');
        string2Sign.append("x-newland-signature-method:HMAC-SHA1"); //字母小写
        string2Sign.append("x-newland-signature-nonce:");
        string2Sign.append(nonce);
        string2Sign.append("x-newland-version:1.0");

        // replaceFirst reads BASE_URL as a regular expression. For doGet it cuts the full URL down
        // to path and query, while doPost's appendUrl is left as is unless it contains the base.
        string2Sign.append(url.replaceFirst(BASE_URL,""));//请求路径

        logger.i("string2Sign: " + string2Sign);

        //base64 编码
        String sign = BASE64.encodeToString(hmacSHA1Encrypt(string2Sign.toString(), profile.getAccessSecret()), BASE64.NO_WRAP);

        // The header value is newland, the key id and the signature joined by colons.
        requestBuilder.addHeader("Authorization", "newland:" + profile.getAccessKeyId() + ":" + sign);

        logger.i("sign: " + sign);
    }


    /**
     * 使用 HmacSHA1 加密
     *
     * @param encryptText 加密文本
     * @param encryptKey  加密的密钥
     * @return byte[]
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws InvalidKeyException      InvalidKeyException
     */
    final byte[] hmacSHA1Encrypt(String encryptText, String encryptKey) throws NoSuchAlgorithmException, InvalidKeyException {
        // HmacSHA1 加密
        byte[] data = encryptKey.getBytes(StandardCharsets.UTF_8);
        // The UTF-8 bytes of the access secret form the key.
        SecretKey secretKey = new SecretKeySpec(data, "HmacSHA1");

        // 获取 Mac 实例对象
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(secretKey);
        byte[] text = encryptText.getBytes(StandardCharsets.UTF_8);
        return mac.doFinal(text);
    }


    /**
     * @param url      url
     * @param queryMap queryMap
     * @return String
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    private String buildQuery(String url, Map<String, String> queryMap) throws UnsupportedEncodingException {
        // A null or empty map leaves the URL untouched, with no trailing ?.
        if (null == queryMap || queryMap.isEmpty()) {
            return url;
        }
        StringBuilder sbQuery = new StringBuilder();
        sbQuery.append('?');
        for (Map.Entry<String, String> query : queryMap.entrySet()) {
            // Once anything follows the leading ?, the length exceeds 1, so & separates each later
            // entry.
            if (1 < sbQuery.length()) {
                sbQuery.append("&");
            }
            // A null key, seen here as the text null, puts its value in bare and unencoded.
            if (String.valueOf(query.getKey()).equals("null") && !"null".equals(query.getValue())) {
                sbQuery.append(query.getValue());
            }
            // Keys go in unencoded, and a key whose value is null is added alone without =.
            if (!String.valueOf(query.getKey()).equals("null")) {
                sbQuery.append(query.getKey());
                if (!String.valueOf(query.getValue()).equals("null")) {
                    sbQuery.append("=");
                    // Values are URL-encoded as UTF-8, so {q=a b} becomes ?q=a+b; entry order
                    // follows the map's iteration order.
                    sbQuery.append(URLEncoder.encode(query.getValue(), "utf-8"));
                }
            }
        }
        return url + sbQuery.toString();
    }
}
