package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Company (enterprise) accounts: the user's companies for the drawer (CompanyApiService
 * /user/company) and the company course tab (KCompanyStudyApi course_home, tags, live_classes),
 * built from the data set's companies.json; the company study tab (CompanyApiService
 * user_college_study_home, KCompanyStudyApi study: the courses being learnt); the company mine tab (/course/me/v2)
 * and its collection (/course/favorite), learn history (/course/study_history), colleagues' dynamics (/course/trends)
 * and study plans (/course/study_plan_state_list, study_plan_list; all of them in the study centre, /course/inner)
 * and special topics (/course/special_topic; the course tab's changing few: /course/special_topic/random); the company search (/course/tob_search: its courses by key word)
 * and the company area's header (/course/user_main_page); a plan with its stages and missions (/course/study_plan_info/v3),
 * where a link mission shows done once the user has visited it (/course/link/visit); the colleagues' study rank
 * (/user/rank_type_list, /user/study_rank_list) and a colleague's page (/course/user_home). The company of a request is the one the app names
 * (company_id header or parameter, which the app keeps per user), else the user's first company.
 * A company course's replay: its detail with the lessons (/course/playback/detail), a lesson's play addresses
 * (/course/playback/video_url) and how far a lesson was watched (/course/playback/progress: kept as the lesson's
 * watch_progress in later details); the colleagues who learn the course too (/course/study_meanwhile: the replay's
 * meanwhile user_ids). The study centre (/business/studycenter): its header (/user/user_sku_list) and a semester's courses
 * (/course/semester_course_list); a plan's practice answers (/course/practice/answer/list) in the sorts of
 * /course/filter_data (topic_answer).
 */
final class CompanyEndpoints {

    static void register(Routes r) {
        r.get("/user/company", CompanyEndpoints::companies);
        r.get("/course/course_home", call -> courseHome(company(call)));
        r.get("/course/tags", call -> {
            JsonObject tags = new JsonObject();
            tags.add("category_list", company(call).get("category_list"));
            return tags;
        });
        r.get("/course/me/v2", CompanyEndpoints::mineHome);
        r.get("/course/tagged_course", CompanyEndpoints::taggedCourses);
        r.get("/course/user_college_study_home", call -> company(call).get("study_home"));
        r.get("/course/study", call -> company(call).get("studying"));
        r.get("/course/live_classes", call -> {
            JsonObject lives = new JsonObject();
            lives.addProperty("title", "企业直播");
            lives.add("list", company(call).get("lives"));
            return lives;
        });
        r.get("/course/favorite", call -> page(call, "favorites", "course_list", "我的收藏"));
        r.get("/course/study_history", call -> page(call, "study_history", "course_list", "学习记录"));
        r.get("/course/trends", call -> page(call, "trends", "trend_list", "同事动态"));
        r.get("/course/study_plan_state_list", call -> company(call).get("plan_states"));
        r.get("/course/study_plan_list", CompanyEndpoints::plans);
        r.get("/course/inner", call -> page(call, "plans", "list", "学习中心"));
        r.get("/course/special_topic", call -> page(call, "topics", "topic_list", "全部专题"));
        r.post("/course/special_topic/random", CompanyEndpoints::randomTopics);
        r.get("/course/tob_search", CompanyEndpoints::search);
        r.get("/course/user_main_page", CompanyEndpoints::areaHome);
        r.get("/course/study_plan_info/v3", CompanyEndpoints::planStages);
        r.post("/course/link/visit", CompanyEndpoints::visitLink);
        r.get("/user/rank_type_list", call -> {
            JsonObject type = new JsonObject();
            type.addProperty("rank_type", 1);
            type.addProperty("rank_title", "学习时长");
            JsonArray types = new JsonArray();
            types.add(type);
            JsonObject list = new JsonObject();
            list.addProperty("page_title", "学习排行");
            list.add("rank_type_list", types);
            return list;
        });
        r.get("/user/study_rank_list", CompanyEndpoints::rank);
        r.get("/course/user_home", CompanyEndpoints::userHome);
        r.get("/course/playback/detail", CompanyEndpoints::replay);
        r.get("/course/study_meanwhile", CompanyEndpoints::studyMeanwhile);
        r.get("/course/playback/video_url", call -> lesson(replay(call), call.param("video_id")).get("video_url"));
        r.get("/user/user_sku_list", call -> company(call).get("sku_home"));
        r.get("/course/semester_course_list", CompanyEndpoints::semester);
        r.get("/course/filter_data", call -> {
            JsonObject filter = new JsonObject();
            filter.add("data_list", company(call).getAsJsonObject("filters").get(call.param("filter_type")));
            return filter;
        });
        r.get("/course/practice/answer/list", CompanyEndpoints::planAnswers);
        r.post("/course/playback/progress", call -> {
            lesson(replay(call), call.param("video_id")).addProperty("watch_progress", call.intParam("progress", 0));
            return new JsonObject();
        });
    }

    /** The study centre's semester (semester_id): its courses. */
    private static Object semester(Call call) throws ApiError {
        JsonObject semester = Store.find(list(company(call), "semesters"), "semester_id", call.param("semester_id"));
        if (semester == null) {
            throw new ApiError(1, "学期不存在");
        }
        return semester;
    }

    /** The practice answers of the plan (plan_id), ordered by the chosen sort's field (sort_type; order_by, highest first), a page each. */
    private static Object planAnswers(Call call) throws ApiError {
        JsonObject sort = Store.find(list(company(call).getAsJsonObject("filters"), "topic_answer"), "sort_type", call.param("sort_type"));
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement answer : list(company(call), "practice_answers")) {
            if (answer.getAsJsonObject().get("plan_id").getAsString().equals(call.param("plan_id"))) {
                answers.add(answer.getAsJsonObject());
            }
        }
        if (sort != null && sort.has("order_by")) {
            String field = sort.get("order_by").getAsString();
            answers.sort((a, b) -> Integer.compare(b.get(field).getAsInt(), a.get(field).getAsInt()));
        }
        JsonArray ordered = new JsonArray();
        answers.forEach(ordered::add);
        JsonObject page = Store.page(ordered, call.intParam("page_no", 0) + 1, 10, "answers");
        page.addProperty("answer_num", answers.size());
        return page;
    }

    /** The company's course (course_id) as its replay page shows it. */
    private static JsonObject replay(Call call) throws ApiError {
        for (JsonElement item : list(company(call), "replays")) {
            if (item.getAsJsonObject().getAsJsonObject("course_meta").get("course_id").getAsString().equals(call.param("course_id"))) {
                return item.getAsJsonObject();
            }
        }
        throw new ApiError(1, "课程不存在");
    }

    /** The colleagues who learn the course (course_id) beside the user (target_user_id, else the signed-in user), in one page. */
    private static Object studyMeanwhile(Call call) throws ApiError {
        String user = call.param("target_user_id") != null ? call.param("target_user_id") : call.requireUser().get("uid").getAsString();
        JsonObject meanwhile = replay(call).getAsJsonObject("meanwhile");
        JsonArray cards = new JsonArray();
        for (JsonElement id : meanwhile != null && call.intParam("page_no", 0) == 0 ? list(meanwhile, "user_ids") : new JsonArray()) {
            JsonObject colleague = Store.find(company(call).getAsJsonArray("colleagues"), "user_id", id.getAsString());
            if (colleague != null && !id.getAsString().equals(user)) {
                JsonObject info = new JsonObject();
                info.add("name", colleague.get("name"));
                info.add("head_img", colleague.get("head_img"));
                info.add("department", colleague.get("department"));
                info.addProperty("home_page_url", "yanxishe://eltalix/business/home_page?target_user_id=" + id.getAsString());
                JsonObject card = new JsonObject();
                card.add("user_info", info);
                cards.add(card);
            }
        }
        JsonObject users = new JsonObject();
        users.add("user_list_card", cards);
        JsonObject page = new JsonObject();
        page.addProperty("page_title", "同事在学");
        page.add("user_list", users);
        return page;
    }

    /** A lesson (video_id) of the course's first directory. */
    private static JsonObject lesson(JsonObject replay, String videoId) throws ApiError {
        JsonObject lesson = Store.find(list(replay.getAsJsonArray("i18n_directory").get(0).getAsJsonObject(), "directory"), "video_id", videoId);
        if (lesson == null) {
            throw new ApiError(1, "课程不存在");
        }
        return lesson;
    }

    /** The plan (plan_id) and its stages; each link mission says whether the signed-in user has visited it. */
    private static Object planStages(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonArray phases = new JsonArray();
        for (JsonElement item : list(plan(call), "phases")) {
            JsonObject phase = item.getAsJsonObject().deepCopy();
            for (JsonElement mission : phase.getAsJsonArray("mission_list")) {
                JsonObject link = mission.getAsJsonObject().getAsJsonObject("link_node");
                if (link != null) {
                    boolean done = link.remove("visited_by").getAsJsonArray().contains(new JsonPrimitive(uid));
                    link.addProperty("status", done ? 1 : 0);
                    link.addProperty("state", done ? "已完成" : "未完成");
                }
            }
            phases.add(phase);
        }
        JsonObject card = new JsonObject();
        card.addProperty("phase_index", 0);
        card.add("phase_list", phases);
        JsonObject phaseInfo = new JsonObject();
        phaseInfo.add("phase_card", card);
        JsonObject summary = plan(call).deepCopy();
        summary.remove("phases");
        JsonObject info = new JsonObject();
        info.add("plan_info", summary);
        info.add("phase_info", phaseInfo);
        return info;
    }

    /** The course tab's subjects: the company's topics not among those shown last (last_id), all of them once each was shown. */
    private static Object randomTopics(Call call) throws ApiError {
        String shown = "," + String.valueOf(call.param("last_id")).replaceAll("[\\[\\] ]", "") + ",";
        JsonArray topics = new JsonArray();
        for (JsonElement topic : company(call).getAsJsonArray("topics")) {
            if (!shown.contains("," + topic.getAsJsonObject().get("id").getAsString() + ",")) {
                topics.add(topic);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("topic_list", topics.size() > 0 ? topics : company(call).getAsJsonArray("topics"));
        return answer;
    }

    /** Marks the plan's (plan_id) link mission (link_id) as visited by the signed-in user. */
    private static Object visitLink(Call call) throws ApiError {
        JsonPrimitive uid = new JsonPrimitive(call.requireUser().get("uid").getAsString());
        for (JsonElement phase : list(plan(call), "phases")) {
            for (JsonElement mission : phase.getAsJsonObject().getAsJsonArray("mission_list")) {
                JsonObject link = mission.getAsJsonObject().getAsJsonObject("link_node");
                if (link != null && link.get("link_id").getAsString().equals(call.param("link_id"))) {
                    JsonArray visited = link.getAsJsonArray("visited_by");
                    if (!visited.contains(uid)) {
                        visited.add(uid);
                    }
                    return new JsonObject();
                }
            }
        }
        throw new ApiError(1, "任务不存在");
    }

    private static JsonObject plan(Call call) throws ApiError {
        JsonObject plan = Store.find(company(call).getAsJsonArray("plans"), "plan_id", call.param("plan_id"));
        if (plan == null) {
            throw new ApiError(1, "计划不存在");
        }
        return plan;
    }

    /** The company's colleagues by study time, best first, numbered from 1, in one page, and the signed-in user's place. */
    private static Object rank(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonArray ranked = ranked(company(call));
        JsonObject page = new JsonObject();
        page.addProperty("page_title", "学习排行");
        page.add("rank_list", call.intParam("page_no", 0) == 0 ? ranked : new JsonArray());
        for (JsonElement entry : ranked) {
            if (entry.getAsJsonObject().get("user_id").getAsString().equals(uid)) {
                page.add("self_rank_info", entry);
            }
        }
        return page;
    }

    private static JsonArray ranked(JsonObject company) {
        List<JsonObject> colleagues = new ArrayList<>();
        for (JsonElement item : list(company, "colleagues")) {
            colleagues.add(item.getAsJsonObject());
        }
        colleagues.sort((a, b) -> Double.compare(b.get("study_hours").getAsDouble(), a.get("study_hours").getAsDouble()));
        JsonArray ranked = new JsonArray();
        for (JsonObject colleague : colleagues) {
            JsonObject entry = new JsonObject();
            entry.add("user_id", colleague.get("user_id"));
            entry.addProperty("rank", ranked.size() + 1);
            entry.add("name", colleague.get("name"));
            entry.add("head_img", colleague.get("head_img"));
            entry.addProperty("duration", colleague.get("study_hours").getAsString());
            entry.addProperty("unit", "小时");
            entry.add("group_name", colleague.get("department"));
            entry.addProperty("home_page_url", "yanxishe://eltalix/business/home_page?target_user_id=" + colleague.get("user_id").getAsString());
            ranked.add(entry);
        }
        return ranked;
    }

    /** A colleague's page (target_user_id, else the signed-in user): who they are in the company, their study time and place. */
    private static Object userHome(Call call) throws ApiError {
        String target = call.param("target_user_id") != null ? call.param("target_user_id") : call.requireUser().get("uid").getAsString();
        JsonObject company = company(call);
        for (JsonElement item : ranked(company)) {
            JsonObject entry = item.getAsJsonObject();
            if (entry.get("user_id").getAsString().equals(target)) {
                JsonObject info = new JsonObject();
                info.add("name", entry.get("name"));
                info.add("head_img", entry.get("head_img"));
                info.add("department", entry.get("group_name"));
                info.add("company_name", company.get("company_name"));
                JsonObject home = new JsonObject();
                home.add("user_info", info);
                home.add("background", company.getAsJsonObject("mine").get("background"));
                home.add("study_duration", entry.get("duration"));
                home.addProperty("study_title", "学习时长(小时)");
                home.addProperty("plan_num", String.valueOf(company.getAsJsonArray("plans").size()));
                home.addProperty("plan_title", "学习计划");
                home.addProperty("plan_rank", entry.get("rank").getAsString());
                home.addProperty("rank_title", "学习排名");
                return home;
            }
        }
        throw new ApiError(1, "该用户不在企业中");
    }

    private static JsonArray list(JsonObject item, String name) {
        return item.has(name) ? item.getAsJsonArray(name) : new JsonArray();
    }

    /** The company area's header card: the company, a greeting to the signed-in user and the company's welcome. */
    private static Object areaHome(Call call) throws ApiError {
        JsonObject company = company(call);
        JsonObject user = call.requireUser();
        JsonObject card = company.getAsJsonObject("area").deepCopy();
        card.add("company", company.get("company_name"));
        card.addProperty("hi_str", "你好，" + user.get("name").getAsString());
        card.add("department", user.get("position"));
        JsonObject home = new JsonObject();
        home.add("head_banner", card);
        return home;
    }

    /** The company's courses whose title or teacher has the key word (key_word), as the search's course section. */
    private static Object search(Call call) throws ApiError {
        String word = call.param("key_word") == null ? "" : call.param("key_word");
        JsonArray courses = new JsonArray();
        for (JsonElement group : company(call).getAsJsonArray("course_list")) {
            for (JsonElement course : group.getAsJsonObject().getAsJsonArray("course")) {
                JsonObject item = course.getAsJsonObject();
                if (!word.isEmpty() && (item.get("course_title").getAsString().contains(word)
                        || item.get("teacher_info").getAsString().contains(word))) {
                    courses.add(item);
                }
            }
        }
        JsonObject section = new JsonObject();
        section.addProperty("title", "课程");
        section.add("courses", courses);
        JsonObject result = new JsonObject();
        result.add("course_section", section);
        return result;
    }

    /** The company's study plans in the state the app names (state_index), in one page. */
    private static Object plans(Call call) throws ApiError {
        JsonArray cards = new JsonArray();
        if (call.intParam("page_no", 0) == 0) {
            for (JsonElement plan : company(call).getAsJsonArray("plans")) {
                if (plan.getAsJsonObject().get("state_index").getAsString().equals(call.param("state_index"))) {
                    cards.add(plan);
                }
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("total_num", "共 " + cards.size() + " 个任务");
        list.add("plan_node_card", cards);
        return list;
    }

    /** A titled list of the company's in one page (collection, learn history, colleagues' dynamics). */
    private static Object page(Call call, String list, String field, String title) throws ApiError {
        JsonObject page = new JsonObject();
        page.addProperty("page_title", title);
        boolean first = call.intParam("page_no", 0) == 0;
        page.add(field, first ? company(call).get(list) : new JsonArray());
        return page;
    }

    /** The signed-in user's companies, in one part, and the current one. */
    private static Object companies(Call call) throws ApiError {
        JsonArray list = new JsonArray();
        for (JsonElement item : memberOf(call)) {
            list.add(summary(item.getAsJsonObject()));
        }
        JsonObject part = new JsonObject();
        part.addProperty("title", "我的企业");
        part.add("company", list);
        JsonArray parts = new JsonArray();
        parts.add(part);
        JsonObject answer = new JsonObject();
        answer.add("parts", parts);
        answer.add("current_company", summary(company(call)));
        return answer;
    }

    /** A label's courses (the company's label course list): those of the course tab's lists whose tag_ids hold the tag_id. */
    private static Object taggedCourses(Call call) throws ApiError {
        JsonArray courses = new JsonArray();
        for (JsonElement group : company(call).getAsJsonArray("course_list")) {
            for (JsonElement course : group.getAsJsonObject().getAsJsonArray("course")) {
                JsonArray tags = course.getAsJsonObject().getAsJsonArray("tag_ids");
                if (tags != null && tags.contains(new JsonPrimitive(call.intParam("tag_id", -1)))) {
                    courses.add(course);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("course_list", courses);
        return answer;
    }

    /** The course tab: its header (the company's name and logo, its area's welcome), banners, courses and first live. */
    private static Object courseHome(JsonObject company) {
        JsonObject head = new JsonObject();
        head.add("title", company.get("company_name"));
        head.add("welcome_str", company.getAsJsonObject("area").get("title"));
        head.add("top_img_url", company.get("company_logo"));
        JsonObject home = new JsonObject();
        home.add("head_banner", head);
        home.add("banner_list", company.get("banner_list"));
        home.add("course_list", company.get("course_list"));
        JsonArray lives = company.getAsJsonArray("lives");
        if (lives.size() > 0) {
            home.add("live_class", lives.get(0));
        }
        return home;
    }

    /** The mine tab: the signed-in user as the company shows them, and the company's menus. */
    private static Object mineHome(Call call) throws ApiError {
        JsonObject company = company(call);
        JsonObject user = call.requireUser();
        JsonObject info = new JsonObject();
        info.add("name", user.get("name"));
        info.add("head_img", user.get("head_img"));
        info.add("department", user.get("position"));
        info.add("company_name", company.get("company_name"));
        JsonObject home = company.getAsJsonObject("mine").deepCopy();
        home.add("user_info", info);
        return home;
    }

    private static JsonArray memberOf(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonArray mine = new JsonArray();
        for (JsonElement item : call.store.list("companies")) {
            for (JsonElement member : item.getAsJsonObject().getAsJsonArray("members")) {
                if (member.getAsString().equals(uid)) {
                    mine.add(item);
                }
            }
        }
        return mine;
    }

    /** The company the request names, if the user is one of its members; else the first. */
    private static JsonObject company(Call call) throws ApiError {
        JsonArray mine = memberOf(call);
        if (mine.size() == 0) {
            throw new ApiError(1, "您不是企业用户");
        }
        String named = call.header("company_id") != null ? call.header("company_id") : call.param("company_id");
        for (JsonElement item : mine) {
            if (item.getAsJsonObject().get("company_id").getAsString().equals(named)) {
                return item.getAsJsonObject();
            }
        }
        return mine.get(0).getAsJsonObject();
    }

    private static JsonObject summary(JsonObject company) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"company_id", "company_name", "company_logo", "company_sku_status"}) {
            info.add(field, company.get(field));
        }
        return info;
    }
}
