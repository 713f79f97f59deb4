package com.eltalix.college.user;

import java.util.HashMap;

/**
 * The logged-in user as the libraries see it.
 */
public interface IUser {

    String getUserId();

    Session getSession();

    /**
     * User properties handed to analytics.
     */
    HashMap<String, Object> buildStatistics();
}
