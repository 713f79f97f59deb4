package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonObject;

/**
 * Course sharing (modules/share/api/ShareInfoApi): a course's share answers the course poster (share way 1)
 * built from the course in courses.json: its picture as the poster, its title and link, and the invitation
 * under it (the course title and the QR code picture of the course link).
 */
final class ShareEndpoints {

    static void register(Routes r) {
        r.get("/get_course_share_info", ShareEndpoints::courseShareInfo);
    }

    private static Object courseShareInfo(Call call) throws ApiError {
        JsonObject course = call.store.findBy("courses", "course_id", call.param("course_id"));
        if (course == null) {
            throw new ApiError(1, "课程不存在");
        }
        String link = "https://m.example/course/" + course.get("course_id").getAsString();
        JsonObject extra = new JsonObject();
        extra.addProperty("title", course.get("title").getAsString());
        extra.addProperty("content", course.get("desc").getAsString());
        extra.addProperty("img_url", course.getAsJsonObject("img").get("img_url").getAsString());
        extra.addProperty("url", link);
        JsonObject qr = new JsonObject();
        qr.addProperty("lead_wording", course.get("title").getAsString());
        qr.addProperty("tips_wording", "扫码一起学");
        qr.addProperty("qr_code", "https://images.example/qr/course/" + course.get("course_id").getAsString() + ".png");
        JsonObject poster = new JsonObject();
        poster.addProperty("share_info_type", 1);
        poster.addProperty("share_id", call.store.newId());
        poster.addProperty("share_title", "分享海报");
        poster.add("extra_info", extra);
        poster.add("qr_code_info", qr);
        return poster;
    }
}
