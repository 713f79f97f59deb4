/*
 * Holds one navigation request and turns it into an ACTION_VIEW Intent when go() runs. The request
 * is made of a target Uri, a starting Context, an extras Bundle, a request code, Intent flags and
 * transition animations. Instances come from the constructors or from Builder, and newBuilder()
 * copies a request's settings back into a Builder for changes. Before go(), a caller can close()
 * the request to cancel it, check required parameters with isParamNoNull, or move Uri query
 * parameters into the Bundle, converted by name to declared types through the shared Gson
 * instance. The Bundle is shared mutable state: the conversion methods write into it, and go()
 * copies it into the Intent.
 */
package com.eltalix.yanxishe.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalix.astonmartin.HDSingleInstance;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 路由跳转
 */
public class RouterGo {

    private Context mContext;
    private Uri mUri;
    /**
     * Default -1, passed to startActivityForResult for Activity contexts; a negative code asks for
     * no result, so the call then behaves like startActivity.
     */
    private int mRequestCode = -1;
    private boolean mNewTask;
    /**
     * Extras copied into the Intent; the paramOnlyInBundle and paramModlesSetOnlyInBundle methods
     * may create it or add to it.
     */
    private Bundle mBundle;
    /**
     * Extra Intent flags added in go(); 0 means none are added.
     */
    private int mExtraFlag = 0;
    private boolean closed; // 是否已关闭，关闭后不再跳转
    private String feedBack; // 返回信息

    /**
     * Read only when the context is an Activity; mAnimIn and mAnimOut are then passed to
     * overridePendingTransition right after the start call.
     */
    private boolean mNeedAnim;
    private int mAnimIn;
    private int mAnimOut;

    public RouterGo() {
    }

    public RouterGo(Context context, Uri uri) {
        this(context, uri, null);
    }

    public RouterGo(Context context, Uri uri, Bundle bundle) {
        mContext = context;
        mUri = uri;
        mBundle = bundle;
    }

    /**
     * Copies every Builder field, including the closed state and the feedback text.
     */
    public RouterGo(Builder builder) {
        mContext = builder.mContext;
        mUri = builder.mUri;
        mRequestCode = builder.mRequestCode;
        mNewTask = builder.mNewTask;
        mBundle = builder.mBundle;
        mNeedAnim = builder.mNeedAnim;
        mAnimIn = builder.mAnimIn;
        mAnimOut = builder.mAnimOut;
        mExtraFlag = builder.mExtraFlag;
        closed = builder.closed;
        feedBack = builder.feedBack;
    }

    public Uri getUri() {
        return mUri;
    }

