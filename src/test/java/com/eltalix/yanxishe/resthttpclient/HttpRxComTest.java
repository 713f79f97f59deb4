/*
 * Checks error delivery and JSON posting for the HttpRxCom and HttpRestManager classes of the same
 * names in two packages. setUp gives ApplicationContextHolder the Robolectric application and
 * makes io work run on the calling thread, so doApi's work finishes inside the call. Toasts and
 * main-thread callbacks then run when the main looper idles. Coin is a minimal data type and
 * Recorder is a callback that keeps the last failure. SubtitleEffects repeats one call so the
 * newer manager can send it to the backend's address.
 */
package com.eltalix.yanxishe.resthttpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.yanxishe.modules.course.replay.api.ReplayRequestApi;
import com.eltalix.yanxishe.modules.course.replay.entity.SubTitleData;
import com.eltalix.yanxishe.modules.course.replay.entity.SubtitleParam;

import backend.BackendServer;
import host.Device;
import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * A server error through the older HttpRxComs reaches their subscriber as the error it knows; a JSON
 * body posted through the older clients reaches the server as it was written.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRxComTest {

    /**
     * Carries no fields; only the result's error code and message matter to these tests.
     */
    static class Coin extends BaseNetData {
        @Override
        public boolean hasMoreData() {
            return false;
        }
    }

    static class Recorder implements IHttpCallBack<Coin> {
        /**
         * Null until onFail runs; onSuccess records nothing, so a success leaves it null.
         */
        Throwable error;

        @Override
        public void onSuccess(int code, Coin data) {
        }

        @Override
        public void onFail(int code, Throwable e) {
            error = e;
        }
    }

    /** ReplayRequestApi's subtitle-effects call, sent to the backend stand-in by its address. */
    interface SubtitleEffects {
        @POST
        Flowable<HttpResult<SubTitleData>> post(@Url String url, @Body SubtitleParam param);
    }

    private static HttpResult<Coin> serverError() {
        HttpResult<Coin> result = new HttpResult<>();
        // The error number and message sit beside a non-null data object, so the failure has to
        // come from the error fields alone.
        result.setError_no(1002);
        result.setError_msg("金币不足");
        result.setData(new Coin());
        return result;
    }

    @Before
    public void setUp() {
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // Runs io-scheduled work immediately, so the error reaches the callback before the looper
        // is idled; tearDown resets this.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void serverErrorShowsTheServersMessage() {
        Recorder callback = new Recorder();

        // The trailing true asks this client to show the server's message as a toast, which is
        // checked below.
        HttpRxCom.doApi(Flowable.just(serverError()), callback, true);
        ShadowLooper.idleMainLooper();

        assertTrue(callback.error instanceof ApiException);
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureWithoutCallbackStaysOutOfTheGlobalHandler() {
        List<Throwable> undelivered = new ArrayList<>();
        // Errors that no subscriber handles land in the global handler; an empty list shows doApi
        // without a callback still consumed the failure.
        RxJavaPlugins.setErrorHandler(undelivered::add);

        HttpRxCom.doApi(Flowable.<HttpResult<Coin>>error(new IOException("offline")));

        assertTrue(undelivered.isEmpty());
    }

    @Test
    public void olderClientKeepsTheCodeAndShowsNoToastUnlessAsked() {
        Recorder callback = new Recorder();

        // Called without a toast flag, the older client must still pass on an ApiException
        // carrying the server's code.
        com.eltalix.yanxishe.httpclient.HttpRxCom.doApi(Flowable.just(serverError()), callback);
        ShadowLooper.idleMainLooper();

        assertEquals(1002, ((ApiException) callback.error).getErrorCode());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void olderClientsPostJsonIntegersAsIntegers() {
        BackendServer backend = BackendServer.start();
        try {
            Device.connect(backend);
            // Only the last argument is set; both asserts expect the reply's original_type to come
            // back as 1.
            SubtitleParam original = new SubtitleParam(null, null, null, 1);

            assertEquals(1, com.eltalix.yanxishe.httpclient.HttpRestManager.getInstance().create(ReplayRequestApi.class)
                    .getSubtitleEffects(original).blockingFirst().getData().getOriginal_type());
            // This client has no host rewrite, so it is given the stand-in's address.
            assertEquals(1, HttpRestManager.getInstance().create(SubtitleEffects.class)
                    .post(backend.baseUrl() + "/video_subtitles_effects", original).blockingFirst().getData().getOriginal_type());
        } finally {
            // Stopped in finally so a failing assert still shuts the server down.
            backend.stop();
        }
    }
}
