/*
 * Turns incoming chat messages into a status-bar notification plus an optional vibration and
 * sound. After init stores the context and system services, onNewMsg or onNewMesg drop silent or
 * filtered messages, choose the foreground or background path, post through sendNotification and
 * then call viberateAndPlayTone. In the background each message is counted and its sender added to
 * a set, and these totals fill the summary line until reset clears them. Only one background
 * notification is kept: each new one cancels the id held in oldNotifyID before posting under a
 * fresh random id.
 */
package com.eltalix.yanxishe.modules.customer.notifier;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.kefu.R;
import com.eltalix.yanxishe.modules.customer.ChatActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.util.EasyUtils;

import app.common.AppContextHolder;
import kefu2.KefuChatManager;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class Notifier implements Serializable {
    private static final String TAG = "notify";

    /**
     * Both ids are static and shared by every instance; notifyID is overwritten with a random 0–99
     * value on each post, and oldNotifyID copies its current value when an instance is created.
     */
    protected static int foregroundNotifyID = 0x16D;
    protected static int notifyID = 0x155;
    protected int oldNotifyID = notifyID;

    /**
     * In sendNotification %1 becomes the sender count and %2 the message count; with 2 senders and
     * 5 messages it reads 2个联系人发来5条消息.
     */
    private String msgTitle = "%1个联系人发来%2条消息";
    private String msgType_1 = "发来一条消息";
    private String msgType_2 = "发来一张图片";

    /**
     * Distinct senders and total messages counted since the last reset; only background posts add
     * to them.
     */
    protected HashSet<String> fromUsers = new HashSet<String>();
    protected int notificationNum = 0;
    protected Context appContext;
    protected String packageName;
    protected NotificationManager notificationManager = null;
    Ringtone ringtone = null;
    protected AudioManager audioManager;
    protected Vibrator vibrator;
    /**
     * Time of the last alert attempt, used to allow at most one vibration or sound per second.
     */
    protected long lastNotifiyTime;

    void cancelNotificaton() {
        // A null manager means init has not run, so there is nothing to cancel; only the latest
        // background notification is removed.
        if (notificationManager != null)
            notificationManager.cancel(oldNotifyID);
    }

    /**
     * Must run before the other methods, which all use the context and services stored here;
     * returns this so it can be chained.
     */
    public Notifier init(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = appContext.getApplicationInfo().packageName;

        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        return this;
    }

    public synchronized void onNewMesg(List<Message> messages) {
        // A null or empty batch does nothing. Only the last message is checked for being silent
        // and drives vibration and sound, and the filter is asked with null rather than with a
        // message.
        if (messages == null || messages.isEmpty()) {
            return;
        }

        if (ChatClient.getInstance().chatManager().isSilentMessage(messages.get(messages.size() - 1))) {
            return;
        }
        if (!KefuChatManager.getInstance().getMessageFilter().allowNotify(null)) {
            return;
        }

        if (EasyUtils.isAppRunningForeground(appContext)) {
            sendNotification(messages, true);
        } else {
            EltaLixLog.logVerbose("app is running in backgroud");
            sendNotification(messages, false);
        }

        viberateAndPlayTone(messages.get(messages.size() - 1));
    }

    /**
     * The message is counted once, inside the three-argument sendNotification, because this path
     * passes numIncrease as true.
     */
    public synchronized void onNewMsg(Message message) {
        if (ChatClient.getInstance().chatManager().isSilentMessage(message)) {
            return;
        }
        if (!KefuChatManager.getInstance().getMessageFilter().allowNotify(message)) {
            return;
        }

        if (EasyUtils.isAppRunningForeground(appContext)) {
            sendNotification(message, true);
        } else {
            EltaLixLog.logVerbose("app is running in backgroud");
            sendNotification(message, false);
        }

        viberateAndPlayTone(message);
    }


    /**
     * Clears the counters and removes the current background notification, so the next summary
     * starts again from one sender and one message.
     */
    public void reset() {
        resetNotificationCount();
        cancelNotificaton();
    }

    void resetNotificationCount() {
        notificationNum = 0;
        fromUsers.clear();
    }

    protected void sendNotification(List<Message> messages, boolean isForeground) {
        // In the background every message of the batch is counted here, and the last is then
        // posted with numIncrease false so it is not counted twice. A batch from A, A and B adds 3
        // messages and senders {A, B}, giving 2个联系人发来3条消息.
        for (Message message : messages) {
            if (!isForeground) {
                notificationNum++;
                fromUsers.add(message.getFrom());
            }
        }
        Message lastMessage = messages.get(messages.size() - 1);
        sendNotification(lastMessage, isForeground, false);
    }

    public void viberateAndPlayTone(Message message) {
        // The null check guards only the silent test; a null message still reaches the filter
        // calls below.
        if (message != null && ChatClient.getInstance().chatManager().isSilentMessage(message)) {
            return;
        }

        // 如果从收到上一条消息提醒到现在没过1秒 则return
        if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
            return;
        }

        try {
            // Stamped before the silent-mode check, so an alert skipped in silent mode still
            // blocks another attempt for one second.
            lastNotifiyTime = System.currentTimeMillis();

            // 判断是否处于静音模式
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                EltaLixLog.logVerbose("in slient mode now");
                return;
            }
            KefuChatManager.MessageFilter filter = KefuChatManager.getInstance().getMessageFilter();
            if (filter.allowVibrate(message)) {
                // Durations in milliseconds: no delay, vibrate 180, pause 80, vibrate 120; the
                // repeat index of -1 plays the pattern once.
                long[] pattern = new long[]{
                        0, 180, 80, 120
                };
                vibrator.vibrate(pattern, -1);
            }
            if (filter.allowSound(message)) {
                // The ringtone is looked up once and cached; if none is found nothing is cached,
                // and the lookup is repeated on the next alert.
                if (ringtone == null) {
                    Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(appContext, notificationUri);
                    if (ringtone == null) {
                        EltaLixLog.logVerbose("cant find ringtone at:" + notificationUri.getPath());
                        return;
                    }

                }

                if (!ringtone.isPlaying()) {
                    String vendor = Build.MANUFACTURER;
                    ringtone.play();
                    // 三星手机上铃声不会自动停止，3秒后手动停止
                    if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                        // The helper thread sleeps 3000 ms, then stops the shared ringtone if it
                        // is still playing; any exception there is ignored.
                        Thread ctlThread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    if (ringtone.isPlaying()) {
                                        ringtone.stop();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        };
                        ctlThread.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sendNotification(Message message, boolean isForeground) {
        sendNotification(message, isForeground, true);
    }

    @SuppressWarnings("deprecation")
    protected void sendNotification(Message message, boolean isForeground, boolean numIncrease) {
        String username = message.getFrom();
        try {
            String notifyText = username + " ";
            switch (message.getType()) {
                case TXT:
                    notifyText += msgType_1;
                    break;
                case IMAGE:
                    notifyText += msgType_2;
                    break;
                default:
                    break;
            }
            String appName = (String) appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo());
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext, "com.eltalix.yanxishe.msg_channel")
                    //小图标
                    .setSmallIcon(R.drawable.jpush_notification_icon)
                    //大图标
                    .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher))
                    .setWhen(System.currentTimeMillis())
                    //点击后自动取消
                    .setAutoCancel(true);

            Intent msgIntent = new Intent(ChatActivity.Action_Customer);
            // The same random value serves as the PendingIntent request code and the background
            // notification id; FLAG_UPDATE_CURRENT makes a repeated value refresh the existing
            // intent.
            notifyID = new Random().nextInt(100);
            msgIntent.setPackage(AppContextHolder.getInstance().getContext().getPackageName());
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, notifyID, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            // Skipped for list batches, which were already counted, and for foreground posts,
            // which are never counted.
            if (numIncrease && !isForeground) {
                notificationNum++;
                fromUsers.add(message.getFrom());
            }

            int fromUsersNum = fromUsers.size();
            String summaryContent = msgTitle.replaceFirst("%1", Integer.toString(fromUsersNum));
            summaryContent = summaryContent.replaceFirst("%2", Integer.toString(notificationNum));

            mBuilder.setContentTitle(appName);
            mBuilder.setTicker(notifyText);
            mBuilder.setContentText(summaryContent);
            mBuilder.setContentIntent(pendingIntent);

            Notification notification = mBuilder.build();

            // In the foreground the notification is posted and cancelled at once under the fixed
            // id, so nothing stays in the shade. In the background the previous one is cancelled,
            // and the new id is kept for the next post and for reset.
            if (isForeground) {
                notificationManager.notify(foregroundNotifyID, notification);
                notificationManager.cancel(foregroundNotifyID);
            } else {
                notificationManager.cancel(oldNotifyID);
                notificationManager.notify(notifyID, notification);
                oldNotifyID = notifyID;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
