/*
 * Routes the AI chat, session and points calls onto handlers that share the per-user array
 * Store.kept returns under ai_sessions. chat checks the model against ai_models.json, finds or
 * opens a session in that array, appends the question and answer pair, and builds the whole event
 * stream through event. sessionList and sessionDetail read that same array through copies. session
 * resolves the session_id for detail and rename. The points routes answer parts of the one
 * ai_points object once a user is signed in.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Page;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The AI chat's backend (hddr): the model list (ai_models.json), the user's chat sessions and the
 * chat itself. A chat call is answered as a server-sent event stream in the app's envelope: for a
 * thinking model a thinking chunk first, then the answer in chunks, the token count and the end
 * mark. This stand-in runs no language model: its answer restates the question it was asked (and
 * names the files sent with it). Question and answer are kept in the user's session, which the
 * session list and detail then show; a call without a session id opens a new session titled by
 * the question. The AI points page reads the user's role, its points links and points history
 * (ai_points.json; the history pages count from 0).
 */
final class AiChatEndpoints {

    /**
     * Values for msg_type in each event. chat sends THINKING only for a thinking model, then
     * RETURNING once per answer chunk, then TOKEN and COMPLETED, always in that order.
     */
    private static final int RETURNING = 1;
    private static final int THINKING = 4;
    private static final int TOKEN = 5;
    private static final int COMPLETED = 100;

    static void register(Routes r) {
        r.get("/user/right/list/hd_model/info", call -> call.store.object("ai_models"));
        r.post("/v1/chat", AiChatEndpoints::chat);
        r.get("/chat/session_list", AiChatEndpoints::sessionList);
        r.get("/chat/session_detail", AiChatEndpoints::sessionDetail);
        r.post("/chat/upsert_session", AiChatEndpoints::upsertSession);
        r.get("/user/right/my/basic/info", call -> points(call).get("role"));
        r.get("/points/jump_url", call -> points(call).get("jump_url"));
        // The app's page_no counts from 0, while Store.page is given page_no + 1, so page_no 0
        // asks for page 1. The page size defaults to 20.
        r.get("/integral/operation_detail", call -> Store.page(points(call).getAsJsonArray("operation_detail"),
                call.intParam("page_no", 0) + 1, call.intParam("page_size", 20), "list"));
    }

    /** The signed-in user's AI rights: role, points links and points history (ai_points.json). */
    private static JsonObject points(Call call) throws ApiError {
        // Called only for its sign-in check: the answer is the same ai_points object whichever
        // user asks.
        call.requireUser();
        return call.store.object("ai_points");
    }

    private static JsonArray sessions(JsonObject user) {
        return Store.kept(user, "ai_sessions");
    }

    private static JsonObject session(Call call) throws ApiError {
        // Only the signed-in user's own sessions are searched, so an id from another user's
        // session also gets 404.
        JsonObject session = Store.find(sessions(call.requireUser()), "session_id", call.param("session_id"));
        if (session == null) {
            throw new ApiError(404, "会话不存在");
        }
        return session;
    }

