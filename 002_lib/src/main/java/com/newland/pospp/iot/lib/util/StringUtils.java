package com.newland.pospp.iot.lib.util;

public final class StringUtils {

    /**
     * @param strings the strings to check
     * @return true only when every string is neither {@code null} nor empty
     */
    public static boolean isNotEmpty(final String... strings) {
        if (strings == null) {
            return false;
        }
        for (final String string : strings) {
            if (string == null || string.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
