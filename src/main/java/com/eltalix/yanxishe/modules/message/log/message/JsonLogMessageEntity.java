/*
 * Formats a JSON string for logging and splits it into lines. Text starting with a brace is parsed
 * as an object and text starting with a bracket as an array, and each is re-serialized with an
 * indent of JSON_INDENT spaces. Anything else, or text that fails to parse, is kept as given.
 */
package com.eltalix.yanxishe.modules.message.log.message;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json串样式的信息
 */
public class JsonLogMessageEntity extends BaseLogMessage {

    String json;
    public static final int JSON_INDENT = 4;
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public JsonLogMessageEntity(String json) {
        super();
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    protected List<String> getRichLineList() {
        // A null string gives null; every other path assigns message, so the split never sees
        // null.
        if(json==null){
            return null;
        }
        String message = null;
        //是JS串<JSONObject> 格式化
        if (json.startsWith("{")) {
            try {
                // For {"a":1} the indented output has three lines when the separator is a newline:
                // the opening brace, the "a": 1 entry and the closing brace.
                JSONObject jsonObject = new JSONObject(json);
                message = jsonObject.toString(JSON_INDENT);
            } catch (JSONException e) {
                message = json;
            }
        }else if(json.startsWith("[")){
            //是JS串<JSONArray> 格式化
            try {
                JSONArray jsonArray = new JSONArray(json);
                message = jsonArray.toString(JSON_INDENT);
            } catch (JSONException e) {
                message = json;
            }
        }else{
            //直接打印
            message = json;
        }

        //按LINE_SEPARATOR 拆分，变成列表
        return Arrays.asList(message.split(LINE_SEPARATOR));

    }

    @Override
    public int logType() {
        return 2;
    }

}
