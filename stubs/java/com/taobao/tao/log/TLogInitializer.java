package com.taobao.tao.log;

/**
 * Stand-in for Alibaba TLog's initializer (see README): keeps the upload settings that
 * app/logging/TLogBridge hands it; no log is uploaded.
 */
public class TLogInitializer {
    private static final TLogInitializer INSTANCE = new TLogInitializer();

    public String messageHostName;
    public String ossBucketName;
    private String rsaPublishKey;

    public static TLogInitializer getInstance() {
        return INSTANCE;
    }

    public void changeRsaPublishKey(String key) {
        rsaPublishKey = key;
    }
}
