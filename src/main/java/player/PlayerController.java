package player;

/**
 * Whether a course player is active in the app. ReplayStateReset clears it when the main screen
 * goes away.
 */
public class PlayerController {

    private static boolean active;

    public static void setActive(boolean isActive) {
        active = isActive;
    }
}
