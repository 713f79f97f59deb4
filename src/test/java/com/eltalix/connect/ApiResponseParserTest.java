/*
 * Checks ApiResponseParser on raw JSON strings. parseContent returns the parsed object for
 * error_no 0. For error_no 403 it returns null and posts one SessionInvalidEvent on RxBus.
 * parseContentChecked with its last two flags false and true hands the 403 answer back untouched
 * and posts nothing. setUp registers the Robolectric application with ApplicationContextHolder
 * before any parse.
 */
package com.eltalix.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.event.RxBus;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.connect.event.SessionInvalidEvent;

import io.reactivex.subscribers.TestSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Answers parsed by hand: what comes back, and when the session is declared invalid. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseParserTest {

    @Before
    public void setUp() {
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void successfulAnswerIsReturned() {
        BaseContent content = ApiResponseParser.getInstance().parseContent("{\"error_no\":0,\"error_msg\":\"ok\"}", BaseContent.class);

        assertEquals("ok", content.getError_msg());
    }

    @Test
    public void error403DeclaresTheSessionInvalid() {
        // Subscribed before parsing so the event posted during parseContent is captured.
        TestSubscriber<SessionInvalidEvent> events = RxBus.getInstance().observeEvents(SessionInvalidEvent.class).test();

        BaseContent content = ApiResponseParser.getInstance().parseContent("{\"error_no\":403,\"error_msg\":\"登录已失效\"}", BaseContent.class);

        assertNull(content);
        events.assertValueCount(1);
        // The event's reason is the answer's error_msg, passed through as sent.
        assertEquals("登录已失效", events.values().get(0).getResaon());
    }

    @Test
    public void errorAnswerIsReturnedWhenTheCallerChecksItItself() {
        TestSubscriber<SessionInvalidEvent> events = RxBus.getInstance().observeEvents(SessionInvalidEvent.class).test();

        BaseContent content = ApiResponseParser.getInstance().parseContentChecked("{\"error_no\":403,\"error_msg\":\"登录已失效\"}", BaseContent.class, false, true);

        assertEquals(403, content.getError_no());
        // With these flags the 403 is left to the caller: no event is posted, and the answer comes
        // back carrying its error_no.
        events.assertNoValues();
    }
}
