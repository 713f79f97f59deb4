package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The HOME tab's sub-tabs besides discovery: the AI school (ObvoTroApi: its cards, the posts of
 * each discussion tab or big event, a big event's detail, publishing a post) and the 2024 schedule
 * (CourseRequestApiKt: the modules, their courses and the user's chosen modules), from
 * ai_college_home.json, aiyxs_auth.json, ai_college_dynamics.json, ai_college_big_events.json and schedule_2024.json.
 * Their lists page from page_no 0.
 */
final class HomeSubTabEndpoints {

    static final int PAGE_SIZE = 10;

    static void register(Routes r) {
        r.get("/ai_college/home", HomeSubTabEndpoints::aiCollegeHome);
        r.get("/h5Bin/aiyxs-apply/", call -> new BackendServer.Page("text/html; charset=utf-8", call.store.text("data/pages/aiyxs-apply.html")));
        r.get("/ai_college/dynamics/list", HomeSubTabEndpoints::dynamics);
        r.get("/ai_college/dynamics/big_event", call -> call.store.findBy("ai_college_big_events", "big_event_id", call.param("big_event_id")));
        r.post("/ai_college/dynamics/publish", HomeSubTabEndpoints::publish);
        r.get("/get_schedule_list", HomeSubTabEndpoints::scheduleList);
        r.get("/get_user_new_schedule", HomeSubTabEndpoints::userSchedule);
        r.post("/upsert_user_schedule", HomeSubTabEndpoints::saveUserSchedule);
        r.get("/online/schedule", HomeSubTabEndpoints::onlineSchedule);
    }

    /**
     * The AI school's cards; its auth is the signed-in user's: a member of the AI study society
     * (aiyxs_auth.json's members) may publish, anyone else gets the society's apply page.
     */
    private static Object aiCollegeHome(Call call) {
        JsonObject home = call.store.object("ai_college_home").deepCopy();
        JsonObject society = call.store.object("aiyxs_auth");
        JsonObject user = call.user();
        boolean member = user != null && society.getAsJsonArray("members").contains(user.get("uid"));
        JsonObject auth = new JsonObject();
        auth.addProperty("has_aiyxs_auth", member ? 1 : 0);
        auth.addProperty("url", member ? "" : society.get("apply_url").getAsString());
        home.add("auth", auth);
        return home;
    }

    /** The posts of one discussion tab (aparams "all": every post) or of one big event (big_event_id). */
    private static Object dynamics(Call call) {
        String tab = call.param("aparams");
        String bigEvent = call.param("big_event_id");
        JsonArray posts = new JsonArray();
        for (JsonElement item : call.store.list("ai_college_dynamics")) {
            JsonObject dynamic = item.getAsJsonObject().getAsJsonObject("dynamic");
            JsonElement event = item.getAsJsonObject().get("big_event_id");
            if ("all".equals(tab) || (tab != null && tab.equals(dynamic.get("tab").getAsString()))
                    || (tab == null && event != null && event.getAsString().equals(bigEvent))) {
                posts.add(item);
            }
        }
        return Store.page(posts, call.intParam("page_no", 0) + 1, PAGE_SIZE, "task_card");
    }

    /**
     * A new post of the signed-in user, first in the lists: a discussion post (atype 28) under the
     * "ask" tab, any other under "all".
     */
    private static Object publish(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonArray posts = call.store.list("ai_college_dynamics");
        JsonObject base = new JsonObject();
        base.addProperty("title", call.param("title"));
        base.addProperty("content", call.param("full_content"));
        JsonObject dynamic = new JsonObject();
        dynamic.addProperty("obj_type", 1);
        dynamic.addProperty("dynamic_id", 100 + posts.size() + 1);
        dynamic.addProperty("tab", "28".equals(call.param("atype")) ? "ask" : "all");
        dynamic.add("base", base);
        JsonObject head = new JsonObject();
        head.add("name", user.get("nickname"));
        JsonObject post = new JsonObject();
        post.addProperty("card_id", call.store.newId());
        post.add("head_base", head);
        post.add("dynamic", dynamic);
        JsonArray updated = new JsonArray();
        updated.add(post);
        updated.addAll(posts);
        while (posts.size() > 0) {
            posts.remove(0);
        }
        posts.addAll(updated);
        return null;
    }

    /** The modules and one page of the courses of the asked module (module_id 0: the first one). */
    private static Object scheduleList(Call call) {
        JsonObject schedule = call.store.object("schedule_2024");
        JsonArray modules = schedule.getAsJsonArray("modules");
        int moduleId = call.intParam("module_id", 0);
        if (moduleId == 0 && modules.size() > 0) {
            moduleId = modules.get(0).getAsJsonObject().get("module_id").getAsInt();
        }
        JsonObject page = Store.page(moduleCourses(schedule, moduleId), call.intParam("page_no", 0) + 1, PAGE_SIZE, "course_list");
        page.add("navi_title", schedule.get("navi_title"));
        page.add("modules", modules);
        return page;
    }

    private static JsonArray moduleCourses(JsonObject schedule, int moduleId) {
        JsonArray courses = new JsonArray();
        for (JsonElement item : schedule.getAsJsonArray("courses")) {
            if (item.getAsJsonObject().get("module_id").getAsInt() == moduleId) {
                courses.add(item);
            }
        }
        return courses;
    }

    /**
     * The schedule page /course/schedule (FrontCourseActivity): the same modules, named by id, and one
     * page of the courses of the module in keyword (none: the first one). The data has no popularity,
     * so its "hot" order (sort 1) is the data's order too.
     */
    private static Object onlineSchedule(Call call) {
        JsonObject schedule = call.store.object("schedule_2024");
        JsonArray modules = new JsonArray();
        for (JsonElement item : schedule.getAsJsonArray("modules")) {
            JsonObject module = new JsonObject();
            module.add("id", item.getAsJsonObject().get("module_id"));
            module.add("name", item.getAsJsonObject().get("name"));
            modules.add(module);
        }
        String keyword = call.param("keyword");
        int moduleId = keyword != null ? Integer.parseInt(keyword)
                : modules.size() > 0 ? modules.get(0).getAsJsonObject().get("id").getAsInt() : 0;
        JsonObject page = Store.page(moduleCourses(schedule, moduleId), call.intParam("page_no", 0) + 1, PAGE_SIZE, "course_list");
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
