/*
 * Appends a HashMap to the builder as a flat JSON object. Every value is written as a quoted
 * string, or as null when it is null.
 */
package util;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.HashMap;

@KeepForSdk
public class JsonMapWriter {
    @KeepForSdk
    public static void appendMap(StringBuilder stringBuilder, HashMap<String, String> hashMap) {
        stringBuilder.append("{");
        boolean first = true;
        // Entries come out in HashMap iteration order, not insertion order. For example, {a=1,
        // b=null} may give {"a":"1","b":null}.
        for (String key : hashMap.keySet()) {
            // The flag puts a comma before every entry except the first. An empty map yields {}.
            if (!first) {
                stringBuilder.append(",");
            } else {
                first = false;
            }
            String value = hashMap.get(key);
            stringBuilder.append("\"");
            stringBuilder.append(key);
            stringBuilder.append("\":");
            if (value == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append("\"");
                stringBuilder.append(value);
                stringBuilder.append("\"");
            }
        }
        stringBuilder.append("}");
    }
}
