/*
 * Logs straight to the console: errors print their stack trace, and info and debug text both go to
 * standard output.
 */
package com.newland.pospp.iot.lib.log;

/**
 * <pre>
 * 描述：   直接打印的方法
 * </pre>
 */
public final class DefaultLogger implements LoggerInterface {
    @Override
    public void e(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void i(String log) {
        System.out.println(log);
    }

    @Override
    public void d(String log) {
        System.out.println(log);
    }
}
