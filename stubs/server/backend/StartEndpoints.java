package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Page;
import backend.BackendServer.Routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What the app asks for while it starts (ConfigApi/ConigApi, AdvertisementApi/InitApi), the
 * privacy policy and service agreement pages it opens, and the about page's contacts (AboutApi).
 */
final class StartEndpoints {

    static void register(Routes r) {
        r.get("/config", StartEndpoints::appConfig);
        r.get("/reddot/list_app_reddot", StartEndpoints::redDots);
        r.get("/course/navigation_tab", call -> call.store.object("navigation_tabs"));
        r.get("/bootstrap/get_startup_image", call -> call.store.object("startup_image"));
        r.get("/app/aboutus", call -> call.store.object("about"));
        r.get("/h5Bin/app-privacy-policy/", call -> page(call, "pages/app-privacy-policy.html"));
        r.get("/h5Bin/app-service-agreement/", call -> page(call, "pages/app-service-agreement.html"));
    }

    private static Object appConfig(Call call) {
        JsonObject config = call.store.object("app_config").deepCopy();
        config.addProperty("server_timestamp", System.currentTimeMillis() / 1000);
        return config;
    }

    /** The signed-in user's red dots (red_dots.json by uid); a guest gets the "" entry. */
    private static Object redDots(Call call) {
        JsonObject user = call.user();
        JsonObject byUid = call.store.object("red_dots");
        JsonElement dots = user != null ? byUid.get(user.get("uid").getAsString()) : null;
        return dots != null ? dots : byUid.get("");
    }

    private static Page page(Call call, String path) {
        return new Page("text/html; charset=utf-8", call.store.text("data/" + path));
    }
}
