package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Discussion topics and their v1 rooms (discuss_topics.json): the topic list, a room's data, its
 * chat room's history and word review, the room's two loops (the heartbeat keeps the user among the room's online
 * users, the message order answers the room's sequence number), its status-bar history, and
 * leaving (the user is no longer online there).
 */
final class DiscussTopicEndpoints {

    private static final int LOOP_INTERVAL_SECONDS = 4;

    static void register(Routes r) {
        r.get("/topic/discuss/get_topic_list", DiscussTopicEndpoints::topicList);
        r.get("/discuss/room/get", DiscussTopicEndpoints::roomData);
        r.get("/discuss/join_chatroom", DiscussTopicEndpoints::joinChatRoom);
        r.get("/discuss/heartbeat", DiscussTopicEndpoints::heartbeat);
        r.get("/discuss/room/message_seq", DiscussTopicEndpoints::messageSeq);
        r.get("/discuss/room/status_bar_list", DiscussTopicEndpoints::statusBarList);
        r.post("/discuss/room/exit", DiscussTopicEndpoints::exit);
    }

    private static Object topicList(Call call) {
        JsonObject topics = call.store.object("discuss_topics");
        JsonObject answer = Store.page(topics.getAsJsonArray("topics"), call.intParam("page_no", 0) + 1, 10, "topic_list");
        answer.add("page_title", topics.get("page_title"));
        return answer;
    }

    private static JsonObject room(Call call) throws ApiError {
        JsonObject room = Store.find(call.store.object("discuss_topics").getAsJsonArray("rooms"), "room_id",
                call.param("room_id"));
        if (room == null) {
            throw new ApiError(-1, "讨论间不存在");
        }
        return room;
    }

    /** The room whose chat is the IM group chatroomId (its reviewed chats come through /chatroom/push_review_message). */
    static JsonObject roomOfChat(Store store, String chatroomId) {
        return Store.find(store.object("discuss_topics").getAsJsonArray("rooms"), "chatroom_id", chatroomId);
    }

    private static Object roomData(Call call) throws ApiError {
        call.requireUser();
        JsonObject answer = room(call).deepCopy();
        answer.remove("messages");
        answer.remove("status_bar_list");
        answer.remove("online_uids");
        answer.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return answer;
    }

    private static Object joinChatRoom(Call call) throws ApiError {
        call.requireUser();
        JsonObject room = room(call);
        JsonObject answer = new JsonObject();
        answer.add("message_list", Store.kept(room, "messages").deepCopy());
        answer.add("message_review_info", room.get("message_review_info"));
        answer.addProperty("server_time", System.currentTimeMillis() / 1000);
        return answer;
    }

    private static Object heartbeat(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject room = room(call);
        JsonArray online = Store.kept(room, "online_uids");
        JsonPrimitive uid = user.get("uid").getAsJsonPrimitive();
        if (!online.contains(uid)) {
            online.add(uid);
        }
        return loopAnswer(room);
    }

    private static Object messageSeq(Call call) throws ApiError {
        call.requireUser();
        return loopAnswer(room(call));
    }

    private static JsonObject loopAnswer(JsonObject room) {
        JsonObject answer = new JsonObject();
        answer.addProperty("global_seq_no", Store.kept(room, "status_bar_list").size());
        answer.addProperty("interval", LOOP_INTERVAL_SECONDS);
        return answer;
    }

    private static Object statusBarList(Call call) throws ApiError {
        call.requireUser();
        JsonArray items = Store.kept(room(call), "status_bar_list");
        JsonObject answer = new JsonObject();
        answer.add("status_bar_list", items.deepCopy());
        answer.addProperty("duration", items.size() < 2 ? 0
                : items.get(items.size() - 1).getAsJsonObject().get("time").getAsInt()
                        - items.get(0).getAsJsonObject().get("time").getAsInt());
        return answer;
    }

    private static Object exit(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        Store.kept(room(call), "online_uids").remove(user.get("uid").getAsJsonPrimitive());
        return new JsonObject();
    }
}
