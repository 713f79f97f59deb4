/*
 * Wraps a message in a nested JSON marker that tags chat messages as form-filling prompts, and
 * tests whether a JSON object carries that marker.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FillInformationInfo implements Serializable{

    private String message;

    /**
     * The outer key is the only part isFillInformationInfo looks at.
     */
    private static String FILL_INFORMATIONINFO_KEY = "Fill_InformationInfo_Key";

    private static String FILL_INFORMATIONINFO_MESSAGE_KEY = "Fill_InformationInfo_Message_Key";

    private static String FILL_INFORMATIONINFO_IS_FILL_KEY = "Fill_InformationInfo_Is_Fill_Key";

    private boolean isFill;

    public FillInformationInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Produces an object whose outer key maps to an inner object holding the message under the
     * message key. A null message leaves the inner object empty, since JSONObject.put with a null
     * value removes the mapping.
     */
    public JSONObject toJSONObject(){
        JSONObject jsonObject = new JSONObject();
        JSONObject content  = new JSONObject();
        try {
            content.put(FILL_INFORMATIONINFO_MESSAGE_KEY, message);
            jsonObject.put(FILL_INFORMATIONINFO_KEY, content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * True only for a non-null object whose outer key maps to a non-null value; a missing key or a
     * JSON null gives false, and the inner message is never checked.
     */
    public static boolean isFillInformationInfo(JSONObject fillInformationInfoJSONObeject ){
        if(fillInformationInfoJSONObeject == null){
            return false;
        }
        return  fillInformationInfoJSONObeject.isNull(FILL_INFORMATIONINFO_KEY) ? false : true;
    }
}
