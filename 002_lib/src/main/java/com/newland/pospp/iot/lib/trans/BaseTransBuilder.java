package com.newland.pospp.iot.lib.trans;

import com.newland.pospp.iot.lib.push.IotPushClient;
import com.newland.pospp.iot.lib.util.AssertUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * the trans base builder, which class should be extends
 *
 */
public class BaseTransBuilder {

    /**
     * the host, scheme and uri path of the trans uri
     */
    private final String host;
    private final String scheme;
    private final String uriPath;

    /**
     * the params map which stores uri parse params
     */
    private final HashMap<String, String> params = new HashMap<>();

    /**
     * constructor
     *
     * @param host host
     * @param scheme scheme info
     * @param uriPath the uri path like 'payment', 'refund' ...
     */
    BaseTransBuilder(final String host, final String scheme, final String uriPath) {
        this.host = host;
        this.scheme = scheme;
        this.uriPath = uriPath;
    }

    /**
     * add uri params to map
     *
     * @param key key string which must not be {@code null} or {@code empty}
     * @param value value string which must not be {@code null} or {@code empty}
     * @return the builder instance
     */
    public final BaseTransBuilder addParams(final String key, final String value) {
        // Keys are unique: adding the same key again replaces the earlier value.
        AssertUtils.assertParamsNotEmpty(key, value);
        this.params.put(key, value);
        return this;
    }

    /**
     * the buildParamsMap method which subclass should be implement
     */
    void buildParamsMap() { }

    /**
     * build uri params to uri string
     *
     * @return the uri string eg : '{scheme}://{host}/{uriPath}?key=value'
     */
    public final String buildTrans() {
        // Subclass fields are added to the map on every call. The map is never cleared, so added
        // params persist and a second call yields the same keys.
        this.buildParamsMap();
        final StringBuilder builder = new StringBuilder()
                .append(this.scheme)
                .append("://")
                .append(this.host)
                .append('/')
                .append(this.uriPath);
        if (!this.params.isEmpty()) {
            builder.append('?');
            // Values are URL-encoded as UTF-8, so '&', '=', '#', '%' and spaces stay inside them.
            for (final String key : this.params.keySet()) {
                builder.append(key)
                        .append('=')
                        .append(URLEncoder.encode(this.params.get(key), StandardCharsets.UTF_8))
                        .append('&');
            }
            // This drops the '&' that follows the last pair.
            builder.deleteCharAt(builder.length() - 1);
        }
        final String transUri = builder.toString();
        // Logging goes through the client, so this throws AssertionError before initialize.
        IotPushClient.INSTANCE.getLogger().i("transUri: " + transUri);
        return transUri;
    }
}
