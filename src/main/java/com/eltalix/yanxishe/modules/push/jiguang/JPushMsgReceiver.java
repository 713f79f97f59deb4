/*
 * A broadcast receiver for JPush intents that dispatches on the action. It stores the registration
 * id, passes custom messages to handleCustomMessage, and opens a tapped notification's "url" extra
 * or else the launcher activity; other actions are only logged. Any exception in onReceive is
 * caught and dropped, so a failure in one branch silently ends handling. Custom messages of type
 * 999 fetch xlog files and type 666 posts a LiveDisasterResp on RxBus, each only when the
 * payload's uid matches the logged-in uid.
 */
package com.eltalix.yanxishe.modules.push.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import app.common.GsonHolder;
import app.event.RxBus;
import app.http.UriUtils2;
import app.settings2.AppPrefs;

import account.AccountManager;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.debug.xlog.LiveDisasterResp;
import com.eltalix.yanxishe.modules.debug.xlog.XLogExtractPush;
import com.eltalix.yanxishe.modules.debug.xlog.XlogFileManager;
import com.eltalix.yanxishe.modules.main.MainActivity;

import router.Router;
import player.PlayerController;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushMsgReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the intent has no extras, bundleToString throws on the null bundle and the outer
            // catch ends handling before any action is checked.
            Bundle bundle = intent.getExtras();
            EltaLixLog.logDebugFormat(TAG, "onReceive ------ action:  " + intent.getAction() + ",\n" + "extras各字段： " + bundleToString(bundle));

            String action = intent.getAction();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {// 接收registration id
                // Saved to AppPrefs so the registration id is kept beyond this broadcast.
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                EltaLixLog.logDebugFormat(TAG, "接收 Registration Id :  " + regId);
                AppPrefs.getInstance().setJpushRid(regId, context);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {//接受自定义消息
                String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                EltaLixLog.logDebugFormat(TAG, "接收到自定义消息: " + msg);
                this.handleCustomMessage(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {//接受通知
                EltaLixLog.logDebugFormat(TAG, "接收到通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {// 点击通知
                EltaLixLog.logDebugFormat(TAG, "点击打开通知");
                String customExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                // Empty extras or the literal "{}" go to the launcher branch; anything else is
                // parsed as JSON.
                if (!TextUtils.isEmpty(customExtra) && !TextUtils.equals("{}", customExtra)) {// 不为空
                    try {
                        JSONObject obj = new JSONObject(customExtra);
                        // getString throws JSONException when "url" is missing; the catch below
                        // only logs it, so such a tap opens nothing.
                        String linkUriStr = obj.getString("url");
                        if(!TextUtils.isEmpty(linkUriStr)){
                            // 打开自定义uri
                            openCustomUrl(context,linkUriStr);
                        }
                    } catch (JSONException e) {
                        EltaLixLog.logErrorFormat(TAG, "Get message extra JSON error!");
                    }

                } else {// 为空，跳app首页
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity starts from a
                    // receiver context, not an activity.
                    Intent launchIntent = context
                            .getPackageManager()
                            .getLaunchIntentForPackage(
                                    context.getPackageName());
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
                EltaLixLog.logDebugFormat(TAG, "收到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                EltaLixLog.logWarnFormat(TAG, "CONNECTION  action --> " + intent.getAction() + "   connected state --> " + connected);
            } else {
                EltaLixLog.logDebugFormat(TAG, "Unhandled  action:  " + intent.getAction());
            }
        } catch (Exception e) {
        }

    }


    // 自定义跳转
    private void openCustomUrl(Context context, String custom_url) {
        EltaLixLog.logDebugFormat(TAG, "custom_url = " + custom_url);
       // A logged-out user is routed to the welcome start page with the url as page_url. A
       // logged-in user gets MainActivity with linkPageUrl and page_from=push, the player is
       // marked as push-opened, and the push_id is recorded.
       if(!AccountManager.getInstance().isLoggedIn()) {
            Router.getInstance().build("/welcome/start").withString("page_url",custom_url).navigation(context);
       } else {
           if (!TextUtils.isEmpty(custom_url)) {
               Bundle data = new Bundle();
               data.putString("linkPageUrl", custom_url);
               data.putString("page_from", "push");

               // 跳转Activity带参
               Intent intent = new Intent(context, MainActivity.class);
               intent.putExtras(data);
               // NEW_TASK is needed because this context is not an activity.
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(intent);
               PlayerController.setPushOpened(true);
               reportPushUrl(custom_url);
           }
       }
    }

    /*
     * 拼接所有的 intent extra 数据
     */
    private static String bundleToString(Bundle bundle) {
        // Builds one line per bundle key, reading the notification id as an int and the connection
        // flag as a boolean. The extras JSON is expanded into one line per JSON key; for example
        // {"url":"x","a":"1"} yields two lines, both labelled with the extras key. Empty extras
        // are skipped with an info log, and malformed JSON logs an error and adds nothing for that
        // key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey: " + key + ", value: " + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey: " + key + ", value: " + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    EltaLixLog.logInfoFormat(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey: " + key + ", value: [" + myKey + " = " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    EltaLixLog.logErrorFormat(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey: " + key + ", value: " + bundle.get(key));
            }
        }
        return sb.toString();
    }

    // 处理自定义消息
    private void handleCustomMessage(Context context,Bundle bundle){
        // type starts at -1, so an empty or unparsable message matches neither branch. If "type"
        // parses but "m" is missing, type is set while m stays null; Gson then returns null for
        // the null input, and nothing happens.
        String log_extract_message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        boolean isValid = !TextUtils.isEmpty(log_extract_message);
        String m = null;
        int type = -1;
        if (isValid) {
            try {
                JSONObject jsonObject = new JSONObject(log_extract_message);
                type = jsonObject.getInt("type");
                m = jsonObject.getString("m");
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if(999 == type) {
            XLogExtractPush xLogExtractPush = null;
            try {
                // Only ClassCastException is caught here; a Gson syntax error reaches the catch in
                // onReceive instead.
                xLogExtractPush = GsonHolder.getGson().fromJson(m, XLogExtractPush.class);
            }catch (ClassCastException e) {
                e.printStackTrace();
            }

            if(null != xLogExtractPush) {
                String uid = AccountManager.getInstance().getUid2();
                // Acts only for the account named in the message; an empty local uid, as when no
                // one is logged in, is ignored.
                if(!TextUtils.isEmpty(uid) && TextUtils.equals(uid, xLogExtractPush.getUid())){
                    XlogFileManager.getInstance().fetchRemoteXlogFiles(xLogExtractPush.getDate(), uid);
                }
            }
        } else if(666 == type) {
            LiveDisasterResp liveDisasterResp = null;
            try {
                liveDisasterResp = GsonHolder.getGson().fromJson(m,LiveDisasterResp.class);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if(null != liveDisasterResp) {
                String uid = AccountManager.getInstance().getUid2();
                // Same uid match as the log branch, so another account's message is never posted
                // on the bus.
                if (!TextUtils.isEmpty(uid) && TextUtils.equals(uid, liveDisasterResp.getUid())) {
                    RxBus.getInstance().post(liveDisasterResp);
                }
            }
        }
    }

    private void reportPushUrl(String pushUrl) {
        try {
            Uri uri = Uri.parse(pushUrl);
            // Only the push_id query value is recorded, not the whole url; any parse failure is
            // printed and skipped.
            String pushIdParam = UriUtils2.getQueryParam(uri, "push_id");
            String detail =  "push url = " + pushIdParam;
            EltaLixLog.recordWithDetail(TAG, "极光推送", detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
