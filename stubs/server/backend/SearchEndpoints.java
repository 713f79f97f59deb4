package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Search (search.SearchApi, the older ISearchApiService): the hot words of the data set's
 * search_hot.json; suggestions and results are the courses (courses.json) whose title, desc or
 * teacher name holds the query. The result list is one page (page 0; later pages are empty).
 */
final class SearchEndpoints {

    static void register(Routes r) {
        r.get("/search/get_fixed_query", call -> call.store.object("search_hot"));
        r.get("/search/get_hint_list", SearchEndpoints::hints);
        r.get("/course/homepage/search/list_by_txt", SearchEndpoints::results);
    }

    private static List<JsonObject> matching(Call call, String query) {
        List<JsonObject> found = new ArrayList<>();
        if (query == null || query.trim().isEmpty()) {
            return found;
        }
        for (JsonElement item : call.store.list("courses")) {
            JsonObject course = item.getAsJsonObject();
            String text = course.get("title").getAsString() + " " + course.get("desc").getAsString() + " "
                    + course.getAsJsonObject("teacher").get("name").getAsString();
            if (text.contains(query.trim())) {
                found.add(course);
            }
        }
        return found;
    }

    private static Object hints(Call call) {
        String query = call.param("sc_query");
        JsonArray hints = new JsonArray();
        for (JsonObject course : matching(call, query)) {
            hints.add(course.get("title"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sc_query", query);
        answer.addProperty("request_id", "hint-" + call.store.newId());
        answer.add("hint_list", hints);
        return answer;
    }

    private static Object results(Call call) {
        JsonArray items = new JsonArray();
        if (call.intParam("page_no", 0) == 0) {
            for (JsonObject course : matching(call, call.param("query_txt"))) {
                JsonObject card = CatalogEndpoints.courseCard(course);
                card.add("course_score", course.get("score"));
                JsonObject item = new JsonObject();
                item.addProperty("data_type_name", "course_obj");
                item.add("course_obj", card);
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page_url", "");
        answer.add("data_list", items);
        answer.add("module_list", new JsonArray());
        return answer;
    }
}
