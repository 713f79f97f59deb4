/*
 * Turns a response body into an object. The body text is read once, re-encoded with the response
 * charset (UTF-8 when none is given) and parsed by the Gson type adapter. Any failure is reported
 * with the @GET or @POST path the factory passes in, which may be null, and is then rethrown.
 */
package com.eltalix.connect.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.eltalix.debug.klog.KLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Convert a JSON response body to an object
 */
public class HDGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;
    private final String url;

    public HDGsonResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter, String url) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
        this.url = url;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String result = value.string();
        try{
            MediaType contentType = value.contentType();
            Charset charset = contentType == null ? null : contentType.charset();
            if (charset == null) charset = Charset.forName("UTF-8");
            ByteArrayInputStream inputStream = new ByteArrayInputStream(result.getBytes(charset));
            InputStreamReader reader = new InputStreamReader(inputStream, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            T ret = typeAdapter.read(jsonReader);
            // Rejects trailing content: for a body such as {"a":1} 2 the adapter stops after the
            // object, and the next token is a number rather than END_DOCUMENT.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed ===>" + result);
            }
            return ret;
        }catch (Exception e){
            // Reports under code 20000 with the path or a fallback label and appends the raw body
            // to the message; rethrowing lets Retrofit still see the failure.
            KLog.reportError(
                    "20000",
                    url==null?"unkownurl":url,
                            (e.getMessage()+result)
                    ,e);
            throw e;
        }finally {
            value.close();
        }

    }

}
