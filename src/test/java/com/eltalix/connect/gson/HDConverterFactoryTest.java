/*
 * Checks the response converter from HDConverterFactory.create2 against JSON bodies. Number fields
 * sent as the text "" or "null" read as 0, and number text that parses reads as its value. With
 * Config.IS_DEV_ENV set, a number sent as text is rejected with JsonSyntaxException. IS_DEV_ENV is
 * a process-wide static, so tearDown sets it back to false after every test.
 */
package com.eltalix.connect.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.debug.Config;
import com.google.gson.JsonSyntaxException;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** The number adapters of the Retrofit converter: blank numbers read as 0, except in the dev env. */
@RunWith(RobolectricTestRunner.class)
public class HDConverterFactoryTest {

    /**
     * Has one field of each number kind, primitive int, long and double plus a boxed Float, so
     * each adapter is exercised.
     */
    static class Price {
        int count;
        long total;
        double amount;
        Float rate;
    }

    static class Course {
        String title;
    }

    private Converter<ResponseBody, ?> converter;

    @Before
    public void setUp() {
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").build();
        // The Retrofit instance only has to exist to be passed to the factory; no call is ever
        // made through it.
        converter = HDConverterFactory.create2().responseBodyConverter(Price.class, new Annotation[0], retrofit);
    }

    @After
    public void tearDown() {
        Config.IS_DEV_ENV = false;
    }

    private Price read(String json) throws Exception {
        return (Price) converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void blankAndNullTextNumbersReadAsZero() throws Exception {
        Price price = read("{\"count\":\"\",\"total\":\"null\",\"amount\":\"\",\"rate\":\"null\"}");

        assertEquals(0, price.count);
        assertEquals(0L, price.total);
        assertEquals(0.0, price.amount, 0.0);
        // The boxed Float reads as 0 too, not as null.
        assertEquals(0f, price.rate, 0f);
    }

    @Test
    public void unreadableNumberReadsAsZeroOutsideTheDevEnv() throws Exception {
        // "1.5" is not a valid int, and outside the dev env it reads as 0 instead of failing; "12"
        // reads as 12.
        assertEquals(0, read("{\"count\":\"1.5\"}").count);
        assertEquals(12, read("{\"count\":\"12\"}").count);
    }

    @Test
    public void devEnvRejectsNumbersSentAsText() throws Exception {
        Config.IS_DEV_ENV = true;

        // A real JSON number still reads in the dev env; only the quoted form fails.
        assertEquals(12, read("{\"count\":12}").count);
        try {
            read("{\"count\":\"12\"}");
            fail("a number sent as text passed in the dev env");
        } catch (JsonSyntaxException expected) {
        }
    }

    @Test
    public void textInTheBodysCharsetReadsAsSent() throws Exception {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").build();
        Converter<ResponseBody, ?> courses = HDConverterFactory.create2().responseBodyConverter(Course.class, new Annotation[0], retrofit);

        // ResponseBody.create encodes the text in the declared GBK charset. The title comes back
        // intact only if the converter decodes with the body's charset rather than a fixed one.
        Course course = (Course) courses.convert(ResponseBody.create(MediaType.parse("application/json; charset=GBK"), "{\"title\":\"课程\"}"));

        assertEquals("课程", course.title);
    }
}
