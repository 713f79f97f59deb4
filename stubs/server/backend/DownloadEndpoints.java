package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.Map;

/**
 * Downloads: a lesson's media files, each served at the path of its address (the lesson's urls, which
 * /video/video_url_set gives on this server), and which of the downloaded courses the user may no
 * longer watch (ExpiredCourseApi).
 */
final class DownloadEndpoints {

    static void register(Routes r, Store store) {
        for (JsonElement course : store.list("course_lessons")) {
            for (JsonElement item : course.getAsJsonObject().getAsJsonArray("lessons")) {
                JsonObject lesson = item.getAsJsonObject();
                for (Map.Entry<String, JsonElement> url : lesson.getAsJsonObject("urls").entrySet()) {
                    String type = url.getKey().equals("ad_url") ? "audio/mpeg" : "video/mp4";
                    r.get(URI.create(url.getValue().getAsString()).getPath(), call -> lessonFile(lesson, type));
                }
            }
        }
        r.post("/course/expire_course_list", DownloadEndpoints::expiredCourses);
    }

    /** The lesson's media, by its address's path: here its title's bytes stand for the file. */
    private static Object lessonFile(JsonObject lesson, String type) {
        return new BackendServer.Page(type, lesson.get("title").getAsString());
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
