package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The personal centre (app.usercenter.UserCenterApi): a user's home page built from users.json and
 * user_center.json, the signed-in user's menu with its red dots, and clearing one red dot (kept
 * per user for the rest of the run).
 */
final class UserCenterEndpoints {

    static void register(Routes r) {
        r.get("/user/home_page", UserCenterEndpoints::homePage);
        r.get("/user/menu_list", UserCenterEndpoints::menuList);
        r.post("/user/remove_red_dot", UserCenterEndpoints::removeRedDot);
    }

    private static Object homePage(Call call) throws ApiError {
        String target = call.param("target_user_id");
        JsonObject me = call.user();
        JsonObject user = target == null || target.isEmpty() ? call.requireUser() : call.store.findBy("users", "uid", target);
        if (user == null) {
            throw new ApiError(AccountEndpoints.FAILED, "用户不存在");
        }
        JsonObject base = new JsonObject();
        base.add("user_id", user.get("uid"));
        base.add("name", user.get("nickname"));
        base.add("head_img", user.get("head_img"));
        base.add("position", user.get("position"));
        base.add("bio", user.get("bio"));
        JsonObject center = call.store.object("user_center");
        JsonObject page = new JsonObject();
        page.add("base", base);
        page.add("metrics_list", center.get("metrics_list"));
        page.addProperty("is_owner", me != null && me.get("uid").equals(user.get("uid")) ? 1 : 0);
        page.addProperty("is_follow", 0);
        page.addProperty("is_disable", 0);
        page.add("type_list", new JsonArray());
        page.add("dhy_info", center.get("dhy_info"));
        page.add("user_ability_info", center.get("user_ability_info"));
        return page;
    }

    private static Object menuList(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject center = call.store.object("user_center");
        JsonArray rows = center.getAsJsonArray("menu_list").deepCopy();
        JsonArray cleared = user.has("cleared_red_dots") ? user.getAsJsonArray("cleared_red_dots") : new JsonArray();
        for (JsonElement row : rows) {
            for (JsonElement item : row.getAsJsonArray()) {
                if (cleared.contains(item.getAsJsonObject().get("event_type"))) {
                    item.getAsJsonObject().addProperty("is_red_dot", 0);
                }
            }
        }
        JsonObject menu = new JsonObject();
        menu.add("metrics_list", center.get("metrics_list"));
        menu.add("menu_list", rows);
        return menu;
    }

    private static Object removeRedDot(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        String eventType = call.param("event_type");
        if (!user.has("cleared_red_dots")) {
            user.add("cleared_red_dots", new JsonArray());
        }
        user.getAsJsonArray("cleared_red_dots").add(eventType);
        return new JsonObject();
    }
}
