/*
 * Writes app diagnostics through log4j only while the preference read by isLogDisabled is on,
 * naming each logger after the calling class found on the stack. init runs its setup once. It
 * installs the crash handler and ExceptionWatcher, then points the native SDK log at a dated file.
 * Last, it configures log4j to write a second dated file in the same Zendevo_Log folder under
 * AppGlobals.storageRoot. Every public method checks the preference again on each call, so
 * switching it off stops output at once.
 */
package com.zendevo.zendevo.log;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.ErrorReporter;
import com.ellara.sdk.ipc.EllaRaJNI;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import thirdparty.crash.watcher.ExceptionInfo;
import thirdparty.crash.watcher.ExceptionWatcher;

/**
 * 应用程序的日志类.
 * 通过捕获程序运行过程中的异常和打印信息判断程序运行的状态
 */
public class AppLogger {

    /** 初始化标志 */
    private static boolean initialized = false;

    /**
     * Debug级别日志输出
     *
     * @param className 标签
     * @param msg 输出内容
     */
    public static void logDebug(String className, String msg){

        if (isLogDisabled()) {
            return;
        }

        // 通过当前类的堆栈信息获取调用者类名
        StackTraceElement[] sts = new Throwable().getStackTrace();
        // Index 0 of a fresh Throwable's trace is this method and index 1 is whoever called it, so
        // the logger takes the caller's name; this holds only while callers invoke the method
        // directly. Passing AppLogger's class name to log() below lets log4j skip these frames, so
        // %M(%L) in the pattern shows the caller's method and line.
        String sCurrentClass = sts[1].getClassName();
        // 设置当前类名
        Logger logger = Logger.getLogger(sCurrentClass);

        // 打印Debug级别日志
        logger.log(AppLogger.class.getName(), Level.DEBUG, msg, null);
    }

    /**
     * Error级别日志输出
     *
     * @param className 标签
     * @param msg 输出内容
     */
    public static void logError(String className, String msg){

        if (isLogDisabled()) {
            return;
        }

        // 通过当前类的堆栈信息获取调用者类名
        StackTraceElement[] sts = new Throwable().getStackTrace();
        // Same caller lookup as logDebug, at ERROR level.
        String sCurrentClass = sts[1].getClassName();
        // 设置当前类名
        Logger logger = Logger.getLogger(sCurrentClass);

        // 打印Error级别日志
        logger.log(AppLogger.class.getName(), Level.ERROR, msg, null);

	}

    /**
     * Fatal级别日志输出
     *
     * @param className 标签
     * @param msg 输出内容
     * @param e 异常
     */
    public static void logFatal(String className, String msg, Exception e){

        if (isLogDisabled()) {
            return;
        }

        int lineNumber = 0;
        String strExceptionMsg = "";
        if (e != null) {
            // 获取异常信息
            StackTraceElement[] stackElements = e.getStackTrace();
            // Frame 0 is the top of the exception's own trace, so its line number points at the
            // code that failed.
            if (stackElements != null && stackElements[0] != null) {
                lineNumber = stackElements[0].getLineNumber();
            }
            // A null message is concatenated as the text null in the detail record.
            strExceptionMsg = e.getMessage();

        }

        // 通过当前类的堆栈信息获取调用者类名
        StackTraceElement[] sts = new Throwable().getStackTrace();
        String sCurrentClass = sts[1].getClassName();
        // 设置当前类名
        Logger logger = Logger.getLogger(sCurrentClass);

        // 打印输出
        logger.log(AppLogger.class.getName(), Level.FATAL, msg, null);
        logger.fatal(msg + "\n行号：" + lineNumber + "\n异常信息：" + strExceptionMsg);
    }

    /**
     * Info级别日志输出
     *
     * @param className 标签
     * @param msg 输出内容
     */
    public static void logInfo(String className, String msg){

        if (isLogDisabled()) {
            return;
        }

        // 通过当前类的堆栈信息获取调用者类名
        StackTraceElement[] sts = new Throwable().getStackTrace();
        // Same caller lookup as logDebug, at INFO level.
        String sCurrentClass = sts[1].getClassName();
        // 设置当前类名
        Logger logger = Logger.getLogger(sCurrentClass);

        // 打印输出
        logger.log(AppLogger.class.getName(), Level.INFO, msg, null);
    }

    /**
     * 初始化灾难记录器
     *
     * @param context 上下文
     */
    public static void initCrashHandler(final Context context) {
        if (isLogDisabled()) {
            return;
        }

        // Only the thread that calls this gets CrashHandler; other threads keep their own
        // handlers.
        Thread.currentThread().setUncaughtExceptionHandler(new CrashHandler(context));

        // The watcher is set up, put in debug mode and given its listener before start(). Each
        // ExceptionInfo it delivers is reported through a new ErrorReporter built with the
        // captured context.
        ExceptionWatcher watcher = new ExceptionWatcher();
        watcher.setup();
        watcher.setDebug(true);
        watcher.setListener(new ExceptionWatcher.ExceptionListener() {
            @Override
            public void onException(ExceptionInfo exceptionInfo) {
                // 捕获到异常后上报错误信息
                ErrorReporter reporter = new ErrorReporter(context, 1);
                reporter.report(exceptionInfo);
            }
        });
        watcher.start();
    }

