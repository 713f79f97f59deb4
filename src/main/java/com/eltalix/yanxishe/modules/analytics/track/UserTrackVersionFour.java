package com.eltalix.yanxishe.modules.analytics.track;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The personal centre's events: each sends one event through {@link app.analytics3.EventTracker},
 * {@code trackPageElement} with the caller's value under the name a caller gives it ("page_id").
 * Event names follow the method names (without the leading "track", in snake_case); the tree names
 * no others.
 */
public class UserTrackVersionFour extends app.analytics3.EventTracker {

    public static void trackCorrectedHomeworkClick() {
        track2("corrected_homework_click");
    }

    public static void trackGiftFriendClick() {
        track2("gift_friend_click");
    }

    public static void trackHelpFeedbackClick() {
        track2("help_feedback_click");
    }

    public static void trackInviteFriendClick() {
        track2("invite_friend_click");
    }

    public static void trackMemberCardClick() {
        track2("member_card_click");
    }

    public static void trackOnlineConsultClick() {
        track2("online_consult_click");
    }

    public static void trackPageElement(String pageId) {
        JSONObject json = new JSONObject();
        try {
            json.put("page_id", pageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackWithJson("page_element", json);
    }

    public static void trackProfileClick() {
        track2("profile_click");
    }

    public static void trackResourcesClick() {
        track2("resources_click");
    }

    public static void trackSpecialTeacherClick() {
        track2("special_teacher_click");
    }
}
