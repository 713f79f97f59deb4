/*
 * Turns API JSON into BaseContent subclasses and back, using one shared Gson instance held in a
 * lazily created singleton. parseContentChecked does all the work: parseContent and
 * parseContentWithToast fill in false for its switches, and the handleResult, jsonToEntity,
 * entityToJson and toJsonOrNull methods forward to the newer names. A parsed body with error code
 * 0 is returned. Otherwise the result depends on the caller's switches: a toast with the server
 * message may be shown, the error content may be returned, and a code of 403 posts a
 * SessionInvalidEvent on RxBus.
 */
package com.eltalix.connect;

import android.content.Context;
import android.text.TextUtils;

import app.event.RxBus;

import com.google.gson.Gson;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.event.SessionInvalidEvent;

import java.lang.reflect.Type;

/**
 * 接口响应数据解析封装
 */
public class ApiResponseParser {

    /**
     * Created once in the private constructor and shared by every call on the singleton.
     */
    private Gson gson;

    public static ApiResponseParser getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is only initialised on the first getInstance call, and the JVM's
     * class-initialisation locking makes that one-time creation thread-safe without synchronized.
     */
    private static class SingletonHolder {
        private static ApiResponseParser instance = new ApiResponseParser();
    }

    private ApiResponseParser() {
        gson = new Gson();
    }

    /**
     * Null input gives a Java null here, whereas toJson passes null to Gson, which returns the
     * text "null".
     */
    public String toJsonIfNotNull(Object requestBody) {
        return requestBody != null ? gson.toJson(requestBody) : null;
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T extends BaseContent> T parseContent(String json, Class<T> claz) {
        return parseContentWithToast(json, claz, false);
    }

    public <T extends BaseContent> T parseContentWithToast(String json, Class<T> claz, boolean showToast) {
        return parseContentChecked(json, claz, showToast, false);
    }

    /**
     * Trace for {"error_no":403,"error_msg":"m"} with showToast true. If isCheckActivity is false,
     * it toasts "m", posts SessionInvalidEvent("m") and returns null. If isCheckActivity is true,
     * it toasts "m" and returns the content without posting the event.
     */
    public <T extends BaseContent> T parseContentChecked(String json, Class<T> claz, boolean showToast, boolean isCheckActivity) {
        try {
            // Null or empty JSON falls through to return null with no toast and no event.
            if (json != null && !TextUtils.isEmpty(json)) {
                BaseContent baseCon = this.fromJsonSafe(json, claz);
                // fromJsonSafe swallows parse errors and returns null, so malformed JSON ends up
                // here and shows the generic data-error toast whatever showToast says.
                if (null == baseCon) {
                    ToastUtils.showShortRes(R.string.data_error);
                    return null;
                }
                // Error code 0 means success, and the content is returned without any toast.
                if (0 == baseCon.getError_no()) {

                    return (T) baseCon;
                }
                // When this switch is set, the caller gets the error content back to inspect, and
                // the 403 session check below is skipped.
                if (isCheckActivity) {
                    if (showToast) {
                        ToastUtils.showShort(baseCon.getError_msg());
                    }
                    return (T) baseCon;
                }

                if (showToast) {
                    ToastUtils.showShort(baseCon.getError_msg());
                }
                // Only this branch reports an expired session; the message travels in the event
                // for subscribers to show or act on.
                if (baseCon.getError_no() == 403) {
                    RxBus.getInstance().post(new SessionInvalidEvent(baseCon.getError_msg()));
                }
            }
        }
        catch (Exception e) {
            // Any exception thrown while toasting or posting is printed and swallowed, so the
            // method returns null instead of throwing.
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Unlike fromJson, this never throws on bad JSON; the caller sees null, the same as for JSON
     * that Gson maps to null.
     */
    public <T> T fromJsonSafe(String json, Class<T> claz) {
        T t = null;
        try {
            t = gson.fromJson(json, claz);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public String toJson(Object responseBody) {
        return gson.toJson(responseBody);
    }

    /**
     * The older generation's names: {@code handleResult} is {@link #parseContentChecked} with its
     * toast and error-content switches (off unless given); the context it takes is not needed.
     */
    public <T extends BaseContent> T handleResult(String json, Class<T> claz) {
        return parseContent(json, claz);
    }

    public <T extends BaseContent> T handleResult(String json, Class<T> claz, Context context) {
        return parseContent(json, claz);
    }

    public <T extends BaseContent> T handleResult(String json, Class<T> claz, boolean showToast) {
        return parseContentWithToast(json, claz, showToast);
    }

    public <T extends BaseContent> T handleResult(String json, Class<T> claz, boolean showToast, Context context) {
        return parseContentWithToast(json, claz, showToast);
    }

    public <T extends BaseContent> T handleResult(String json, Class<T> claz, boolean showToast, boolean isCheckActivity) {
        return parseContentChecked(json, claz, showToast, isCheckActivity);
    }

    public <T extends BaseContent> T handleResult(String json, Class<T> claz, boolean showToast, boolean isCheckActivity, Context context) {
        return parseContentChecked(json, claz, showToast, isCheckActivity);
    }

    /**
     * Same result as fromJsonSafe, so null comes back when parsing fails.
     */
    public <T> T jsonToEntity(String json, Class<T> claz) {
        return fromJsonSafe(json, claz);
    }

    public String entityToJson(Object entity) {
        return toJson(entity);
    }

    public String toJsonOrNull(Object entity) {
        return toJsonIfNotNull(entity);
    }
}
