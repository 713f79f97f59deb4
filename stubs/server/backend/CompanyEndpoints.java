package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Company (enterprise) accounts: the user's companies for the drawer (CompanyApiService
 * /user/company) and the company course tab (KCompanyStudyApi course_home, tags, live_classes),
 * built from the data set's companies.json; the company study tab (CompanyApiService
 * user_college_study_home, KCompanyStudyApi study: the courses being learnt); the company mine tab (/course/me/v2)
 * and its collection (/course/favorite), learn history (/course/study_history), colleagues' dynamics (/course/trends)
 * and study plans (/course/study_plan_state_list, study_plan_list; all of them in the study centre, /course/inner)
 * and special topics (/course/special_topic); the company search (/course/tob_search: its courses by key word)
 * and the company area's header (/course/user_main_page). The company of a request is the one the app names
 * (company_id header or parameter, which the app keeps per user), else the user's first company.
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
        r.get("/course/tob_search", CompanyEndpoints::search);
        r.get("/course/user_main_page", CompanyEndpoints::areaHome);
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

    private static Object courseHome(JsonObject company) {
        JsonObject home = new JsonObject();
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
