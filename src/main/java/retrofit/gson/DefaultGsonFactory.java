/*
 * Builds a Retrofit converter factory around one Gson instance. In that instance, the int, long,
 * double and float types, both boxed and primitive, use the adapters from com.eltalix.connect.gson
 * instead of Gson's own. Request bodies are serialized by GsonRequestConverter with the adapter
 * for the parameter type. Response bodies are parsed by GsonResponseConverter, which also receives
 * the path from the method's first annotation so it can be reported on failure. The constructor is
 * private, so createDefault is the only way to get an instance.
 */
package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.eltalix.connect.gson.DoubleDefault0Adapter;
import com.eltalix.connect.gson.FloatDefault0Adapter;
import com.eltalix.connect.gson.IntegerDefault0Adapter;
import com.eltalix.connect.gson.LongDefault0Adapter;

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
 * 默认Gson转换器
 */
public class DefaultGsonFactory extends Converter.Factory {
    private final Gson gson;

    private DefaultGsonFactory(Gson gson) {
        // Fails fast here, so the converters never hold a null Gson.
        this.gson = Objects.requireNonNull(gson, "gson == null");
    }

    public static DefaultGsonFactory createDefault() {
        // Boxed and primitive classes are registered separately because Gson matches registered
        // adapters by exact type. Registering only Integer.class would leave int fields on the
        // built-in adapter.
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
        return new DefaultGsonFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The url stays null when the annotation array is null or empty, or when its first element
        // is neither GET nor POST. For a method whose only annotation is @GET("a/b"), url becomes
        // "a/b".
        String url = null;
        if (annotations != null && annotations.length != 0) {
            if (annotations[0] instanceof GET) {
                url = ((GET) annotations[0]).value();
            } else if (annotations[0] instanceof POST) {
                url = ((POST) annotations[0]).value();
            }
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The url goes only into error reports, never into parsing.
        return new GsonResponseConverter<>(gson, adapter, url);
    }
}
