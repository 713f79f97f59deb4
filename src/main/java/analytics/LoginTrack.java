/*
 * Static helpers that record login and registration page button clicks through
 * EventTracker.track2, each by a fixed event name and with no properties.
 */
package analytics;

import app.analytics3.EventTracker;

public class LoginTrack extends EventTracker {

    public static void trackRegistClick() {
        EventTracker.track2("regist_page_regist_click");
    }

    public static void trackLoginPhoneClick() {
        EventTracker.track2("login_regist_page_phone_login_click");
    }

    public static void trackLoginWechatClick() {
        EventTracker.track2("login_regist_page_wechat_login_click");
    }
}
