package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Discussion-room notes (app.note.NoteApi): a saved note is kept on the signed-in user under its
 * scene (note_scene_type + note_scene_id) and answered back as that scene's note relation.
 * Discussion rooms v2 (discuss_rooms.json): entering a room seats the signed-in user (muted) while
 * seats are free; a member's microphone state is kept on the room and the room's new member list
 * goes to its IM group (message 501), as does the end of a room its master closes (message 502).
 * A room the main class made (explore_source 1) ends discuss_duration seconds after its first entry;
 * FINISH_NOTICE_SECONDS before that its group gets message 502 with the seconds left as countdown.
 */
final class DiscussEndpoints {

    static void register(Routes r) {
        r.post("/note/any/save", DiscussEndpoints::saveNote);
        r.get("/note/any/relation/get", DiscussEndpoints::noteRelation);
        r.get("/discuss_room/get_room_info", DiscussEndpoints::roomInfo);
        r.get("/discuss_room/get_share_info", DiscussEndpoints::shareInfo);
        r.post("/discuss_room/set_room_user_audio_status", DiscussEndpoints::setAudioStatus);
        r.post("/discuss_room/close_room", DiscussEndpoints::closeRoom);
        r.get("/get_im_usersig", DiscussEndpoints::imUserSig);
    }

    /** The signed-in user's IM signature (the IM service stand-in takes any non-empty one). */
    private static Object imUserSig(Call call) throws ApiError {
        JsonObject answer = new JsonObject();
        answer.addProperty("sig", Store.md5("im:" + call.requireUser().get("uid").getAsString()));
        return answer;
    }

    private static final int MESSAGE_ROOM_STATUS = 501;
    private static final int MESSAGE_ROOM_FINISH = 502;
    private static final int CONTEXT_TYPE_DISCUSS_V2 = 4;
    private static final int EXPLORE_SOURCE_MAIN_CLASS = 1;
    private static final long FINISH_NOTICE_SECONDS = 30;

    private static JsonObject room(Call call) throws ApiError {
        JsonObject room = call.store.findBy("discuss_rooms", "room_id", call.param("room_id"));
        if (room == null) {
            throw new ApiError(-1, "讨论间不存在");
        }
        return room;
    }

    private static JsonObject member(JsonObject room, String uid) {
        return Store.find(room.getAsJsonArray("room_user_list"), "user_id", uid);
    }

    private static Object roomInfo(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject room = room(call);
        String uid = user.get("uid").getAsString();
        JsonArray members = room.getAsJsonArray("room_user_list");
        JsonObject me = member(room, uid);
        if (me == null && members.size() < room.get("seat_limit").getAsInt()) {
            me = new JsonObject();
            me.addProperty("user_id", uid);
            me.addProperty("user_name", user.get("nickname").getAsString());
            me.addProperty("head_img", user.get("head_img").getAsString());
            me.addProperty("seat_no", members.size() + 1);
            me.addProperty("user_no", (members.size() + 1) + "号");
            me.addProperty("seat_state_code", 2);
            me.addProperty("user_audio_status", 35);
            members.add(me);
        }
        scheduleMainClassFinish(room);
        JsonObject answer = room.deepCopy();
        answer.remove("master_uid");
        answer.remove("share_info_obj");
        answer.addProperty("user_role", uid.equals(room.get("master_uid").getAsString()) ? 1 : 0);
        answer.addProperty("has_seat", me != null ? 1 : 0);
        answer.addProperty("user_audio_status", me != null ? me.get("user_audio_status").getAsInt() : 35);
        return answer;
    }

    /** On a main-class room's first entry: its finish time, and the finish notice timed before it. */
    private static void scheduleMainClassFinish(JsonObject room) {
        JsonObject discuss = room.getAsJsonObject("discuss_info");
        if (room.get("explore_source").getAsInt() != EXPLORE_SOURCE_MAIN_CLASS || discuss.has("discuss_finish_time")) {
            return;
        }
        long finishTime = System.currentTimeMillis() + discuss.get("discuss_duration").getAsLong() * 1000;
        discuss.addProperty("discuss_finish_time", finishTime);
        long noticeDelay = Math.max(0, finishTime - FINISH_NOTICE_SECONDS * 1000 - System.currentTimeMillis());
        CompletableFuture.delayedExecutor(noticeDelay, TimeUnit.MILLISECONDS).execute(() -> {
            JsonObject data = new JsonObject();
            data.addProperty("countdown", Math.max(0, (finishTime - System.currentTimeMillis() + 500) / 1000));
            sendToRoom(room, room.get("master_uid").getAsString(), MESSAGE_ROOM_FINISH, data);
        });
    }

    private static Object shareInfo(Call call) throws ApiError {
        call.requireUser();
        JsonObject answer = new JsonObject();
        answer.add("share_info_obj", room(call).get("share_info_obj"));
        return answer;
    }

    private static Object setAudioStatus(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject room = room(call);
        JsonObject me = member(room, user.get("uid").getAsString());
        if (me == null) {
            throw new ApiError(-1, "你不在讨论间的座位上");
        }
        me.addProperty("user_audio_status", call.intParam("audio_status", 35));
        JsonObject data = new JsonObject();
        data.add("user_list", room.getAsJsonArray("room_user_list").deepCopy());
        sendToRoom(room, user.get("uid").getAsString(), MESSAGE_ROOM_STATUS, data);
        return new JsonObject();
    }

    private static Object closeRoom(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject room = room(call);
        if (!user.get("uid").getAsString().equals(room.get("master_uid").getAsString())) {
            throw new ApiError(-1, "只有房主可以关闭讨论间");
        }
        room.addProperty("room_state", 4);
        JsonObject data = new JsonObject();
        data.addProperty("countdown", 0);
        sendToRoom(room, user.get("uid").getAsString(), MESSAGE_ROOM_FINISH, data);
        return new JsonObject();
    }

    /** One room message through the IM service to the room's group, in the envelope the app reads. */
    private static void sendToRoom(JsonObject room, String senderId, int type, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("rel_type", CONTEXT_TYPE_DISCUSS_V2);
        message.addProperty("rel_id", room.get("room_id").getAsString());
        message.addProperty("user_id", senderId);
        message.addProperty("time_stamp_ms", System.currentTimeMillis());
        message.add("data", data);
        V2TIMManager.getInstance().deliverGroupTextMessage(room.get("im_room_id").getAsString(),
                senderId, message.toString());
    }

    private static Object saveNote(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        if (!user.has("notes")) {
            user.add("notes", new JsonObject());
        }
        String scene = call.param("note_scene_type") + ":" + call.param("note_scene_id");
        user.getAsJsonObject("notes").addProperty(scene, call.param("content"));
        return new JsonObject();
    }

    private static Object noteRelation(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        String type = call.param("note_scene_type");
        String id = call.param("note_scene_id");
        JsonObject answer = new JsonObject();
        answer.addProperty("relation_type", Integer.parseInt(type));
        answer.addProperty("relation_id", id);
        JsonObject notes = user.getAsJsonObject("notes");
        if (notes != null && notes.has(type + ":" + id) && !notes.get(type + ":" + id).isJsonNull()) {
            answer.addProperty("content", notes.get(type + ":" + id).getAsString());
        }
        return answer;
    }
}
