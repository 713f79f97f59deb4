package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in backend's state: the shipped data set (backend/data/NAME.json, read once) and what
 * the app sent since the server started (new users, issued codes, sessions, posted items).
 */
public final class Store {

    private final Map<String, JsonElement> data = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** The device (the app's imei header) each session key was opened on, the sid of each refresh token. */
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** Session keys (sid, access token) ended by a sign-in of their user on another device. */
    private final Set<String> replaced = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    /** The data set's NAME.json (an object or a list), read once and then kept with its changes. */
    public JsonElement data(String name) {
        return data.computeIfAbsent(name, n -> JsonParser.parseString(text("data/" + n + ".json")));
    }

    public JsonObject object(String name) {
        return data(name).getAsJsonObject();
    }

    /** A list of the data set; what the app posts is added to it and shows in later answers. */
    public JsonArray list(String name) {
        return data(name).getAsJsonArray();
    }

    /** A file of the data set, e.g. "pages/app-privacy-policy.html". */
    public String text(String path) {
        try (InputStream in = Store.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("backend data set has no " + path);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The items of one page (page numbers start at 1) and whether more follow. */
    public static JsonObject page(JsonArray items, int pageNo, int pageSize, String listName) {
        JsonArray slice = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            slice.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add(listName, slice);
        page.addProperty("page_no", pageNo);
        page.addProperty("total", items.size());
        page.addProperty("has_more", from + pageSize < items.size() ? 1 : 0);
        return page;
    }

    public JsonObject findBy(String listName, String field, String value) {
        return find(list(listName), field, value);
    }

    /** The array kept on the item under the name, added empty the first time it is asked for. */
    public static JsonArray kept(JsonObject item, String name) {
        if (!item.has(name)) {
            item.add(name, new JsonArray());
        }
        return item.getAsJsonArray(name);
    }

    /** The current time to the minute, as the app shows times of what a user wrote (2026-03-02 20:15). */
    public static String minuteNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** The first item of the list whose field has the value, or null. */
    public static JsonObject find(JsonArray items, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The phone as the app sends it ("00852..." abroad, the plain number at home), without spaces. */
    public static String plainPhone(String phone) {
        return phone == null ? null : phone.replace(" ", "");
    }

    /** Issues a new four-digit (the code screen has four boxes) code for the phone; the previous one no longer counts. */
    public String issueCode(String phone) {
        String code = String.format("%04d", random.nextInt(10_000));
        codes.put(plainPhone(phone), code);
        return code;
    }

    public String lastCode(String phone) {
        return codes.get(plainPhone(phone));
    }

    public boolean codeMatches(String phone, String code) {
        String issued = codes.get(plainPhone(phone));
        return issued != null && issued.equals(code);
    }

    public void useCode(String phone) {
        codes.remove(plainPhone(phone));
    }

    public String newId() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    /**
     * Opens a session for the user and returns the user as the app reads it: the stored fields
     * without the password, with uid, token and session (sid, access_token, refresh_token). A sign-in
     * that names its device ends the user's sessions opened on another device (or on none named).
     */
    public JsonObject signIn(JsonObject user, String device) {
        String uid = user.get("uid").getAsString();
        if (device != null && !device.isEmpty()) {
            sessions.forEach((key, owner) -> {
                if (owner.equals(uid) && !device.equals(devices.get(key))) {
                    replaced.add(key);
                }
            });
            sessions.keySet().removeAll(replaced);
        }
        String sid = new BigInteger(64, random).toString(16);
        String secret = new BigInteger(64, random).toString(16);
        sessions.put(sid, uid);
        devices.put(sid, device);
        String accessToken = newAccessToken(sid, uid, secret);
        String refreshToken = new BigInteger(64, random).toString(16);
        refreshTokens.put(refreshToken, sid);
        JsonObject session = new JsonObject();
        session.addProperty("sid", sid);
        session.addProperty("token", secret);
        session.addProperty("access_token", accessToken);
        session.addProperty("refresh_token", refreshToken);
        JsonObject answer = publicUser(user);
        answer.addProperty("token", secret);
        answer.addProperty("access_token", accessToken);
        // The app copies the answer's own access and refresh tokens into its session at sign-in.
        answer.addProperty("refresh_token", refreshToken);
        answer.add("session", session);
        return answer;
    }

    /** An access token (an unsigned JWT naming the user) that signs the session's requests as its sid does. */
    private String newAccessToken(String sid, String uid, String secret) {
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", uid);
        claims.addProperty("t", secret);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String accessToken = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        sessions.put(accessToken, uid);
        devices.put(accessToken, devices.get(sid));
        return accessToken;
    }

    /**
     * A new access token for the live session of a refresh token; null when the token names no live
     * session (see {@link #isReplaced} for why).
     */
    public String refresh(String refreshToken) {
        String sid = refreshTokens.get(refreshToken);
        return sid != null && sessions.containsKey(sid)
                ? newAccessToken(sid, sessions.get(sid), new BigInteger(64, random).toString(16)) : null;
    }

    /** Whether a session key (sid, access token or refresh token) was ended by a sign-in on another device. */
    public boolean isReplaced(String key) {
        return key != null && (replaced.contains(key) || replaced.contains(refreshTokens.get(key)));
    }

    /** Ends a session: its sid names no user afterwards. */
    public void signOut(String sid) {
        sessions.remove(sid);
    }

    public JsonObject userOfSession(String sid, String accessToken) {
        String uid = sid != null ? sessions.get(sid) : null;
        if (uid == null && accessToken != null) {
            uid = sessions.get(accessToken);
        }
        return uid == null ? null : findBy("users", "uid", uid);
    }

    /**
     * A user as others may see it: every stored field but the password (plain in the data set, md5 once set by the app),
     * with the user's products (sku_list), an empty list when none are bought: the app reads them from every user answer.
     */
    public static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("password_md5");
        if (!copy.has("sku_list")) {
            copy.add("sku_list", new JsonArray());
        }
        return copy;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
