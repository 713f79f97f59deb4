/*
 * Gson deserializer for Float fields that maps an empty string or the text "null" to 0. The
 * element is first passed to NumberTypeChecker. Any exception from the check or from parsing is
 * rethrown as JsonSyntaxException in the dev environment, and in other builds it is logged and 0
 * is returned.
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

public class FloatDefault0Adapter implements NumberJsonAdapter<Float> {

    @Override
    public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        try {
            checkElement(json);
            // For example, "" gives 0F and "1.5" gives 1.5F, while "1,5" fails to parse and lands
            // in the catch, which in production means 0F.
            return !json.getAsString().equals("") && !json.getAsString().equals("null")
                    ? json.getAsFloat() : 0F;
        }
        catch (Exception e) {
            if (Config.IS_DEV_ENV) {
                // Failing hard in the dev environment makes a bad field stop the whole parse,
                // while production keeps the rest of the object with this field set to zero.
                throw new JsonSyntaxException(e);
            }
            else {
                EltaLixLog.logThrowable(e);
                return 0F;
            }
        }
    }

    /**
     * Passes this adapter and the element on; whatever the checker throws is treated like any
     * parse failure in deserialize.
     */
    public void checkElement(JsonElement json) {
        NumberTypeChecker.check(this, json);
    }
}
