package app.statistics;

import app.analytics3.SensorsAnalytics;
import com.eltalix.yanxishe.entity.User;

/**
 * Reports the signed-in user (or its logout) to the analytics service.
 */
public class UserStatistics {

    public static void reportUser(User user) {
        if (user == null) {
            SensorsAnalytics.getInstance().onLogout();
        } else {
            SensorsAnalytics.getInstance().onUserLogin(user);
        }
    }
}
