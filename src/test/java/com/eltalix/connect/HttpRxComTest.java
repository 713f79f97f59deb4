/*
 * Checks HttpRxCom's subscribe helpers, which take Flowables of HttpResult. An answer with
 * error_no 0 and data goes to IHttpCallBack.onSuccess; anything else becomes onFail, sometimes
 * with a toast. setUp swaps the io scheduler for trampoline, and the main looper is idled after
 * each subscribe, so every callback has run before its asserts. Recorder keeps the last data and
 * error it was handed.
 */
package com.eltalix.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.bean.BaseNetDataContainer;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.connect.uicallback.IHttpCallBack;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** How connect turns a server answer into a callback result or an ApiException and a toast. */
@RunWith(RobolectricTestRunner.class)
public class HttpRxComTest {

    /**
     * A minimal BaseNetData payload, whose identity the tests compare with assertSame.
     */
    static class Course extends BaseNetData {
        @Override
        public boolean hasMoreData() {
            return false;
        }
    }

    /**
     * data is an Object so that the merged-request tests can read a BaseNetDataContainer from it.
     */
    static class Recorder<E extends BaseNetData> implements IHttpCallBack<E> {
        Object data;
        Throwable error;

        @Override
        public void onSuccess(int code, E data) {
            this.data = data;
        }

        @Override
        public void onFail(int code, Throwable e) {
            this.error = e;
        }
    }

    /**
     * Builds an answer shaped like the server's; data may be null to model an answer without a
     * payload.
     */
    private static HttpResult<Course> answer(int errorNo, String errorMsg, Course data) {
        HttpResult<Course> result = new HttpResult<>();
        result.setError_no(errorNo);
        result.setError_msg(errorMsg);
        result.setData(data);
        return result;
    }

    private static String lastToastText() {
        // Reads the latest toast's text from the tv_message view of its custom layout. This throws
        // if the toast does not use that layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
    }

    @Before
    public void setUp() {
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void successfulAnswerHandsItsDataToTheCallbackWithTheRequestCode() {
        Course course = new Course();
        Recorder<Course> callback = new Recorder<>();

        HttpRxCom.subscribeWithErrorCode(Flowable.just(answer(0, "success", course)), callback, 7);
        ShadowLooper.idleMainLooper();

        assertSame(course, callback.data);
        // The code passed to subscribeWithErrorCode is stamped on the data object itself, not only
        // handed to onSuccess.
        assertEquals(7, course.getRequestCode());
        assertNull(callback.error);
    }

    @Test
    public void serverErrorBecomesApiExceptionAndItsMessageIsShown() {
        Recorder<Course> callback = new Recorder<>();

        // With the flag true, the failure is toasted. error_no 1002 and its message end up in the
        // ApiException and in the toast.
        HttpRxCom.subscribeWithFlag(Flowable.just(answer(1002, "课程已下架", new Course())), callback, true);
        ShadowLooper.idleMainLooper();

        assertNull(callback.data);
        assertTrue(callback.error instanceof ApiException);
        assertEquals(1002, ((ApiException) callback.error).getErrorCode());
        assertEquals("课程已下架", lastToastText());
    }

    @Test
    public void answerWithoutDataFails() {
        Recorder<Course> callback = new Recorder<>();

        // error_no 0 with null data still fails, with a fixed message naming the missing E.
        HttpRxCom.subscribeWithCallback(Flowable.just(answer(0, "success", null)), callback);
        ShadowLooper.idleMainLooper();

        assertEquals("数据异常[HttpResult<E>:E e]", callback.error.getMessage());
    }

    @Test
    public void mergedRequestsKeepTheDataOfThoseThatSucceeded() {
        Course first = new Course();
        Recorder<Course> callback = new Recorder<>();

        // Two merged requests. The one with error 500 and no data is left out, and only the first
        // request's data is gathered into a BaseNetDataContainer.
        HttpRxCom.subscribeWithCallbackFlags(callback, false,
                Flowable.just(answer(0, "success", first)), Flowable.just(answer(500, "a", null)));
        ShadowLooper.idleMainLooper();

        BaseNetDataContainer container = (BaseNetDataContainer) callback.data;
        assertEquals(1, container.getBaseNetDataList().size());
        assertSame(first, container.getBaseNetDataList().get(0));
    }

    @Test
    public void mergedRequestsThatAllFailReportEveryError() {
        Recorder<Course> callback = new Recorder<>();

        HttpRxCom.subscribeWithCallbackFlags(callback, false,
                Flowable.just(answer(500, "a", null)), Flowable.just(answer(401, null, null)));
        ShadowLooper.idleMainLooper();

        ApiException error = (ApiException) callback.error;
        assertEquals(-1, error.getErrorCode());
        // When every request fails, the error code is -1 and the message lists each failure as
        // {[index|error_no]message} in request order, with a null message written as NULL. Here
        // that gives index 0 with 500 and "a", then index 1 with 401 and no message.
        assertEquals("{[0|500]a}{[1|401]NULL}", error.getMessage());
    }

    @Test
    public void transportFailureIsToldAsANetworkProblem() {
        Recorder<Course> callback = new Recorder<>();

        // A transport exception reaches onFail unchanged, while the toast explains it as a network
        // timeout.
        HttpRxCom.subscribeWithFlag(Flowable.<HttpResult<Course>>error(new SocketTimeoutException()), callback, true);
        ShadowLooper.idleMainLooper();

        assertTrue(callback.error instanceof SocketTimeoutException);
        assertEquals("网络超时，请检查您的网络状态", lastToastText());
    }
}
