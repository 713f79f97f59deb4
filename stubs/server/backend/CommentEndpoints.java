package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * Course comments (discuss CommentApi): the list of a course's comments, newest first, with the
 * caller's own state and the average rating; a published comment (stars, text and sub-ratings) is
 * kept in course_comments and shows in later lists. The sub-ratings a course asks for come from
 * course_valuations.
 */
final class CommentEndpoints {

    private static final int PAGE_SIZE = 20;

    static void register(Routes r) {
        r.get("/comment/list", CommentEndpoints::commentList);
        r.post("/comment/publish", CommentEndpoints::publish);
        r.get("/vote/get_valuation", CommentEndpoints::valuation);
    }

    private static Object commentList(Call call) {
        Comments found = comments(call, call.param("obj_id"));
        JsonObject page = Store.page(found.list, call.intParam("page_no", 1), PAGE_SIZE, "comment_list");
        page.addProperty("total_comment_num", found.list.size());
        page.addProperty("is_comment", found.isComment);
        page.addProperty("course_score", found.score());
        return page;
    }

    /** A course detail's comment block: count, average rating, the caller's state and the comments. */
    static JsonObject courseComment(Call call, String courseId) {
        Comments found = comments(call, courseId);
        JsonArray list = new JsonArray();
        for (JsonElement comment : found.list) {
            list.add(comment.getAsJsonObject().get("comment_info"));
        }
        JsonObject block = new JsonObject();
        block.addProperty("comment_cnt", String.valueOf(found.list.size()));
        block.addProperty("score", found.score());
        block.addProperty("score_cnt", found.list.size());
        block.addProperty("already_comment", found.isComment);
        block.add("comment_list", list);
        return block;
    }

    /** The comments kept for an object, newest first, with their summed stars and whether the caller wrote one. */
    private static final class Comments {
        final JsonArray list = new JsonArray();
        float stars;
        int isComment;

        float score() {
            return list.size() == 0 ? 0 : stars / list.size();
        }
    }

    private static Comments comments(Call call, String objId) {
        JsonObject user = call.user();
        Comments found = new Comments();
        JsonArray stored = call.store.list("course_comments");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject kept = stored.get(i).getAsJsonObject();
            if (objId == null || !objId.equals(kept.get("obj_id").getAsString())) {
                continue;
            }
            found.stars += kept.get("user_star").getAsFloat();
            if (user != null && user.get("uid").getAsString().equals(kept.get("author_id").getAsString())) {
                found.isComment = 1;
            }
            JsonObject comment = new JsonObject();
            comment.add("comment_info", commentInfo(call, kept));
            comment.add("reply_list", new JsonArray());
            found.list.add(comment);
        }
        return found;
    }

    private static Object publish(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        String content = call.param("content");
        String star = call.param("user_star");
        if (content == null || content.trim().isEmpty() || star == null) {
            throw new ApiError(400, "评价内容不能为空");
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("comment_id", "cm" + call.store.newId());
        kept.addProperty("obj_id", call.param("obj_id"));
        kept.addProperty("sub_obj_id", call.param("sub_obj_id"));
        kept.addProperty("author_id", user.get("uid").getAsString());
        kept.addProperty("content", content);
        kept.addProperty("user_star", Float.parseFloat(star));
        kept.addProperty("comment_time", Store.minuteNow());
        JsonElement valuations = call.body.get("valuations");
        if (valuations != null) {
            kept.add("valuations", valuations);
        }
        call.store.list("course_comments").add(kept);
        JsonObject comment = new JsonObject();
        comment.add("comment_info", commentInfo(call, kept));
        comment.add("reply_list", new JsonArray());
        return comment;
    }

    private static Object valuation(Call call) {
        JsonObject found = call.store.findBy("course_valuations", "course_id", call.param("course_id"));
        if (found != null) {
            return found;
        }
        JsonObject none = new JsonObject();
        none.addProperty("is_allow_half_grade", 0);
        return none;
    }

    /** A kept comment as the list shows it: its author's name and head image, can_del for its own author. */
    private static JsonObject commentInfo(Call call, JsonObject kept) {
        JsonObject info = new JsonObject();
        String authorId = kept.get("author_id").getAsString();
        JsonObject author = call.store.findBy("users", "uid", authorId);
        JsonObject user = call.user();
        info.addProperty("comment_id", kept.get("comment_id").getAsString());
        info.addProperty("author_id", authorId);
        info.addProperty("author_name", author != null ? author.get("nickname").getAsString() : "");
        info.addProperty("author_head_img", author != null ? author.get("head_img").getAsString() : "");
        info.addProperty("content", kept.get("content").getAsString());
        info.addProperty("user_star", kept.get("user_star").getAsFloat());
        info.addProperty("comment_time", kept.get("comment_time").getAsString());
        info.addProperty("can_del", user != null && authorId.equals(user.get("uid").getAsString()) ? 1 : 0);
        return info;
    }
}
