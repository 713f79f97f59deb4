package app.common;

import android.os.Handler;

import com.eltalix.astonmartin.HDSingleInstance;

import java.util.Map;

/**
 * The process-wide Gson, value cache and main-thread handler of {@link HDSingleInstance}, under
 * the name and short forms the app's files use.
 */
public class GsonHolder extends HDSingleInstance {

    public static Object get(String key) {
        return getValue(key);
    }

    public static void put(String key, Object value) {
        putValue(key, value);
    }

    public static Map<String, Object> ofMapData() {
        return getCache();
    }

    public static Handler getHandler() {
        return getMainHandler();
    }
}
