/*
 * Gson deserializer for Long fields that yields 0 for an empty string or the text "null". The
 * element is checked by NumberTypeChecker before conversion. Exceptions from checking or parsing
 * become JsonSyntaxException in the dev environment, and are logged with a 0 result otherwise.
 */
package com.eltalix.connect.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;

import java.lang.reflect.Type;

import retrofit.gson.NumberTypeChecker;

public class LongDefault0Adapter implements NumberJsonAdapter<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        try {
            checkElement(json);
            // For example, "9999999999" fits in a long and gives 9999999999, "null" gives 0, and
            // "12a" throws NumberFormatException into the catch.
            return !json.getAsString().equals("") && !json.getAsString().equals("null")
                    ? json.getAsLong() : 0L;
        }
        catch (Exception e) {
            if (Config.IS_DEV_ENV) {
                // Only the dev environment sees the parse failure; production code gets 0, which a
                // caller cannot tell apart from a real zero.
                throw new JsonSyntaxException(e);
            }
            else {
                EltaLixLog.logThrowable(e);
                return 0L;
            }
        }
    }

    /**
     * Sends this adapter and the element to NumberTypeChecker, and anything it throws is handled
     * like a parse failure in deserialize.
     */
    public void checkElement(JsonElement json) {
        NumberTypeChecker.check(this, json);
    }
}
