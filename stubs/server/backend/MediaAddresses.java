package backend;

import com.eltalix.encrypt.EncryptLib;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.Set;

/**
 * The media addresses of an answer, encrypted for the user who asks (the app decrypts them with
 * {@code EncryptNativeUtil} under the MD5 of its user's uid): a lesson's hd/sd/ud/od/ad addresses
 * (replays, audio, company lessons), a shared audio's address and a live course's stream addresses
 * (the entries of its address_list). A caller who is not signed in gets them empty.
 */
final class MediaAddresses {

    private static final Set<String> LESSON = Set.of("hd_url", "sd_url", "ud_url", "od_url", "ad_url", "music_data_url");
    private static final Set<String> STREAM = Set.of("video_url", "video_ch_url", "audio_url", "audio_ch_url");

    private MediaAddresses() {
    }

    /** The answer's tree with its media addresses encrypted for the user (or emptied for none). */
    static JsonElement encrypt(JsonElement tree, JsonObject user) {
        walk(tree, user == null ? null : Store.md5(user.get("uid").getAsString()), LESSON);
        return tree;
    }

    private static void walk(JsonElement element, String key, Set<String> names) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                walk(item, key, names);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (names.contains(entry.getKey()) && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                    entry.setValue(new JsonPrimitive(key == null ? "" : EncryptLib.encrypt(value.getAsString(), key)));
                } else if (entry.getKey().equals("address_list") && value.isJsonArray()) {
                    walk(value, key, STREAM);
                } else {
                    walk(value, key, LESSON);
                }
            }
        }
    }
}
