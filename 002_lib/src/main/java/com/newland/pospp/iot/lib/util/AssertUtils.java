/*
 * Throws AssertionError when StringUtils.isNotEmpty rejects the given strings; catch (Exception)
 * blocks won't catch it.
 */
package com.newland.pospp.iot.lib.util;

public final class AssertUtils {

    public static void assertParamsNotEmpty(String... params) {
        if (!StringUtils.isNotEmpty(params)) {
            throw new AssertionError("PARAM MUST NOT BE NOT EMPTY OR NULL!");
        }
    }

}
