/*
 * Checks that ExceptionCode maps an error code to the text and level declared on its field, and
 * that codes no field declares get the fallback text.
 */
package com.newland.pospp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExceptionCodeTest {

    @Test
    public void givesTheDeclaredTextOfACode() {
        assertEquals("设备未连接", ExceptionCode.getInstance().getErrMsg(ExceptionCode.DEVICE_DISCONNECTED));
        // SERVER_HTTP_ERROR declares level 1, while HTTP_ERROR is expected to report 0, the
        // annotation's default.
        assertEquals(1, ExceptionCode.getInstance().getExceptionCodeAnno(ExceptionCode.SERVER_HTTP_ERROR).level());
        assertEquals(0, ExceptionCode.getInstance().getExceptionCodeAnno(ExceptionCode.HTTP_ERROR).level());
    }

    @Test
    public void givesTheUnknownTextForACodeNoFieldHas() {
        assertEquals("未知异常", ExceptionCode.getInstance().getErrMsg(2002));
        // A negated valid code also counts as unknown; getExceptionCodeAnno gives null where
        // getErrMsg gives the fallback text.
        assertEquals("未知异常", ExceptionCode.getInstance().getErrMsg(-ExceptionCode.DEVICE_DISCONNECTED));
        assertNull(ExceptionCode.getInstance().getExceptionCodeAnno(2002));
    }
}
