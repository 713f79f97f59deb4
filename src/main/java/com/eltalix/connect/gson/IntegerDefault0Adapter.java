/*
 * Gson deserializer for Integer fields that returns 0 for an empty string or the text "null".
 * NumberTypeChecker examines each element first. A failed check or parse throws
 * JsonSyntaxException in the dev environment; in other builds it is logged and 0 is returned.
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

public class IntegerDefault0Adapter implements NumberJsonAdapter<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        try {
            checkElement(json);
            // For example, "42" gives 42 and "" gives 0, while "9999999999" is out of int range,
            // throws NumberFormatException and reaches the catch.
            return !json.getAsString().equals("") && !json.getAsString().equals("null")
                    ? json.getAsInt() : 0;
        }
        catch (Exception e) {
            if (Config.IS_DEV_ENV) {
                // Wrapping the exception keeps the original cause and gives Gson callers the
                // exception type they expect for bad input.
                throw new JsonSyntaxException(e);
            }
            else {
                EltaLixLog.logThrowable(e);
                return 0;
            }
        }
    }

    /**
     * The adapter passes itself so the checker sees which adapter is asking; any exception it
     * throws goes to the catch in deserialize.
     */
    public void checkElement(JsonElement json) {
        NumberTypeChecker.check(this, json);
    }
}
