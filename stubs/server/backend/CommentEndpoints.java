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
 * course_valuations. A comment's replies are kept on it ("replies"): the list shows the first
 * REPLY_PREVIEW with the count, the reply list (comment detail) shows them all, and a posted reply
 * (to the comment or to one of its replies) joins them.
 */
final class CommentEndpoints {

    private static final int PAGE_SIZE = 20;
    private static final int REPLY_PREVIEW = 2;

    static void register(Routes r) {
        r.get("/comment/list", CommentEndpoints::commentList);
        r.post("/comment/publish", CommentEndpoints::publish);
        r.get("/vote/get_valuation", CommentEndpoints::valuation);
        r.get("/comment/reply/list", CommentEndpoints::replyList);
        r.post("/comment/reply/publish", CommentEndpoints::publishReply);
    }

    private static Object commentList(Call call) {
        Comments found = comments(call, call.param("obj_id"));
        JsonObject page = Store.page(found.list, call.intParam("page_no", 0) + 1, PAGE_SIZE, "comment_list");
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
            JsonArray preview = new JsonArray();
            JsonArray replies = Store.kept(kept, "replies");
            for (int r = 0; r < replies.size() && r < REPLY_PREVIEW; r++) {
                preview.add(replyInfo(call, replies.get(r).getAsJsonObject()));
            }
            comment.add("reply_list", preview);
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

    /** One comment with all its replies, oldest first. */
    private static Object replyList(Call call) throws ApiError {
        JsonObject kept = comment(call, call.param("comment_id"));
        JsonArray replies = new JsonArray();
        for (JsonElement reply : Store.kept(kept, "replies")) {
            replies.add(replyInfo(call, reply.getAsJsonObject()));
        }
        JsonObject page = Store.page(replies, call.intParam("page_no", 0) + 1, PAGE_SIZE, "reply_list");
        page.add("comment_info", commentInfo(call, kept));
        return page;
    }

    /** A reply of the signed-in user to the comment, or to the reply dest_reply_id names. */
    private static Object publishReply(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject kept = comment(call, call.param("comment_id"));
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(400, "回复内容不能为空");
        }
        JsonArray replies = Store.kept(kept, "replies");
        JsonObject reply = new JsonObject();
        reply.addProperty("reply_id", "rp" + call.store.newId());
        reply.addProperty("user_id", user.get("uid").getAsString());
        reply.addProperty("content", content);
        reply.addProperty("reply_time", Store.minuteNow());
        JsonObject dest = Store.find(replies, "reply_id", call.param("dest_reply_id"));
        if (dest != null) {
            reply.addProperty("dest_reply_id", dest.get("reply_id").getAsString());
            reply.addProperty("dest_user_id", dest.get("user_id").getAsString());
        }
        replies.add(reply);
        JsonObject answer = new JsonObject();
        answer.add("reply_info", replyInfo(call, reply));
        return answer;
    }

    private static JsonObject comment(Call call, String commentId) throws ApiError {
        JsonObject kept = call.store.findBy("course_comments", "comment_id", commentId);
        if (kept == null) {
            throw new ApiError(404, "评论已删除");
        }
        return kept;
    }

    /** A kept reply as the app shows it: its author's and its addressee's names, can_del for its own author. */
    private static JsonObject replyInfo(Call call, JsonObject kept) {
        JsonObject info = kept.deepCopy();
        String userId = kept.get("user_id").getAsString();
        JsonObject author = call.store.findBy("users", "uid", userId);
        info.addProperty("author_name", author != null ? author.get("nickname").getAsString() : "");
        info.addProperty("author_head_img", author != null ? author.get("head_img").getAsString() : "");
        if (kept.has("dest_user_id")) {
            JsonObject dest = call.store.findBy("users", "uid", kept.get("dest_user_id").getAsString());
            info.addProperty("dest_user_name", dest != null ? dest.get("nickname").getAsString() : "");
        }
        JsonObject user = call.user();
        info.addProperty("can_del", user != null && userId.equals(user.get("uid").getAsString()) ? 1 : 0);
        return info;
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
        info.addProperty("reply_num", Store.kept(kept, "replies").size());
        info.addProperty("can_del", user != null && authorId.equals(user.get("uid").getAsString()) ? 1 : 0);
        return info;
    }
}
