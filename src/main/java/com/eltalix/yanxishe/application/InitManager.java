package com.eltalix.yanxishe.application;

import com.eltalix.yanxishe.tools.NotificationHelper;

/**
 * Start-up steps the main screen runs once it is shown.
 */
public class InitManager {

    /**
     * Registers the app's notification channels (play, message, download, common).
     */
    public static void initNotificationChannel() {
        NotificationHelper.createDefaultChannels();
    }
}
