/*
 * Converts objects to and from JSON through one shared Gson held by a lazily created singleton,
 * and checks server answers typed as BaseContent. The answer-parsing methods all end in
 * parseContentChecked. It returns the parsed object only when its error_no is 0, unless the caller
 * asks for error answers too. It toasts a data error when parsing yields nothing and can toast the
 * server's message. For a 403 it posts a SessionInvalidEvent on RxBus. Exceptions are printed, not
 * thrown, and the caller gets null on every failure path.
 */
package com.eltalix.connect;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.event.SessionInvalidEvent;

import java.lang.reflect.Type;

/**
 * 封装了GSON的一些工具类
 */
public class GsonUtils {
    /**
     * The only Gson used by every conversion here, shared through the singleton; Gson instances
     * are thread-safe.
     */
    private Gson gson = new Gson();

    private GsonUtils() {

    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * and class initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        private static GsonUtils instance = new GsonUtils();
    }

    public static GsonUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 防止NPE的toJson
     * @param object
     * @return
     */
    public String toJsonOrNull(Object object) {
        // A null input gives null here, whereas Gson alone would return the text "null".
        String json = null;
        if (null != object) {
            json = gson.toJson(object);
        }
        return json;
    }

    /**
     * 默认不Toast。
     * @param jsonResult
     * @param clz
     * @param <T>
     * @return
     */
    public <T extends BaseContent> T parseContent(final String jsonResult, final Class<T> clz) {
        return parseContentChecked(jsonResult, clz, false, false);
    }

    /**
     * 需要Toast时指定showToast为true。
     * @param jsonResult
     * @param clz
     * @param showToast    接口返回错误时是否Toast错误信息
     * @param <T>
     * @return
     */
    public <T extends BaseContent> T parseContentWithToast(final String jsonResult, final Class<T> clz, boolean showToast) {
        return parseContentChecked(jsonResult, clz, showToast, false);
    }

    /**
     * @param jsonResult
     * @param clz               数据类
     * @param showToastOnFatal           接口返回错误时是否Toast错误信息
     * @param returnErrorContent         默认为false，true时如果是error的data，也返回，而不是null
     * @return 失败或接口error就返回null
     */
    public <T extends BaseContent> T parseContentChecked(final String jsonResult, final Class<T> clz, boolean showToastOnFatal, boolean returnErrorContent) {
        try {
            // A null or empty answer skips parsing and toasts entirely and falls through to return
            // null.
            if (null != jsonResult && !TextUtils.isEmpty(jsonResult)) {
                T content = fromJsonSafe(jsonResult, clz);
                // fromJsonSafe yields null when Gson throws or the text is the JSON literal null;
                // the user then sees the data-error toast and the caller gets null.
                if (content == null) {
                    ToastUtils.showShortRes(R.string.data_error);
                } else {
                    // error_no 0 marks success, and such content is returned whatever the two
                    // flags say.
                    if (content.getError_no() == 0) {
                        return content;
                    } else if (returnErrorContent) {
                        if (showToastOnFatal) {
                            ToastUtils.showShort(content.getError_msg());
                        }
                        return content;
                    } else {
                        // Example: error_no 403 with showToastOnFatal true and returnErrorContent
                        // false toasts the server message, posts SessionInvalidEvent with that
                        // message, then returns null.
                        if (showToastOnFatal) {
                            ToastUtils.showShort(content.getError_msg());
                        }
                        if (content.getError_no() == 403) {
                            RxBus.getInstance().post(new SessionInvalidEvent(content.getError_msg()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The older screens' names of the parsing above: handleResult parses an answer (the flag asks
     * for the error's toast, the second flag for the error answer itself; the context is the
     * toast's, which the app's toasts no longer need), jsonToEntity and entityToJson plain JSON.
     */
    public <T extends BaseContent> T handleResult(String jsonResult, Class<T> clz) {
        return parseContent(jsonResult, clz);
    }

    public <T extends BaseContent> T handleResult(String jsonResult, Class<T> clz, boolean showToast) {
        return parseContentWithToast(jsonResult, clz, showToast);
    }

    public <T extends BaseContent> T handleResult(String jsonResult, Class<T> clz, Context context) {
        return parseContent(jsonResult, clz);
    }

    public <T extends BaseContent> T handleResult(String jsonResult, Class<T> clz, boolean showToast, Context context) {
        return parseContentWithToast(jsonResult, clz, showToast);
    }

    public <T extends BaseContent> T handleResult(String jsonResult, Class<T> clz, boolean showToast, boolean returnErrorContent, Context context) {
        return parseContentChecked(jsonResult, clz, showToast, returnErrorContent);
    }

    public <T> T jsonToEntity(String json, Class<T> classOfT) {
        return fromJsonSafe(json, classOfT);
    }

    public String entityToJson(Object object) {
        return toJson(object);
    }

    /**
     * 建议使用TypeToken获取type，一般用于带泛型的javabean解析。
     *
     * @param json
     * @param type（建议使用typetoken）
     * @param <T>
     * @return
     */
    public <T> T fromJson(String json, Type type) {
        // Unlike fromJsonSafe, Gson's exceptions reach the caller; a TypeToken type keeps generic
        // arguments, which a plain Class loses.
        return gson.fromJson(json, type);
    }

    /**
     * Catches any Gson failure, such as malformed JSON or a type mismatch, prints it and returns
     * null.
     */
    public <T> T fromJsonSafe(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike toJsonOrNull, a null object becomes the text "null".
     */
    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