    /**
     * 初始化文件日志
     *
     * @param context 上下文
     */
    public static void initFileLog(Context context) {
        if (isLogDisabled()) {
            return;
        }

        // One SDK log file per day, named fos_sdk_ plus yyyyMMdd. The Zendevo_Log folder is made
        // first when it is missing.
        File filePath = new File(AppGlobals.storageRoot + File.separator
                + "Zendevo_Log" + File.separator
                + "fos_sdk_" + DateUtils.formatNow("yyyyMMdd") + ".log");

        // Folder creation, file creation and the media-scan broadcast happen only for a day's
        // first file; an existing file is reused as is.
        if (!filePath.exists()) {
            try {
                filePath.getParentFile().mkdirs();
                filePath.createNewFile();
                Uri data = Uri.fromFile(filePath);
                // Asks the media scanner to index the new file so it appears in media listings of
                // shared storage.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));

            } catch (IOException e) {
                // A creation failure is only logged; the path is still handed to the SDK below.
                logError("Logs", e.getMessage());
            }
        }

        // Hands the absolute path to the native SDK through SetLog, whether or not the file was
        // just created.
        EllaRaJNI.SetLog(filePath.getAbsolutePath(), 0, 0);
    }

    /**
     * 初始化
     * @param context 灾难记录器上下文
     */
    public static void init(Context context) {
        // Runs once per process while logging is on. When logging is off the flag is cleared, so
        // a later call runs it after the debug switch is turned on.
        if (initialized) {
            // 已初始化，直接返回
            return;
        }
        // 标识为已初始化
        initialized = true;
        if (isLogDisabled()) {
            initialized = false;
            return;
        }

        // 灾难记录初始化
        initCrashHandler(context);
        // 日志文件记录初始化
        initFileLog(context);
        // Log记录器初始化
        configureLog4j();
    }

    /**
     * Log4j初始化
     */
    public static void configureLog4j(){

        if (isLogDisabled()) {
            return;
        }

        // The log4j file is separate from the SDK file written by initFileLog but sits in the same
        // folder.
        final LogConfigurator logConfigurator = new LogConfigurator();

        // The date is taken once here, so a process running past midnight keeps writing to the
        // earlier day's file until this method runs again.
        String fileName = "zendevo_" + DateUtils.formatNow("yyyyMMdd") + ".log";
        logConfigurator.setFileName(AppGlobals.storageRoot + File.separator
                + "Zendevo_Log" + File.separator
                + fileName);
        logConfigurator.setFilePattern("[%d{yyyy-MM-dd HH:mm:ss.SSS}] [%p] [%c.%M(%L)] [%t] - %m%n");
        // Size cap per file: 20 * 1024 * 1024 = 20971520 bytes.
        logConfigurator.setMaxFileSize(20 * 1024 * 1024);
        // DEBUG at the root lets every level through, while loggers under org.apache report only
        // ERROR and above.
        logConfigurator.setRootLevel(Level.DEBUG);
        logConfigurator.setLevel("org.apache", Level.ERROR);
        logConfigurator.configure();
        // Written after configure() so the start marker lands in the newly set file and separates
        // one app start from the next.
        logDebug("APPStart",
                "APPStart------------------------------------------------------------------------------------------");
    }

    /**
     * 是否日志Disabled
     * @return true:日志未开启
     */
    private static boolean isLogDisabled() {
        // A new AppPrefs is built on each check, so the value is read afresh every call; true
        // means logging is off.
        AppPrefs mAppPrefs = new AppPrefs(ZendevoApplication.getInstance());
        return !mAppPrefs.isClickDebugEnable();
    }

    /**
     * Info级别日志输出
     *
     * @param className 标签
     * @param msg 输出内容
     */
    public static void logInformation(String className, String msg){

        if (isLogDisabled()) {
            return;
        }

        // 通过当前类的堆栈信息获取调用者类名
        StackTraceElement[] sts = new Throwable().getStackTrace();
        // Same caller lookup and INFO level as logInfo.
        String sCurrentClass = sts[1].getClassName();
        // 设置当前类名
        Logger logger = Logger.getLogger(sCurrentClass);

        // 打印Info级别日志
        logger.log(AppLogger.class.getName(), Level.INFO, msg, null);

    }

    /**
     * Warn级别日志输出
     *
     * @param className 标签
     * @param msg 输出内容
     */
    public static void logWarn(String className, String msg){

        if (isLogDisabled()) {
            return;
        }

        // 通过当前类的堆栈信息获取调用者类名
        StackTraceElement[] sts = new Throwable().getStackTrace();
        // Same caller lookup as logDebug, at WARN level.
        String sCurrentClass = sts[1].getClassName();
        // 设置当前类名
        Logger logger = Logger.getLogger(sCurrentClass);

        // 打印Warn级别日志
        logger.log(AppLogger.class.getName(), Level.WARN, msg, null);
    }

}
