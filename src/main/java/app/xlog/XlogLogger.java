/*
 * Lazy singleton implementing AccountListener. Its account callbacks, flush and close all have
 * empty bodies, so calling them does nothing. It exposes two log directory paths under the app's
 * files directory.
 */
package app.xlog;

import app.account.AccountListener;
import app.account.UserInfo2;
import app.common.AppContextHolder;

public class XlogLogger implements AccountListener {
    private final String tag = "Xlog";
    private static XlogLogger instance;

    /**
     * These statics are computed when the class is first initialized, so AppContextHolder must
     * already hold a context by then, or initialization fails.
     */
    private static final String filesDirPath = AppContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath();
    public static final String logDirPath = filesDirPath + "/acme_school/xlog";
    /**
     * The File is concatenated directly; its string form is its path, so this gives the files dir
     * followed by /xlog.
     */
    public static final String fallbackLogDirPath = AppContextHolder.getInstance().getContext().getFilesDir() + "/xlog";

    private XlogLogger() {
    }

    public static XlogLogger getInstance() {
        if (instance == null) {
            instance = new XlogLogger();
        }
        return instance;
    }

    public void flush() {
    }

    public void close() {
    }

    @Override
    public void onUserActivate(UserInfo2 userInfo2) {
    }

    @Override
    public void onAccountSwitch(UserInfo2 userInfo2, UserInfo2 userInfo22) {

    }

    @Override
    public void onUserInfoRefresh(UserInfo2 userInfo2) {

    }

    @Override
    public void onUserLogin(UserInfo2 userInfo2) {
    }

    @Override
    public void onLogout() {
    }
}