    private static String now() {
        // Uses the JVM's default time zone. Each call formats anew, so the times written during
        // one chat call can differ by a second.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static Object chat(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        String model = call.param("hd_model");
        StringBuilder question = new StringBuilder();
        StringBuilder files = new StringBuilder();
        // A body without messages gives an empty array and ends at the 400 check below.
        JsonArray messages = call.body.has("messages") ? call.body.getAsJsonArray("messages") : new JsonArray();
        for (JsonElement m : messages) {
            JsonObject message = m.getAsJsonObject();
            // Text items from every message are joined with no separator; every other item type
            // counts as a file and adds its text, joined by 、. For example, text "你好", file
            // "a.pdf" and text "?" give the question "你好?" and the files "a.pdf".
            if (!message.has("content_arr")) {
                continue;
            }
            for (JsonElement c : message.getAsJsonArray("content_arr")) {
                JsonObject item = c.getAsJsonObject();
                String text = item.has("text") ? item.get("text").getAsString() : "";
                if ("text".equals(item.get("type").getAsString())) {
                    question.append(text);
                } else {
                    files.append(files.length() == 0 ? "" : "、").append(text);
                }
            }
        }
        if (question.length() == 0 && files.length() == 0) {
            throw new ApiError(400, "请输入问题");
        }
        // The model must have an entry in hd_model_list, or the call gets 400. An entry with
        // has_perm false gets -1600 before any session is created or changed.
        JsonObject icon = call.store.object("ai_models").getAsJsonObject("hd_model_list").getAsJsonObject(String.valueOf(model));
        if (icon == null) {
            throw new ApiError(400, "模型不存在");
        }
        if (!icon.get("has_perm").getAsBoolean()) {
            throw new ApiError(-1600, "您当前的订阅未开放此服务");
        }

        String sessionId = call.param("session_id");
        // An empty id, or one not among the user's sessions, opens a new session under a fresh id
        // and does not reuse the id that was sent.
        JsonObject session = sessionId == null || sessionId.isEmpty() ? null : Store.find(sessions(user), "session_id", sessionId);
        if (session == null) {
            sessionId = call.store.newId();
            session = new JsonObject();
            session.addProperty("session_id", sessionId);
            String title = question.length() > 0 ? question.toString() : files.toString();
            // A 25-character question gives a title of its first 20 characters. With no text, the
            // joined file names are used instead.
            session.addProperty("title", title.length() > 20 ? title.substring(0, 20) : title);
            session.addProperty("create_time", now());
            session.addProperty("is_favorite", 0);
            session.addProperty("total_token", 0);
            session.add("messages", new JsonArray());
            sessions(user).add(session);
        }
        String reasoning = icon.get("is_thinking").getAsBoolean()
                ? "问题有 " + question.length() + " 个字" + (files.length() > 0 ? "，附有文件" : "") + "。" : "";
        String answer = "你问的是：" + question + (files.length() > 0 ? "（附件：" + files + "）" : "");
        // Tokens are counted as characters and added to the session's running total. A new session
        // with question "你好" (2), no reasoning (0) and answer "你问的是：你好" (7) reaches 9.
        int tokens = session.get("total_token").getAsInt() + question.length() + reasoning.length() + answer.length();
        // One qa_id is shared by the question entry, the answer entry and every event of this
        // reply.
        String qaId = call.store.newId();

        JsonObject asked = new JsonObject();
        asked.addProperty("qa_id", qaId);
        asked.addProperty("role", "user");
        asked.addProperty("content", question.toString());
        asked.addProperty("create_time", now());
        JsonObject answered = new JsonObject();
        answered.addProperty("qa_id", qaId);
        answered.addProperty("role", "assistant");
        answered.addProperty("content", answer);
        answered.addProperty("reasoning_content", reasoning);
        answered.addProperty("hd_model", model);
        answered.addProperty("create_time", now());
        session.getAsJsonArray("messages").add(asked);
        session.getAsJsonArray("messages").add(answered);
        session.addProperty("hd_model", model);
        session.addProperty("total_token", tokens);
        // Both entries are counted, so each chat raises total_message by 2.
        session.addProperty("total_message", session.getAsJsonArray("messages").size());
        session.addProperty("update_time", now());

        StringBuilder stream = new StringBuilder();
        if (!reasoning.isEmpty()) {
            event(stream, sessionId, qaId, THINKING, reasoning, tokens);
        }
        // Cuts the answer into chunks of 8 characters: a 20-character answer streams as 8, 8 and
        // 4. Every event carries the final token total, not a running count.
        for (int i = 0; i < answer.length(); i += 8) {
            event(stream, sessionId, qaId, RETURNING, answer.substring(i, Math.min(answer.length(), i + 8)), tokens);
        }
        event(stream, sessionId, qaId, TOKEN, "", tokens);
        event(stream, sessionId, qaId, COMPLETED, "", tokens);
        // The whole stream is built in memory and returned as a single body with the event-stream
        // content type.
        return new Page("text/event-stream; charset=utf-8", stream.toString());
    }

    /** One event: the envelope with its chunk under data. */
    private static void event(StringBuilder stream, String sessionId, String qaId, int type, String content, int tokens) {
        JsonObject data = new JsonObject();
        data.addProperty("session_id", sessionId);
        data.addProperty("qa_id", qaId);
        data.addProperty("msg_type", type);
        data.addProperty("content", content);
        data.addProperty("total_token", tokens);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("error_no", 0);
        envelope.addProperty("error_msg", "");
        envelope.add("data", data);
        // Each event is one "data: " line holding the JSON envelope, followed by a blank line,
        // which is the server-sent-events framing.
        stream.append("data: ").append(envelope).append("\n\n");
    }

    /** Newest first; page_no counts from 0. only_favorite=1 keeps the favourites. */
    private static Object sessionList(Call call) throws ApiError {
        JsonArray all = sessions(call.requireUser());
        boolean onlyFavorite = call.intParam("only_favorite", 0) == 1;
        JsonArray chosen = new JsonArray();
        // Walks backward because chat appends new sessions at the end, so the newest come first.
        // The row copy drops messages without touching the stored session.
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject s = all.get(i).getAsJsonObject();
            if (!onlyFavorite || s.get("is_favorite").getAsInt() == 1) {
                JsonObject row = s.deepCopy();
                row.remove("messages");
                chosen.add(row);
            }
        }
        // page_no 0 becomes page 1 for Store.page. The has_more and page_no fields it adds are
        // removed from this answer.
        JsonObject page = Store.page(chosen, call.intParam("page_no", 0) + 1, call.intParam("page_size", 20), "session_list");
        page.remove("has_more");
        page.remove("page_no");
        return page;
    }

    /** The session with one page of its messages, newest page first (page_no counts from 0). */
    private static Object sessionDetail(Call call) throws ApiError {
        // Works on a copy so that replacing messages with one page leaves the stored session
        // whole.
        JsonObject session = session(call).deepCopy();
        JsonArray messages = session.getAsJsonArray("messages");
        int size = call.intParam("page_size", 20);
        // page_no counts pages back from the newest message, and a page keeps its oldest-to-newest
        // order. With 45 messages and size 20: page 0 gives 25–44, page 1 gives 5–24, page 2 gives
        // 0–4, and page 3 is empty.
        int end = Math.max(0, messages.size() - call.intParam("page_no", 0) * size);
        JsonArray slice = new JsonArray();
        for (int i = Math.max(0, end - size); i < end; i++) {
            slice.add(messages.get(i));
        }
        session.add("messages", slice);
        JsonObject answer = new JsonObject();
        answer.add("session", session);
        return answer;
    }

    /** Renames a session (title). */
    private static Object upsertSession(Call call) throws ApiError {
        JsonObject session = session(call);
        // Only the title is changed; a call without it leaves the session as it was.
        if (call.param("title") != null) {
            session.addProperty("title", call.param("title"));
        }
        return null;
    }
}
