package tracking;

import com.eltalix.debug.klog.CrashUtil;

/**
 * The signed-in user's id that the app's reports carry: {@link log.UserManager} hands it here, and
 * it goes on to the crash reports, as the built {@code debug/alilog/AliUserHelper} sends it.
 */
public class UserTracker {

    private static final UserTracker INSTANCE = new UserTracker();

    public static UserTracker getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        CrashUtil.setUserId(userId);
    }
}
