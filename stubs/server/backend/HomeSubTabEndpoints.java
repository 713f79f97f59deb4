package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The HOME tab's sub-tabs besides discovery: the AI school (ObvoTroApi: its cards and the posts of
 * each discussion tab) and the 2024 schedule (CourseRequestApiKt: the modules, their courses and the
 * user's chosen modules), from ai_college_home.json, ai_college_dynamics.json and schedule_2024.json.
 * Their lists page from page_no 0.
 */
final class HomeSubTabEndpoints {

    static final int PAGE_SIZE = 10;

    static void register(Routes r) {
        r.get("/ai_college/home", call -> call.store.object("ai_college_home"));
        r.get("/ai_college/dynamics/list", HomeSubTabEndpoints::dynamics);
        r.get("/get_schedule_list", HomeSubTabEndpoints::scheduleList);
        r.get("/get_user_new_schedule", HomeSubTabEndpoints::userSchedule);
        r.post("/upsert_user_schedule", HomeSubTabEndpoints::saveUserSchedule);
    }

    /** The posts of one discussion tab (aparams "all": every post). */
    private static Object dynamics(Call call) {
        String tab = call.param("aparams");
        JsonArray posts = new JsonArray();
        for (JsonElement item : call.store.list("ai_college_dynamics")) {
            JsonObject dynamic = item.getAsJsonObject().getAsJsonObject("dynamic");
            if ("all".equals(tab) || (tab != null && tab.equals(dynamic.get("tab").getAsString()))) {
                posts.add(item);
            }
        }
        return Store.page(posts, call.intParam("page_no", 0) + 1, PAGE_SIZE, "task_card");
    }

    /** The modules and one page of the courses of the asked module (module_id 0: the first one). */
    private static Object scheduleList(Call call) {
        JsonObject schedule = call.store.object("schedule_2024");
        JsonArray modules = schedule.getAsJsonArray("modules");
        int moduleId = call.intParam("module_id", 0);
        if (moduleId == 0 && modules.size() > 0) {
            moduleId = modules.get(0).getAsJsonObject().get("module_id").getAsInt();
        }
        JsonArray courses = new JsonArray();
        for (JsonElement item : schedule.getAsJsonArray("courses")) {
            if (item.getAsJsonObject().get("module_id").getAsInt() == moduleId) {
                courses.add(item);
            }
        }
        JsonObject page = Store.page(courses, call.intParam("page_no", 0) + 1, PAGE_SIZE, "course_list");
        page.add("navi_title", schedule.get("navi_title"));
        page.add("modules", modules);
        return page;
    }

    /** The user's schedule: every module, the intro pictures and the modules chosen so far. */
    private static Object userSchedule(Call call) {
        JsonObject schedule = call.store.object("schedule_2024");
        JsonObject module = new JsonObject();
        module.add("name", schedule.get("navi_title"));
        module.add("modules", schedule.getAsJsonArray("modules"));
        JsonArray list = new JsonArray();
        list.add(module);
        JsonObject answer = new JsonObject();
        answer.add("schedule_list", list);
        answer.add("introduce_imgs", schedule.get("introduce_imgs"));
        answer.add("choice_module_ids", schedule.get("choice_module_ids"));
        return answer;
    }

    private static Object saveUserSchedule(Call call) {
        JsonObject schedule = call.store.object("schedule_2024");
        JsonArray chosen = new JsonArray();
        String ids = call.param("choice_ids");
        if (ids != null) {
            for (JsonElement id : JsonParser.parseString(ids).getAsJsonArray()) {
                chosen.add(id);
            }
        }
        schedule.add("choice_module_ids", chosen);
        return new JsonObject();
    }
}
