/*
 * Study calls read and change the shared Store: watchDuration adds each posted action to the
 * watch_durations list and then totals the duration per course_id over every action kept so far.
 * setPlaySetting puts its two flags on the JsonObject that requireUser returns, which playSetting
 * reads back. playingList and watchHistory both read the user's array of course ids from
 * studying.json.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Study time (DataApi): the watch durations the player's uploader posts are kept in the data set's
 * watch_durations list; the answer gives each course's total watch time (seconds) so far. The
 * user's play settings (PlaySettingApi): kept on the user (play_setting), both on until set. The
 * user's studying list (StudyApi2) from studying.json, which also gives the watch history's courses
 * (CourseRequestApi.getWatchCourse, all on page 0). The recommendation actions the recommend
 * uploaders post (DataApi.postCourseRecommend) are taken with an empty answer.
 */
final class StudyEndpoints {

    static void register(Routes r) {
        r.post("/course/watch_duration", StudyEndpoints::watchDuration);
        r.post("/stat/push_session_id", StudyEndpoints::recommendActions);
        r.get("/study/play_setting", StudyEndpoints::playSetting);
        r.post("/study/set_play_setting", StudyEndpoints::setPlaySetting);
        r.get("/study/playing_list", StudyEndpoints::playingList);
        r.get("/get_watch_course", StudyEndpoints::watchHistory);
    }

    /**
     * The user's studying list (StudyApi2): the courses studying.json names for the user, the other
     * courses recommended, as course cards (CourseStudyingData).
     */
    private static Object playingList(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonElement studying = call.store.object("studying").get(user.get("uid").getAsString());
        JsonArray playing = new JsonArray();
        JsonArray recommended = new JsonArray();
        for (JsonElement item : call.store.list("courses")) {
            JsonObject course = item.getAsJsonObject();
            JsonObject card = new JsonObject();
            card.add("course_id", course.get("course_id"));
            card.add("title", course.get("title"));
            card.add("page_url", course.get("page_url"));
            card.add("cover_image_2x1", course.getAsJsonObject("img").get("img_url"));
            boolean studied = studying != null && studying.getAsJsonArray().contains(course.get("course_id"));
            (studied ? playing : recommended).add(card);
        }
        JsonObject answer = new JsonObject();
        answer.add("playing_list", playing);
        answer.add("recommended_list", recommended);
        return answer;
    }

    private static Object watchHistory(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonElement studying = call.store.object("studying").get(user.get("uid").getAsString());
        JsonArray watched = new JsonArray();
        if (studying != null && "0".equals(call.param("page"))) {
            for (JsonElement id : studying.getAsJsonArray()) {
                JsonObject item = UserCenterEndpoints.courseRow(call.store.findBy("courses", "course_id", id.getAsString()));
                item.addProperty("progress", -1);
                watched.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("course_list", watched);
        return answer;
    }

    private static Object playSetting(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        if (user.has("play_setting")) {
            return user.get("play_setting");
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("auto_add_studying", true);
        setting.addProperty("continue_play", true);
        return setting;
    }

    private static Object setPlaySetting(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject setting = new JsonObject();
        setting.addProperty("auto_add_studying", Boolean.parseBoolean(call.param("auto_add_studying")));
        setting.addProperty("continue_play", Boolean.parseBoolean(call.param("continue_play")));
        user.add("play_setting", setting);
        return new JsonObject();
    }

    private static Object recommendActions(Call call) {
        return new JsonObject();
    }

    private static Object watchDuration(Call call) {
        JsonArray kept = call.store.list("watch_durations");
        String actions = call.param("action_list");
        if (actions != null) {
            for (JsonElement action : JsonParser.parseString(actions).getAsJsonArray()) {
                kept.add(action);
            }
        }
        JsonObject totals = new JsonObject();
        for (JsonElement item : kept) {
            JsonObject action = item.getAsJsonObject();
            String courseId = action.has("course_id") ? action.get("course_id").getAsString() : "";
            int before = totals.has(courseId) ? totals.get(courseId).getAsInt() : 0;
            totals.addProperty(courseId, before + action.get("duration").getAsInt());
        }
        JsonArray list = new JsonArray();
        for (String courseId : totals.keySet()) {
            JsonObject watchTime = new JsonObject();
            watchTime.addProperty("course_id", courseId);
            watchTime.add("watch_time", totals.get(courseId));
            list.add(watchTime);
        }
        JsonObject answer = new JsonObject();
        answer.add("watch_time_list", list);
        return answer;
    }
}
