package app.account;

import com.eltalix.college.user.IUser;
import com.eltalix.college.user.Session;

import java.util.HashMap;

/**
 * The signed-in user as the app's services see it: its id, its session and the properties
 * reported to statistics.
 */
public interface UserInfo2 extends IUser {

    String getUserId();

    Session getSession();

    HashMap<String, Object> buildStatistics();
}
