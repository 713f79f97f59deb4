/*
 * Parses a response body into T. The whole body is read as a string, decoded with the charset from
 * Content-Type (UTF-8 when none is given), passed through the adapter, and then checked for
 * trailing content. On any failure it reports to ErrorLog with code "20000", the request url and
 * the raw body, then rethrows. The body is closed whether parsing succeeds or fails.
 */
package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.eltalix.debug.klog.ErrorLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;
    private final String url;

    public GsonResponseConverter(Gson gson, TypeAdapter<T> typeAdapter, String url) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
        this.url = url;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        T t = null;
        // The text is read before the try so it stays available for the error message and the
        // report. A failure in this read therefore skips the ErrorLog call.
        String content = body.string();
        try {
            MediaType contentType = body.contentType();
            Charset charset = contentType == null ? null : contentType.charset();
            if (charset == null) {
                charset = Charset.forName("UTF-8");
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes(charset));
            InputStreamReader in = new InputStreamReader(bais, charset);
            JsonReader jsonReader = gson.newJsonReader(in);
            t = typeAdapter.read(jsonReader);
            // Rejects input with extra tokens after the first value, for example {"a":1} {"b":2},
            // by throwing a JsonIOException that carries the full text.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed ===>"+content);
            }
        } catch (Exception e) {
            // The message is the exception message with the raw body appended directly. A null url
            // is reported as "unkownurl".
            ErrorLog.reportThrowableWithMessage("20000", url==null ? "unkownurl" : url, e.getMessage()+content, e);
            throw e;
        } finally {
            //不管什么结果都释放对应的body
            body.close();
        }
        return t;
    }
}
