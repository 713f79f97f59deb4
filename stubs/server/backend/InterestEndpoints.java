package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The interest tags the label screen offers and keeps (InterestTagApi): a known user who has not
 * chosen yet (no entry in interest_tags.json's "chosen") gets the whole tag list; choosing, or skipping
 * with an empty list, records the user's answer, after which no list is offered.
 */
final class InterestEndpoints {

    static void register(Routes r) {
        r.get("/course/get_interest_tags", InterestEndpoints::interestTags);
        r.post("/course/choose_interest_tags", InterestEndpoints::chooseTags);
    }

    /** A guest or an unknown user_id is offered none. */
    private static Object interestTags(Call call) {
        JsonObject tags = call.store.object("interest_tags");
        String uid = call.param("user_id");
        JsonElement chosen = tags.getAsJsonObject("chosen").get(String.valueOf(uid));
        boolean asked = chosen == null && uid != null && call.store.findBy("users", "uid", uid) != null;
        JsonObject answer = new JsonObject();
        answer.add("tag_list", asked ? tags.get("tag_list") : new JsonArray());
        answer.add("chosen_tag_ids", chosen == null ? new JsonArray() : chosen);
        return answer;
    }

    private static Object chooseTags(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonArray ids = new JsonArray();
        JsonElement posted = call.body.get("chosen_tag_ids");
        if (posted != null && posted.isJsonArray()) {
            for (JsonElement id : posted.getAsJsonArray()) {
                ids.add(Integer.parseInt(id.getAsString()));
            }
        }
        call.store.object("interest_tags").getAsJsonObject("chosen").add(user.get("uid").getAsString(), ids);
        return new JsonObject();
    }
}
