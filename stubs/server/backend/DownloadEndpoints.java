package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Downloads: which of the downloaded courses the user may no longer watch (ExpiredCourseApi). The
 * lessons' media files are served by {@link MediaAddresses}.
 */
final class DownloadEndpoints {

    static void register(Routes r) {
        r.post("/course/expire_course_list", DownloadEndpoints::expiredCourses);
    }

    /** A posted course with members is expired for anyone not among them, with the page to get it again. */
    private static Object expiredCourses(Call call) {
        JsonObject user = call.user();
        JsonArray expired = new JsonArray();
        JsonArray ids = call.body.has("course_ids") ? call.body.getAsJsonArray("course_ids") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject course = call.store.findBy("course_lessons", "course_id", id.getAsString());
            if (course != null && course.has("members")
                    && (user == null || !course.getAsJsonArray("members").contains(user.get("uid")))) {
                // The page that offers the course again: its buy offer's link, else none ("").
                JsonObject offer = course.getAsJsonObject("free_trial_info");
                JsonObject entry = new JsonObject();
                entry.addProperty("course_id", id.getAsString());
                entry.addProperty("page_url", offer != null && offer.has("btn_url") ? offer.get("btn_url").getAsString() : "");
                expired.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("expire_courses", expired);
        return answer;
    }
}
