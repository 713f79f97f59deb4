package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * App update (UserApi.getUpdateVersion): the release of app_update.json with the address of its
 * package on this server (the host the app called) and the package's MD5; /app/yanxishe.apk serves
 * the package, whose bytes here are the app's name and the release's version.
 */
final class AppUpdateEndpoints {

    static void register(Routes r) {
        r.get("/app/update_version", AppUpdateEndpoints::updateVersion);
        r.get("/app/yanxishe.apk", AppUpdateEndpoints::apk);
    }

    private static String apkBytes(Call call) {
        return "yanxishe " + call.store.object("app_update").get("version").getAsString();
    }

    private static Object updateVersion(Call call) {
        JsonObject release = call.store.object("app_update").deepCopy();
        release.addProperty("download_url", "http://" + call.header("Host") + "/app/yanxishe.apk");
        release.addProperty("apk_md5", Store.md5(apkBytes(call)));
        return release;
    }

    private static Object apk(Call call) {
        return new BackendServer.Page("application/vnd.android.package-archive", apkBytes(call));
    }
}
