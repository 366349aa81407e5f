package com.newland.pospp.iot.lib.push;

import com.newland.pospp.iot.lib.log.DefaultLogger;
import com.newland.pospp.iot.lib.log.LoggerInterface;
import com.newland.pospp.iot.lib.util.AssertUtils;

import java.util.Objects;

/**
 * the push sdk profile
 *
 */
public final class IotPushProfile {

    /**
     * ACCESS KEY
     */
    private final String accessKeyId;

    /**
     * ACCESS SECRET
     */
    private final String accessSecret;

    /**
     * ACCESS HOST
     */
    private final String host;

    /**
     * ACCESS SCHEME
     */
    private final String scheme;

    /**
     * the logger
     */
    private final LoggerInterface logger;

    /**
     * private constructor
     *
     * @param accessKeyId access key id
     * @param accessSecret access secret info
     * @param host host
     * @param scheme scheme header
     * @param logger the logger instance
     */
    private IotPushProfile(final String accessKeyId,
                           final String accessSecret,
                           final String host,
                           final String scheme,
                           final LoggerInterface logger) {
        this.accessKeyId = accessKeyId;
        this.accessSecret = accessSecret;
        this.host = host;
        this.scheme = scheme;
        this.logger = logger;
    }

    /**
     * get access key id
     *
     * @return string
     */
    final String getAccessKeyId() {
        // Package-private: only classes in this package can read the credentials.
        return this.accessKeyId;
    }

    /**
     * get access secret
     *
     * @return string
     */
    final String getAccessSecret() {
        return this.accessSecret;
    }

    /**
     * get the host
     *
     * @return string
     */
    final String getHost() {
        return this.host;
    }

    /**
     * get the scheme info
     *
     * @return string
     */
    final String getScheme() {
        return this.scheme;
    }

    /**
     * get the logger
     *
     * @return {@link LoggerInterface}
     */
    final LoggerInterface getLogger() {
        return this.logger;
    }

    public static final class Builder {

        /**
         * ACCESS KEY
         */
        private String accessKeyId;

        /**
         * ACCESS SECRET
         */
        private String accessSecret;

        /**
         * ACCESS HOST
         */
        private String host = "com.newland.pospp";

        /**
         * ACCESS SCHEME
         */
        private String scheme = "payment";

        /**
         * the logger
         */
        private LoggerInterface logger = null;

        /**
         * the constructor
         *
         * @param accessKeyId access key id
         * @param accessSecret access secret
         */
        public Builder(final String accessKeyId, final String accessSecret) {
            // Both credentials are checked at construction, so build never sees them unset.
            AssertUtils.assertParamsNotEmpty(accessKeyId, accessSecret);
            this.accessKeyId = accessKeyId;
            this.accessSecret = accessSecret;
        }

        /**
         * set the host
         *
         * @param host string
         * @return the builder instance
         */
        public final Builder setHost(final String host) {
            // The same check applies here, so an explicit host cannot replace the default with an
            // empty one.
            AssertUtils.assertParamsNotEmpty(host);
            this.host = host;
            return this;
        }

        /**
         * set the scheme info
         *
         * @param scheme sting
         * @return the builder instance
         */
        public final Builder setScheme(final String scheme) {
            AssertUtils.assertParamsNotEmpty(scheme);
            this.scheme = scheme;
            return this;
        }

        /**
         * set the logger
         *
         * @param logger the logger instance, must not be null
         * @see IotPushProfile#logger
         * @return the builder instance
         */
        public final Builder setLogger(final LoggerInterface logger) {
            // Null is rejected here. To get the default logger, leave the logger unset and build
            // falls back to DefaultLogger.
            Objects.requireNonNull(logger);
            this.logger = logger;
            return this;
        }

        /**
         * get the push profile instance of builder
         *
         * @return the push profile instance
         */
        public final IotPushProfile build() {
            // The builder keeps the logger it creates, so repeated builds share one DefaultLogger.
            if (this.logger == null) {
                this.logger = new DefaultLogger();
            }
            return new IotPushProfile(
                    this.accessKeyId,
                    this.accessSecret,
                    this.host,
                    this.scheme,
                    this.logger);
        }
    }
}
