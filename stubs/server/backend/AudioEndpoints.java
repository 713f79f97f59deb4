package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Audio and replay playback (CourseRequestApi / CourseRequestApiKt): a course's detail with its
 * lessons, and one lesson's play addresses, from the data set's course_lessons.json. A course with
 * members plays whole only for them; others get its free-trial lessons and the buy offer.
 */
final class AudioEndpoints {

    static void register(Routes r) {
        r.get("/get_course_detail", AudioEndpoints::courseDetail);
        r.get("/video/video_url_set", AudioEndpoints::videoUrlSet);
        r.get("/fm/list", AudioEndpoints::fmList);
        r.get("/fm/introduce", AudioEndpoints::fmIntroduce);
        r.get("/fm/extend", AudioEndpoints::fmExtend);
    }

    /** course_meta and the lessons as the first directory, each lesson naming its course. */
    private static Object courseDetail(Call call) throws BackendServer.ApiError {
        JsonObject course = call.store.findBy("course_lessons", "course_id", call.param("course_id"));
        if (course == null) {
            return LiveEndpoints.liveCourseDetail(call);
        }
        JsonObject meta = course.deepCopy();
        meta.remove("lessons");
        meta.remove("members");
        meta.remove("free_trial_info");
        JsonObject detail = new JsonObject();
        // What the replay page shows (comments, score ...) is the course's own control option.
        if (meta.has("control_option")) {
            detail.add("control_option", meta.remove("control_option"));
        }
        // The replay page's tabs (info, AI note ...) are the detail's own list too.
        if (meta.has("tab_list")) {
            detail.add("tab_list", meta.remove("tab_list"));
        }
        detail.add("comment", CommentEndpoints.courseComment(call, course.get("course_id").getAsString()));
        if (course.has("members")) {
            // A members' course plays whole for its members (allow_play 1); anyone else is asked
            // to pay (3) and gets the try-see offer.
            JsonObject user = call.user();
            boolean member = user != null && course.getAsJsonArray("members").contains(user.get("uid"));
            meta.addProperty("allow_play", member ? 1 : 3);
            if (!member) {
                detail.add("free_trial_info", course.get("free_trial_info"));
            }
        }
        JsonArray lessons = new JsonArray();
        for (JsonElement item : course.getAsJsonArray("lessons")) {
            JsonObject lesson = item.getAsJsonObject().deepCopy();
            lesson.remove("urls");
            lesson.addProperty("course_id", course.get("course_id").getAsString());
            // The lists show a lesson's length as its time (mm:ss), as the data set's series lessons give it.
            if (lesson.has("duration") && !lesson.has("time")) {
                int seconds = lesson.get("duration").getAsInt();
                lesson.addProperty("time", String.format("%02d:%02d", seconds / 60, seconds % 60));
            }
            lessons.add(lesson);
        }
        JsonObject directory = new JsonObject();
        directory.add("directory", lessons);
        JsonArray directories = new JsonArray();
        directories.add(directory);
        detail.add("course_meta", meta);
        detail.add("i18n_directory", directories);
        return detail;
    }

    /** The lesson's addresses (audio ad_url, video sd/hd_url) under its video_id. */
    private static Object videoUrlSet(Call call) throws BackendServer.ApiError {
        String videoId = call.param("video_id");
        for (JsonElement course : call.store.list("course_lessons")) {
            for (JsonElement item : course.getAsJsonObject().getAsJsonArray("lessons")) {
                JsonObject lesson = item.getAsJsonObject();
                if (lesson.get("video_id").getAsString().equals(videoId)) {
                    JsonObject urls = lesson.getAsJsonObject("urls").deepCopy();
                    urls.addProperty("video_id", videoId);
                    return urls;
                }
            }
        }
        throw new BackendServer.ApiError(404, "视频不存在");
    }

    /**
     * An FM column's lessons (a course_lessons entry with its fm_column), a page of them: those after
     * next_video_id, those before prev_video_id, or from video_id (the first page without one).
     */
    private static Object fmList(Call call) throws BackendServer.ApiError {
        JsonObject course = fmColumn(call);
        JsonArray lessons = course.getAsJsonArray("lessons");
        int from = 0;
        int to = lessons.size();
        String next = call.param("next_video_id");
        String prev = call.param("prev_video_id");
        if (next != null) {
            from = indexOf(lessons, next) + 1;
        } else if (prev != null) {
            to = Math.max(indexOf(lessons, prev), 0);
            from = Math.max(to - FM_PAGE, 0);
        } else {
            from = Math.max(indexOf(lessons, call.param("video_id")), 0);
        }
        to = Math.min(to, from + FM_PAGE);
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject lesson = lessons.get(i).getAsJsonObject();
            JsonObject audio = new JsonObject();
            for (String field : new String[] {"video_id", "title", "duration", "online_time"}) {
                audio.add(field, lesson.get(field));
            }
            audio.addProperty("size", lesson.get("audio_size").getAsInt());
            audio.addProperty("column_course_id", course.get("course_id").getAsString());
            audio.addProperty("sku_mode", course.get("sku_mode").getAsString());
            audio.addProperty("media_id", i + 1);
            page.add(audio);
        }
        JsonObject answer = new JsonObject();
        answer.add("column_info", course.get("fm_column"));
        answer.addProperty("media_num", lessons.size());
        answer.addProperty("top_left_num", from);
        answer.addProperty("last_video_id", call.param("video_id") == null ? "" : call.param("video_id"));
        answer.add("module_list", page);
        return answer;
    }

    private static final int FM_PAGE = 20;

    /** An FM column's introduction: its fm_column (title, slogan, text, images, colour). */
    private static Object fmIntroduce(Call call) throws BackendServer.ApiError {
        return fmColumn(call).get("fm_column");
    }

    /** An FM lesson's extended content: the data set's FM columns hold no related objects or content pieces, so none. */
    private static Object fmExtend(Call call) throws BackendServer.ApiError {
        fmColumn(call);
        return new JsonObject();
    }

    /** The course_lessons entry of the FM column column_course_id names (one with its fm_column). */
    private static JsonObject fmColumn(Call call) throws BackendServer.ApiError {
        JsonObject course = call.store.findBy("course_lessons", "course_id", call.param("column_course_id"));
        if (course == null || !course.has("fm_column")) {
            throw new BackendServer.ApiError(404, "专栏不存在");
        }
        return course;
    }

    private static int indexOf(JsonArray lessons, String videoId) {
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getAsJsonObject().get("video_id").getAsString().equals(videoId)) {
                return i;
            }
        }
        return -1;
    }
}
