package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replay screen (CourseRequestApi): a course collected or uncollected from the replay page is kept
 * in the data set's course_collects list (is_cancel "1" takes it out again).
 */
final class ReplayEndpoints {

    static void register(Routes r) {
        r.post("/course_collect", ReplayEndpoints::collectCourse);
    }

    private static Object collectCourse(Call call) {
        JsonArray collects = call.store.list("course_collects");
        String courseId = call.param("course_id");
        for (int i = collects.size() - 1; i >= 0; i--) {
            JsonElement kept = collects.get(i);
            if (courseId != null && courseId.equals(kept.getAsJsonObject().get("course_id").getAsString())) {
                collects.remove(i);
            }
        }
        if (!"1".equals(call.param("is_cancel"))) {
            JsonObject collect = new JsonObject();
            collect.addProperty("course_id", courseId);
            collect.addProperty("sku_mode", call.param("sku_mode"));
            collects.add(collect);
        }
        return new JsonObject();
    }
}
