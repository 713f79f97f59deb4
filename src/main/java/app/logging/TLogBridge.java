/*
 * Forwards OSS bucket name, message host name and RSA public key values into the TLogInitializer
 * singleton, ignoring null values; the two IfEnabled setters also skip the call when the TLog
 * class could not be loaded.
 */
package app.logging;

import com.taobao.tao.log.TLogInitializer;

/**
 * TLog 参数设置工具，TLog 不存在时跳过部分设置
 */
public class TLogBridge {
    public static boolean tlogAvailable;

    static {
        try {
            Class.forName("com.taobao.tao.log.TLog");
            tlogAvailable = true;
        } catch (ClassNotFoundException e) {
            tlogAvailable = false;
        }
    }

    public static void setOssBucketNameIfEnabled(String message) {
        if (!tlogAvailable) return;
        if (message != null) {
            setOssBucketName(message);
        }
    }

    public static void setMessageHostNameIfEnabled(String message) {
        if (!tlogAvailable) return;
        if (message != null) {
            setMessageHostName(message);
        }
    }

    public static void setRsaPublishKey(String message) {
        if (message != null) {
            TLogInitializer.getInstance().changeRsaPublishKey(message);
        }
    }

    public static void setMessageHostName(String message) {
        if (message != null) {
            TLogInitializer.getInstance().messageHostName = message;
        }
    }

    public static void setOssBucketName(String message) {
        if (message != null) {
            TLogInitializer.getInstance().ossBucketName = message;
        }
    }
}
