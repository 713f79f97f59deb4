package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stands in for Tinker's DefaultTinkerResultService (tinker-android-lib), the service told the
 * result of applying a patch. No patch is applied here, so it is never started.
 */
public class DefaultTinkerResultService extends IntentService {

    public DefaultTinkerResultService() {
        super("TinkerResultService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
