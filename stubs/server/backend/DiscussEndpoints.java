package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonObject;

/**
 * Discussion-room notes (app.note.NoteApi): a saved note is kept on the signed-in user under its
 * scene (note_scene_type + note_scene_id) and answered back as that scene's note relation.
 */
final class DiscussEndpoints {

    static void register(Routes r) {
        r.post("/note/any/save", DiscussEndpoints::saveNote);
        r.get("/note/any/relation/get", DiscussEndpoints::noteRelation);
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
