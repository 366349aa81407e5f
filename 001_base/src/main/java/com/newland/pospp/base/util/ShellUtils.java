/*
 * Runs shell commands by starting /system/bin/sh, writing the command and then exit to its input,
 * and reading merged stdout and stderr until the stream ends. installApk and uninstallApk treat
 * output containing "Success" as success. installApk then parses the APK's package name and
 * confirms it through AppUtils.checkIsInstalled. Every argument passes through quote() before it
 * is joined into a command line.
 */
package com.newland.pospp.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * 描  述：Shell命令调用，执行pm、chmod等命令操作
 */
public class ShellUtils {

    /**
     * 描述：使用pm命令安装APK
     * @param context
     * @param apkPath 本地APK文件路径，如 "/sdcard/update.apk"
     * @return
     */
    public static boolean installApk(Context context, String apkPath)
    {
        try {
            // Rejects empty paths and names without a lowercase ".apk" suffix before any process
            // is started.
            if (StringUtils.isEmpty(apkPath) || !apkPath.endsWith(".apk"))
            {
                // 非APK文件
                LoggerUtils.i("待安装的文件不是APK文件，文件路径：" + apkPath);
                return false;
            }

            // 检查文件是否存在或可读
            File apkFile = new File(apkPath);
            if (apkFile == null || !apkFile.exists() || !apkFile.canRead())
            {
                LoggerUtils.e("APK文件不可读，APK路径：" + apkPath);
                return false;
            }

            // 执行Shell命令安装APK
            String result = ShellUtils.executeCmd("pm install -r " + quote(apkPath));
            LoggerUtils.i("执行pm install -r命令，APK路径：" + apkPath + "，结果：" + result);
            // 覆盖安装失败时旧版本仍在，以pm命令的结果为准
            if (!result.contains("Success"))
            {
                // Output such as "Failure [INSTALL_FAILED_...]" does not contain "Success", so it
                // ends up here.
                return false;
            }

            // 验证应用是否已安装
            PackageInfo packageInfo = AppUtils.getPackageInfoByApkPath(context, apkPath);
            // The package name is read from the archive itself, because the pm output does not
            // carry it.
            if (packageInfo == null)
            {
                return false;
            }
            String pkgName = packageInfo.packageName;
            // checkIsInstalled only confirms that a package of this name exists, not its version.
            if (AppUtils.checkIsInstalled(context, pkgName))
            {
                return true;
            }
            else
            {
                return false;
            }
        } catch (IOException e) {
            // 执行命令失败
            return false;
        }
    }

    /**
     * 描述：执行Shell命令调用pm命令卸载APP
     * @param pkgName 应用包名
     * @return
     */
    public static boolean uninstallApk(String pkgName)
    {
        try {
            if (StringUtils.isEmpty(pkgName)){
                return false;
            }
            // Returns true only when pm's merged output contains "Success".
            String result = ShellUtils.executeCmd("pm uninstall " + quote(pkgName));
            LoggerUtils.e("卸载应用“" + pkgName + "”结果：" + result);
            return result.contains("Success");
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 描述：执行Shell命令调用reboot -p命令关机
     */
    public static void shutdown()
    {
        // Sends su, reboot -p and exit to a new shell, then reads until the process closes its
        // output; an IOException is only printed, so the caller gets no signal of failure.
        try {
            ProcessBuilder cmd;
            cmd = new ProcessBuilder("/system/bin/sh");
            File fd = new File("system/bin");
            cmd.directory(fd);
            cmd.redirectErrorStream(true);
            Process process = cmd.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
            PrintWriter output = new PrintWriter(out, true);
            output.println("su");
            output.println("reboot -p");
            output.println("exit");
            String str, opFull = "";
            while ((str = reader.readLine()) != null) {
                opFull += str + "\n";
            }
            reader.close();
            out.flush();
            out.close();
            output.flush();
            output.close();
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：执行Shell命令调用chmod改变文件权限
     * @param permission 文件权限，如 0755
     * @param path 文件路径。如 "/sdcard/update.apk"
     * @return
     */
    public boolean chmod(String permission, String path)
    {
        // Unlike the static helpers, this needs an instance; it returns true whenever the command
        // ran without an IOException, whatever chmod printed, and -R applies the mode recursively.
        try {
            if (StringUtils.isEmpty(permission) || StringUtils.isEmpty(path))
            {
                LoggerUtils.e("不执行chmod命令，权限：" + permission + "，文件：" + path);
                return false;
            }

            // 执行Shell命令改变文件
            String result = ShellUtils.executeCmd("chmod -R " + quote(permission) + " " + quote(path));
            LoggerUtils.i("执行chmod命令，权限：" + permission + "，文件：" + path + "，结果：" + result);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * 描述：用单引号包裹参数，避免被Shell解释
     * @param arg 命令参数
     * @return 转义后的参数
     */
    private static String quote(String arg)
    {
        // Example: O'Brien becomes 'O'\''Brien': the quote is closed, an escaped quote is added,
        // and the quote is reopened, so the shell reads the whole argument literally.
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * 描述：底层调用系统方法执行Shell命令
     * @param cmd 需要执行的命令
     * @return String 命令执行结果
     * @throws IOException
     */
    public static String executeCmd(String cmd) throws IOException
    {
        // One new shell process per call; redirectErrorStream puts error text into the returned
        // string too.
        ProcessBuilder processBuilder = new ProcessBuilder("/system/bin/sh");
        File fd = new File("system/bin");
        processBuilder.directory(fd);
        processBuilder.redirectErrorStream(true);
        Process process = processBuilder.start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        PrintWriter output = new PrintWriter(out, true);
        // exit follows the command so the shell ends and readLine reaches end of stream; a command
        // that never finishes keeps this call blocked.
        output.println(cmd);
        output.println("exit");
        String str;
        StringBuffer opFull = new StringBuffer();
        while ((str = reader.readLine()) != null) {
            // Each line keeps a trailing newline, so a one-line reply "Success" comes back as
            // "Success\n".
            opFull.append(str + "\n");
        }
        reader.close();
        out.flush();
        out.close();
        output.flush();
        output.close();
        // Called after the output has been fully read and the streams closed.
        process.destroy();
        return opFull.toString();
    }
}
