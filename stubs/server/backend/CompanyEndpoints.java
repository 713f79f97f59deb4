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
 * user_college_study_home, KCompanyStudyApi study: the courses being learnt); the company mine tab (/course/me/v2). The company of a request is the one the app names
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
            lives.add("list", company(call).get("lives"));
            return lives;
        });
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
