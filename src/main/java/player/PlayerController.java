package player;

/**
 * Whether a course player is active in the app (ReplayStateReset clears it when the main screen
 * goes away), and whether the app was opened from a push notification (JPushMsgReceiver).
 */
public class PlayerController {

    private static boolean active;
    private static boolean pushOpened;

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static void setPushOpened(boolean opened) {
        pushOpened = opened;
    }
}
