package com.newland.pospp.iot.lib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Util {

    /**
     * @param text the text, digested as UTF-8 bytes
     * @return Base64 of the MD5 digest of the text
     */
    public static String md5AndBase64(final String text) throws NoSuchAlgorithmException {
        final byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return BASE64.encodeToString(digest, BASE64.NO_WRAP);
    }
}