    public Context getContext() {
        return mContext;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Builder.extraFlag ORs into a zero start value, so the copied flag value comes out unchanged.
     */
    public Builder newBuilder() {
        return new Builder(mContext, mUri).animIn(this.mAnimIn)
                                          .animOut(this.mAnimOut)
                                          .bundle(this.mBundle)
                                          .extraFlag(this.mExtraFlag)
                                          .feedBack(this.feedBack)
                                          .needAnim(this.mNeedAnim)
                                          .newTask(this.mNewTask)
                                          .requestCode(this.mRequestCode);
    }

    /**
     * Marks the request so that every later go() returns false without starting anything.
     */
    public void close() {
        closed = true;
    }

    /**
     * Cancels the request as close() does and also keeps a message, which newBuilder() carries
     * into the copy.
     */
    public void close(String feedBack) {
        close();
        this.feedBack = feedBack;
    }

    /**
     * Package-private; returns true only after the start call returns without throwing, and the
     * closed check comes before the null checks.
     */
    boolean go() {
        if (closed) {
            return false;
        }
        if (mUri == null || mContext == null) {
            return false;
        }

        try {
            // ACTION_VIEW with the Uri as data lets the system pick the target Activity by its
            // intent filters.
            Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
            if (this.mBundle != null) {
                intent.putExtras(mBundle);
            }
            // 额外启动策略
            if (mExtraFlag != 0) {
                // addFlags ORs into the Intent, so these flags combine with FLAG_ACTIVITY_NEW_TASK
                // below instead of replacing it.
                intent.addFlags(mExtraFlag);
            }
            //启动策略
            if (mNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Activity contexts always go through startActivityForResult, even with the -1
            // default; other contexts ignore the request code and the animations.
            if (mContext instanceof Activity) {
                // overridePendingTransition has to follow the start call so that it applies to
                // this transition.
                if (mNeedAnim) {
                    ((Activity) mContext).startActivityForResult(intent, mRequestCode);
                    ((Activity) mContext).overridePendingTransition(mAnimIn, mAnimOut);
                } else {
                    ((Activity) mContext).startActivityForResult(intent, mRequestCode);
                }
            } else {
                // Starting from a non-Activity context generally needs FLAG_ACTIVITY_NEW_TASK,
                // which is set through newTask; if the platform throws here, the catch below
                // handles it.
                mContext.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            // Any failure, such as ActivityNotFoundException when nothing handles the Uri, is
            // printed and reported as false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查通过路由传递的URI或者bundle中的参数是否为NoNull
     *
     * @param keys 需要检查的参数名称
     * @return true:全不为空;false:有一个为空或者无
     */
    public boolean isParamNoNull(String... keys) {
        // With no keys there is nothing to check, so the result is true.
        if (keys == null || keys.length == 0) {
            return true;
        }
        List<String> keyList = new ArrayList<>();
        Collections.addAll(keyList, keys);
        return isParamNoNull(keyList);
    }

    /**
     * 检查通过路由传递的URI或者bundle中的参数是否为NoNull
     *
     * @param keyList 需要检查的参数名称
     * @return true:全不为空;false:有一个为空或者无
     */
    private boolean isParamNoNull(List<String> keyList) {
        boolean isParamNoNull = true;
        Uri uri = mUri;
        Bundle bundle = mBundle;
        if (keyList != null) {
            for (String key : keyList) {
                // A key passes if the Bundle holds a non-null value for it or the Uri has a
                // non-empty query value; e.g. with no Bundle and a query of ?id=&name=a, checking
                // id fails while name passes.
                if ((bundle == null || bundle.get(key) == null) && (uri == null || TextUtils.isEmpty(uri.getQueryParameter(key)))) {
                    isParamNoNull = false;
                    break;
                }
            }
        }
        return isParamNoNull;
    }

    /**
     * 将通过Uri传过来的参数转换到bundle中<br>
     * 注意：只支持一个名称对应一个值的情况，如果某个get参数进行了同名多个传递，那么该参数只取第一个
     */
    public void paramOnlyInBundle() {
        // With no map, every non-empty query parameter is copied as a String.
        paramOnlyInBundle(null);
    }

    /**
     * 根据给定的类型，将通过Uri传过来的参数转换到bundle中<br>
     * 注意：只支持一个名称对应一个值的情况，如果某个get参数进行了同名多个传递，那么该参数只取第一个
     *
     * @param paramClazzCastMap 需要转换的字段，key为字段名，value为字段值的Class类型<br>
     *                          map中key是转换参数的key，value是参数的类型<br>
     *                          内部根据value的类型，会将value值强转为对应的类型,<br>
     *                          如果key的类型是基本数据类型+String，那么将value直接转为指定的基本类型或者String<br>
     *                          如果key的类型是基本数据类型+String+Parcelable的数组，那么将value用GSON转为相应的数组类型<br>
     *                          如果key的类型是Parcelable或Serializable对象，将value用GSON解析为对象<br>
     */
    public void paramOnlyInBundle(@Nullable Map<String, Class<?>> paramClazzCastMap) {
        // The result is merged into mBundle, so query values overwrite Bundle entries of the same
        // name; a null result, from no Uri or no query, leaves mBundle untouched.
        Bundle onlyInBundle = paramUri2Bundle(mUri, paramClazzCastMap, null);
        if (onlyInBundle != null) {
            if (mBundle == null) {
                mBundle = onlyInBundle;
            } else {
                mBundle.putAll(onlyInBundle);
            }
        }
    }

    /**
     * 根据给定的类型，将通过Uri传过来的参数转换到bundle中<br>
     * 注意：只支持一个名称对应一个值的情况，如果某个get参数进行了同名多个传递，那么该参数只取第一个
     *
     * @param paramTypeTokenCastMap 需要转换的字段，key为字段名，value为字段值的数据类型<br>
     *                              map中key是转换参数的key，value是参数的类型<br>
     *                              内部根据value的类型，会将value值强转为对应的类型,<br>
     *                              paramTypeTokenCastMap val仅支持Serializable的扩展子类<br>
     *                              如果val是Serializable的扩展子类，对value使用GSON解析<br>
     */
    public void paramModlesSetOnlyInBundle(@Nullable Map<String, TypeToken<? extends Serializable>> paramTypeTokenCastMap) {
        // Same merge as paramOnlyInBundle, but the values are built from TypeTokens.
        Bundle onlyInBundle = paramUri2Bundle(mUri, null, paramTypeTokenCastMap);
        if (onlyInBundle != null) {
            if (mBundle == null) {
                mBundle = onlyInBundle;
            } else {
                mBundle.putAll(onlyInBundle);
            }
        }
    }

    /**
     * 根据给定的类型，将通过Uri传过来的参数转换到bundle中<br>
     * 注意：只支持一个名称对应一个值的情况，如果某个get参数进行了同名多个传递，那么该参数只取第一个
     *
     * @param uri                        需要转换的链接Uri
     * @param simpleParamClazzCastMap    {@link #paramOnlyInBundle(Map)}
     * @param complexParamClazzCastMap   {@link #paramModlesSetOnlyInBundle(Map)}
     */
    @Nullable
    private static Bundle paramUri2Bundle(Uri uri,
                                          @Nullable Map<String, Class<?>> simpleParamClazzCastMap,
                                          @Nullable Map<String, TypeToken<? extends Serializable>> complexParamClazzCastMap) {
        // Returns null for a null Uri or for one without query parameters; otherwise it returns a
        // Bundle, which is empty when every value is empty.
        if (uri != null) {
            Set<String> keySet = uri.getQueryParameterNames();
            if (keySet != null && keySet.size() != 0) {
                Bundle onlyInBundle = new Bundle();
                String queryParam;
                for (String key : keySet) {
                    // getQueryParameter returns the decoded first value of a repeated name, e.g.
                    // ?a=1&a=2 gives "1".
                    queryParam = uri.getQueryParameter(key);
                    // Empty values are skipped here, so the converters below never receive an
                    // empty string.
                    if (!TextUtils.isEmpty(queryParam) && !onlyInBundle.containsKey(key)) {

                        try {
                            // Once either map is given, only keys listed in a map are copied and
                            // other query parameters are dropped; with both maps null, every
                            // parameter is copied as a String. E.g. ?id=5&name=a with the map {id:
                            // int.class} yields only an int id of 5.
                            if (simpleParamClazzCastMap != null && simpleParamClazzCastMap.get(key) != null) {
                                // 简单类型参数bundle传递
                                setSimpleClassBundle(simpleParamClazzCastMap.get(key), onlyInBundle, key, queryParam);
                            } else if (complexParamClazzCastMap != null && complexParamClazzCastMap.get(key) != null) {
                                // 复杂类型参数bundle传递
                                setComplexClassBundle(complexParamClazzCastMap.get(key), onlyInBundle, key, queryParam);
                            } else if (simpleParamClazzCastMap == null && complexParamClazzCastMap == null) {
                                // 纯字符串参数bundle传递
                                onlyInBundle.putString(key, queryParam);
                            }
                        } catch (Exception e) {
                            // A failed conversion, such as a NumberFormatException or a Gson parse
                            // error, skips only this key, and the loop goes on.
                            e.printStackTrace();
                        }
                    }
                }
                return onlyInBundle;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 设置简单参数通过bundle传递
     *
     * @param modlelClass  bundle传递的Class类型
     * @param bundle       指定的Bundle
     * @param key          名称
     * @param value        Uri参数值
     */
    private static void setSimpleClassBundle(@NonNull Class<?> modlelClass,
                                                            @NonNull Bundle bundle,
                                                            @NonNull String key,
                                                            @NonNull String value) {
        // Gson is used only for arrays and object types; scalar values are parsed with the wrapper
        // valueOf methods.
        Gson gson = HDSingleInstance.getGson();
        if (String.class == modlelClass) {
            bundle.putString(key, value);
        } else if (modlelClass.isPrimitive()) {
            // 基本数据类型
            if (char.class == modlelClass) {
                // Only the first character is kept, e.g. "abc" stores 'a'; the caller has already
                // ruled out an empty value.
                bundle.putChar(key, value.toCharArray()[0]);
            } else if (boolean.class == modlelClass) {
                // Boolean.valueOf gives true only for "true" in any letter case; any other text,
                // e.g. "1", becomes false instead of failing.
                bundle.putBoolean(key, Boolean.valueOf(value));
            } else if (int.class == modlelClass) {
                // Non-numeric or out-of-range text throws NumberFormatException, which
                // paramUri2Bundle catches.
                bundle.putInt(key, Integer.valueOf(value));
            } else if (short.class == modlelClass) {
                bundle.putShort(key, Short.valueOf(value));
            } else if (long.class == modlelClass) {
                bundle.putLong(key, Long.valueOf(value));
            } else if (float.class == modlelClass) {
                bundle.putFloat(key, Float.valueOf(value));
            } else if (double.class == modlelClass) {
                bundle.putDouble(key, Double.valueOf(value));
            } else if (byte.class == modlelClass) {
                bundle.putByte(key, Byte.valueOf(value));
            }
        } else if (modlelClass.isArray()) {
            // 数组
            Class<?> elementClazz = modlelClass.getComponentType();
            // Array values are parsed from JSON array text; wrapper element types are accepted but
            // always stored as primitive arrays, e.g. Integer[].class with "[1,2,3]" stores
            // int[]{1,2,3}.
            if (elementClazz.isPrimitive() || isWrapClass(elementClazz)) {

                // 基本数据类型数组
                if (Character.class == elementClazz || char.class == elementClazz) {
                    char[] charArr = gson.fromJson(value, char[].class);
                    bundle.putCharArray(key, charArr);
                } else if (Boolean.class == elementClazz || boolean.class == elementClazz) {
                    boolean[] booleanArr = gson.fromJson(value, boolean[].class);
                    bundle.putBooleanArray(key, booleanArr);
                } else if (Integer.class == elementClazz || int.class == elementClazz) {
                    int[] intArr = gson.fromJson(value, int[].class);
                    bundle.putIntArray(key, intArr);
                } else if (Short.class == elementClazz || short.class == elementClazz) {
                    short[] shortArr = gson.fromJson(value, short[].class);
                    bundle.putShortArray(key, shortArr);
                } else if (Long.class == elementClazz || long.class == elementClazz) {
                    long[] longArr = gson.fromJson(value, long[].class);
                    bundle.putLongArray(key, longArr);
                } else if (Float.class == elementClazz || float.class == elementClazz) {
                    float[] floatArr = gson.fromJson(value, float[].class);
                    bundle.putFloatArray(key, floatArr);
                } else if (Double.class == elementClazz || double.class == elementClazz) {
                    double[] doubleArr = gson.fromJson(value, double[].class);
                    bundle.putDoubleArray(key, doubleArr);
                } else if (Byte.class == elementClazz || byte.class == elementClazz) {
                    byte[] byteArr = gson.fromJson(value, byte[].class);
                    bundle.putByteArray(key, byteArr);
                }
            } else if (String.class == elementClazz) {
                //String数组
                String[] stringArr = gson.fromJson(value, String[].class);
                // Expects a JSON array of strings such as ["a","b"].
                bundle.putStringArray(key, stringArr);
            } else if (Parcelable.class.isAssignableFrom(elementClazz)) {
                // 序列化对象数组
                Parcelable[] parcelableArr = (Parcelable[]) gson.fromJson(value, modlelClass);
                bundle.putParcelableArray(key, parcelableArr);
            } else {
                // 不支持其他类型的数组
                throw new IllegalArgumentException("Bundle当前支持基本数据类型+String+Parcelable 的数组参数转换");
            }
        } else {
            if (modlelClass == SparseArray.class) {
                Type modlelClazzGenericSuperType = modlelClass.getGenericSuperclass();
                if (modlelClazzGenericSuperType instanceof ParameterizedType) {
                    Type type = ((ParameterizedType) modlelClazzGenericSuperType).getActualTypeArguments()[0];
                    if (Parcelable.class.isAssignableFrom((Class<?>) type)) {
                        SparseArray<? extends Parcelable> parcelableSparseArray = (SparseArray<? extends Parcelable>) gson.fromJson(value, modlelClass);
                        bundle.putSparseParcelableArray(key, parcelableSparseArray);
                    }
                }
                throw new IllegalArgumentException("Bundle只支持SparseArray<? extends Parcelable>");
            } else if (Parcelable.class.isAssignableFrom(modlelClass)) {
                // 序列化对象
                Parcelable parcelable = (Parcelable) gson.fromJson(value, modlelClass);
                bundle.putParcelable(key, parcelable);
            } else if (Serializable.class.isAssignableFrom(modlelClass)) {
                // 序列化对象
                Serializable serializable = (Serializable) gson.fromJson(value, modlelClass);
                // This check comes after Parcelable, so a class that implements both is stored as
                // Parcelable; a class that is neither writes nothing for the key.
                bundle.putSerializable(key, serializable);
            }
        }
    }

    /**
     * 设置复杂参数通过bundle传递
     *
     * @param typeToken  bundle传递的数据类型
     * @param bundle     指定的Bundle
     * @param key        名称
     * @param value      Uri参数值
     */
    private static void setComplexClassBundle(@NonNull TypeToken<? extends Serializable> typeToken,
                                                             @NonNull Bundle bundle,
                                                             @NonNull String key,
                                                             @NonNull String value) {
        // TypeToken keeps generic arguments, so e.g. new TypeToken<ArrayList<String>>(){} with
        // ["a","b"] builds an ArrayList of Strings instead of untyped elements.
        Gson gson = HDSingleInstance.getGson();
        // 序列化对象
        Serializable serializable = gson.fromJson(value, typeToken.getType());
        bundle.putSerializable(key, serializable);
    }

    /**
     * 辅助工具,判断是否是基本数据类型封装的Class
     *
     * @param clz 需要判断的Class
     * @return true,如果是基本数据类型封装的Class
     */
    private static boolean isWrapClass(Class clz) {
        try {
            // Wrapper classes expose a public static TYPE field that holds their primitive class,
            // e.g. Integer.TYPE is int.class; classes without that field throw, which gives false.
            return ((Class) clz.getField("TYPE").get(null)).isPrimitive();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Collects the same settings as RouterGo with the same defaults; each setter returns the
     * Builder for chaining, and build() copies the values into a new RouterGo.
     */
    public static class Builder {
        private Context mContext;
        private Uri mUri;
        private int mRequestCode = -1;
        private boolean mNewTask;
        private Bundle mBundle;
        private int mExtraFlag = 0;
        private boolean closed;
        private String feedBack;

        private boolean mNeedAnim;
        private int mAnimIn;
        private int mAnimOut;

        public Builder() {
        }

        public Builder(Context context, Uri uri) {
            mContext = context;
            mUri = uri;
        }

        public Builder context(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public Builder uri(Uri uri) {
            this.mUri = uri;
            return this;
        }

        public Builder bundle(Bundle bundle) {
            this.mBundle = bundle;
            return this;
        }

        /**
         * The value is unboxed on assignment; true makes go() on the built request return false.
         */
        public Builder close(Boolean closed) {
            this.closed = closed;
            return this;
        }

        public Builder extraFlag(int mExtraFlag) {
            // Flags accumulate with OR across calls, e.g. 0x1 and then 0x2 give 0x3; passing 0
            // changes nothing, so a flag that was added cannot be removed.
            this.mExtraFlag |= mExtraFlag;
            return this;
        }

        /**
         * Used only when the context is an Activity; a negative value asks for no result.
         */
        public Builder requestCode(int requestCode) {
            this.mRequestCode = requestCode;
            return this;
        }

        /**
         * 是否启动新的Task
         *
         * @param newTask true,启动新的Task<br>
         *                false,不启动新的Task<br>
         */
        public Builder newTask(boolean newTask) {
            this.mNewTask = newTask;
            return this;
        }

        /**
         * 是否携带要启动页面的启动动画
         *
         * @param needAnim true,携带动画<br>
         *                 false,不携带动画默认行为<br>
         */
        public Builder needAnim(boolean needAnim) {
            this.mNeedAnim = needAnim;
            return this;
        }

        /**
         * 覆盖页面主动的进入动画
         *
         * @param animIn 进入页面的动画资源
         */
        public Builder animIn(@AnimRes int animIn) {
            this.mAnimIn = animIn;
            return this;
        }

        /**
         * 覆盖页面退出时的动画
         *
         * @param animOut 退出页面的动画资源
         */
        public Builder animOut(@AnimRes int animOut) {
            this.mAnimOut = animOut;
            return this;
        }

        /**
         * 设置处理结果反馈
         *
         * @param feedBack 处理结果反馈
         */
        public Builder feedBack(String feedBack) {
            this.feedBack = feedBack;
            return this;
        }

        public RouterGo build() {
            return new RouterGo(this);
        }
    }

}
