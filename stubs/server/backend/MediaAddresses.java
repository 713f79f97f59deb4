package backend;

import backend.BackendServer.Routes;

import com.eltalix.encrypt.EncryptLib;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The media addresses of an answer, encrypted for the user who asks (the app decrypts them with
 * {@code EncryptNativeUtil} under the MD5 of its user's uid): a lesson's hd/sd/ud/od/ad addresses
 * (replays, audio, company lessons), a shared audio's address and a live course's stream addresses
 * (the entries of its address_list). A caller who is not signed in gets them empty.
 * Each media file the data set names (lessons, company lessons, the self-streamed replay, answer videos) is served
 * at its address's path, and answers give it on this server (the host the app called): the app's download and
 * player clients do not take the host rewrite that brings its API calls here.
 */
final class MediaAddresses {

    private static final Set<String> LESSON = Set.of("hd_url", "sd_url", "ud_url", "od_url", "ad_url", "music_data_url");
    private static final Set<String> STREAM = Set.of("video_url", "video_ch_url", "audio_url", "audio_ch_url");
    /** The data sets that name media files, and what a media file's address is. */
    private static final String[] MEDIA_SETS = {"course_lessons", "companies", "sslives", "practice_answers"};
    private static final Pattern MEDIA = Pattern.compile("https?://[^/]+/.+\\.(mp4|mp3)");
    /** A file's length in seconds where its item gives no duration. */
    private static final int SHORT_LENGTH = 30;

    /** The served files' addresses, as the data set gives them. */
    private final Set<String> served;

    /** Serves each media file of the data set at its address's path: silence as long as its item, made on request. */
    MediaAddresses(Routes r, Store store) {
        Map<String, Integer> files = new HashMap<>();
        for (String set : MEDIA_SETS) {
            collect(store.data(set), SHORT_LENGTH, files);
        }
        files.forEach((address, seconds) -> r.get(URI.create(address).getPath(), call -> silence(seconds)));
        served = files.keySet();
    }

    /** The media addresses under the element, each with the duration of the nearest item that gives one. */
    private static void collect(JsonElement element, int seconds, Map<String, Integer> files) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collect(item, seconds, files);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            int length = object.has("duration") ? object.get("duration").getAsInt() : seconds;
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && MEDIA.matcher(value.getAsString()).matches()) {
                    files.put(value.getAsString(), length);
                } else {
                    collect(value, length, files);
                }
            }
        }
    }

    /**
     * Silence of that length in a form the app's players open: a WAV of 8 kHz mono 8-bit PCM (128 is its zero),
     * which a player tells by its content, whatever the address's extension.
     */
    private static BackendServer.Page silence(int seconds) {
        byte[] wav = new byte[44 + 8000 * seconds];
        Arrays.fill(wav, (byte) 128);
        ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(wav.length - 8)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(wav.length - 44);
        return new BackendServer.Page("audio/wav", wav);
    }

    /** The answer's tree with its served media on the host, and its media addresses encrypted for the user (or emptied for none). */
    JsonElement encrypt(JsonElement tree, JsonObject user, String host) {
        walk(tree, user == null ? null : Store.md5(user.get("uid").getAsString()), LESSON, host);
        return tree;
    }

    private void walk(JsonElement element, String key, Set<String> names, String host) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                walk(item, key, names, host);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && served.contains(value.getAsString())) {
                    value = new JsonPrimitive("http://" + host + URI.create(value.getAsString()).getPath());
                    entry.setValue(value);
                }
                if (names.contains(entry.getKey()) && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                    entry.setValue(new JsonPrimitive(key == null ? "" : EncryptLib.encrypt(value.getAsString(), key)));
                } else if (entry.getKey().equals("address_list") && value.isJsonArray()) {
                    walk(value, key, STREAM, host);
                } else {
                    walk(value, key, LESSON, host);
                }
            }
        }
    }
}
