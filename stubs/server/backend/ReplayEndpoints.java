package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replay screen (CourseRequestApi): a course collected or uncollected from the replay page is kept
 * in the data set's course_collects list (is_cancel "1" takes it out again). The material tab
 * (course.net.ReplayRequestApi) asks which material pages a course has and what the gold words and
 * mind maps are, from replay_materials.json.
 */
final class ReplayEndpoints {

    static void register(Routes r) {
        r.post("/course_collect", ReplayEndpoints::collectCourse);
        r.get("/course/material/tab_list", call -> material(call, "tab_list"));
        r.get("/course/material/good_words", call -> material(call, "good_words_list", "control_option"));
        r.get("/course/material/mind_mapping", call -> material(call, "resource_list"));
    }

    /** The named parts of the course's materials; a course without materials has none of them. */
    private static Object material(Call call, String... parts) {
        JsonObject materials = call.store.findBy("replay_materials", "course_id", call.param("course_id"));
        JsonObject answer = new JsonObject();
        for (String part : parts) {
            if (materials != null && materials.has(part)) {
                answer.add(part, materials.get(part));
            }
        }
        return answer;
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
