// Stands in for Alipay mPaaS analytics (com.mpaas.mas.adapter.api): MPLogger, which tags the logs it
// sends with the user id set here.
package com.mpaas.mas.adapter.api;

public class MPLogger {

    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }
}
