package com.newland.pospp.iot.lib.util;

import java.util.Base64;

public final class BASE64 {

    /**
     * flag: the output has no line breaks
     */
    public static final int NO_WRAP = 2;

    /**
     * @param input the bytes to encode
     * @param flags {@link #NO_WRAP} for one line, otherwise lines of 76 characters ended by '\n'
     * @return the Base64 text of the bytes
     */
    public static String encodeToString(final byte[] input, final int flags) {
        final Base64.Encoder encoder = (flags & NO_WRAP) != 0 ? Base64.getEncoder() : Base64.getMimeEncoder(76, new byte[]{'\n'});
        return encoder.encodeToString(input);
    }
}
