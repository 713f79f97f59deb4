/*
 * Request body that carries a list of JSON objects, plus a helper that turns one stored
 * CommonEventModel row into such an object.
 */
package com.eltalix.yanxishe.modules.data.entity.post;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.base.BasePost;
import com.eltalix.yanxishe.modules.data.entity.CommonEventModel;

import java.util.List;

public class CommonEventPost extends BasePost {
    private List<JsonObject> data;

    public List<JsonObject> getData() {
        return data;
    }

    public void setData(List<JsonObject> data) {
        this.data = data;
    }

    /**
     * Writes "type" first, then parses the stored event text so it is embedded as nested JSON
     * rather than as a quoted string.
     */
    public static JsonObject createJsonObject(CommonEventModel commonEventModel) {
        JsonObject result = new JsonObject();
        result.addProperty("type", commonEventModel.getType());
        try {
            JsonElement eventObject = new JsonParser().parse(commonEventModel.getEvent());
            result.add("event", eventObject);
        } catch (Exception e) {
            e.printStackTrace();
            EltaLixLog.logThrowable(e);
        }

        return result;
    }
}
