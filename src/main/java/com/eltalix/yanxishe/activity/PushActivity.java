/*
 * Receives a push message through UmengNotifyClickActivity.onMessage and rebuilds it as a UMessage
 * from the JSON body and the id and task_id extras. It passes the message to the notification
 * click handler registered on PushAgent and then finishes itself. The handler call runs through
 * runOnUiThread. An empty body, a JSON parse failure or a handler exception closes the activity,
 * and exceptions are also reported with CrashReport.
 */
package com.eltalix.yanxishe.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.eltalix.astonmartin.ScreenUtils;
import com.socks.library.KLog;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 友盟消息推送处理界面
 */
public class PushActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setImmersiveMode(PushActivity.this);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The body extra holds the message JSON; a null or empty body ends the activity without
        // reporting anything.
        final String body = intent.getStringExtra("body");

        if (TextUtils.isEmpty(body)) {
            closePage();
            return;
        }
        KLog.d("收到 通道消息" + body);
        try {
            UMessage msg = new UMessage(new JSONObject(body));
            msg.message_id = intent.getStringExtra("id");
            msg.task_id = intent.getStringExtra("task_id");
            msg.clickOrDismiss = true;
            handleMessage(msg);
            KLog.d("处理消息");
        } catch (Throwable e) {
            KLog.e("处理消息失败");
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            closePage();
        }

    }

    /**
     * Synchronized and guarded by isFinishing, so the several success and failure paths that call
     * it don't call finish again once finishing has begun.
     */
    private synchronized void closePage() {
        try {
            if (!PushActivity.this.isFinishing()) {
                PushActivity.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMessage(final UMessage msg) {
        if (msg == null) {
            closePage();
            return;
        }
        try {
            final Application application = ApplicationContextHolder.getInstance().getApplication();
            final PushAgent mPushAgent = PushAgent.getInstance(application);

            if (mPushAgent != null && mPushAgent.getNotificationClickHandler() != null) {
                // runOnUiThread runs the block at once when already on the main thread and
                // otherwise posts it; closePage follows the handler call so the activity ends
                // after the message is dispatched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UHandler handler = mPushAgent.getNotificationClickHandler();
                            handler.handleMessage(application, msg);
                            closePage();
                        } catch (Throwable e) {
                            PushActivity.this.closePage();
                            CrashReport.postCatchedException(e);
                        }

                    }
                });
            }
        } catch (Throwable e) {
            closePage();
            CrashReport.postCatchedException(e);
        }

    }

}
