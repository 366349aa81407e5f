/*
 * Copies this process's own logcat output into logcat.log under the app's files directory, on a
 * background thread. getInstance gives one instance per process. start runs the logcat command,
 * reads its output line by line and appends each line to the file until the stream ends or an I/O
 * error occurs, then destroys the process. The thread handle is kept, so calling start again while
 * that thread runs does nothing.
 */
package com.newland.pospp.base.util;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;

/**
 * 描  述：后台运行logcat，把本进程的日志追加到应用存储下的日志文件
 */
public class LogcatHelper {

    /** 描述：日志文件名 */
    public static final String LOG_FILE_NAME = "logcat.log";

    private static LogcatHelper instance;

    /** 描述：日志文件 */
    private final File logFile;

    private Thread logThread;

    private LogcatHelper(Context context) {
        // Only the File is kept, not the context.
        logFile = new File(context.getApplicationContext().getFilesDir(), LOG_FILE_NAME);
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context);
        }
        return instance;
    }

    /**
     * 描述：启动后台线程，运行logcat并写入日志文件；已在运行时不再启动
     */
    public synchronized void start() {
        // A thread that has finished, for example after logcat exited, is replaced by a new one.
        if (logThread != null && logThread.isAlive()) {
            return;
        }
        logThread = new Thread(new Runnable() {
            @Override
            public void run() {
                java.lang.Process process = null;
                try {
                    // --pid limits the output to this process and -v time puts a timestamp on each
                    // line; stderr is merged in so error text also reaches the file.
                    process = new ProcessBuilder("logcat", "-v", "time", "--pid=" + Process.myPid())
                            .redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    // The file is opened in append mode, so each start adds to earlier logs
                    // instead of truncating them.
                    Writer writer = new FileWriter(logFile, true);
                    try {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            writer.write(line + "\n");
                            // Flushing after each line keeps the file current even if the process
                            // is killed mid-run.
                            writer.flush();
                        }
                    } finally {
                        writer.close();
                        reader.close();
                    }
                } catch (IOException e) {
                    LoggerUtils.e("logcat日志记录失败：" + e.getMessage());
                } finally {
                    if (process != null) {
                        // Stops the logcat child process whether the loop ended normally or on an
                        // exception.
                        process.destroy();
                    }
                }
            }
        }, "LogcatHelper");
        logThread.start();
    }
}
