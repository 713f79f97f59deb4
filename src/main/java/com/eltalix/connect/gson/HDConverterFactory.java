package com.eltalix.connect.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * A {@link Converter.Factory converter} which uses Gson for JSON.
 * <p>
 * Because Gson is so flexible in the types it supports, this converter assumes that it can handle all types. If you are
 * mixing JSON serialization with something else (such as protocol buffers), you must {@linkplain
 * Retrofit.Builder#addConverterFactory(Converter.Factory) add this instance} last to allow the other converters a
 * chance to see their types.
 */
public class HDConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * Private, so instances come only from create2 and gson is never null after construction.
     */
    private HDConverterFactory(Gson gson) {
        Objects.requireNonNull(gson, "gson == null");
        this.gson = gson;
    }

    /**
     * Each adapter is registered for both the boxed and the primitive type, because Gson looks up
     * int.class and Integer.class as separate types. Registering only one would leave the other on
     * Gson's built-in handling.
     */
    public static HDConverterFactory create2() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                .registerTypeAdapter(long.class, new LongDefault0Adapter())
                .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(Float.class, new FloatDefault0Adapter())
                .registerTypeAdapter(float.class, new FloatDefault0Adapter())
                .create();
        return new HDConverterFactory(gson);
    }

    /**
     * This takes every type without checking it. That is why the class note asks for this factory
     * to be added last.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new HDGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // Only the first method annotation is checked. If it is neither @GET nor @POST, url stays
        // null and failures are reported as "unkownurl". The url is the annotation's value as
        // written, not the resolved address.
        String url= null;
        if(annotations != null && annotations.length != 0){
            if(annotations[0] instanceof GET){
                url = ((GET) annotations[0]).value();
            }else if(annotations[0] instanceof POST){
                url =  ((POST) annotations[0]).value();
            }
        }
        // The adapter is resolved once, when Retrofit builds the converter for a service method,
        // not on every response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new HDGsonResponseBodyConverter<>(gson, adapter,url);
    }

}
