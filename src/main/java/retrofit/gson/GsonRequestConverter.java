/*
 * Serializes a value as a JSON request body. The adapter writes through a Gson JsonWriter into an
 * in-memory Okio buffer encoded as UTF-8. The resulting bytes become a RequestBody labelled
 * application/json; charset=UTF-8.
 */
package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class GsonRequestConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // UTF-8 is written explicitly so the bytes match the charset declared in JSON_MEDIA_TYPE,
        // whatever the platform default is.
        OutputStreamWriter osw = new OutputStreamWriter(buffer.outputStream(), UTF8);
        JsonWriter jsonWriter = gson.newJsonWriter(osw);
        adapter.write(jsonWriter, value);
        // Closing flushes the characters still buffered in the OutputStreamWriter into the Buffer;
        // without it readByteString could return a truncated document.
        jsonWriter.close();
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
