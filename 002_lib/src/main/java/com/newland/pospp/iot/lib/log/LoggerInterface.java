package com.newland.pospp.iot.lib.log;

/**
 * 日志方法
 */
public interface LoggerInterface {


    /**
     * 异常处理
     *
     * @param throwable throwable
     */
    void e(Throwable throwable);

    /**
     * 信息日志
     *
     * @param log log
     */
    void i(String log);

    /**
     * 调试日志
     *
     * @param log log
     */
    void d(String log);
}
