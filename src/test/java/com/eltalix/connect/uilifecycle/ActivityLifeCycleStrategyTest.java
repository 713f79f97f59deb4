/*
 * Checks that a request bound to a FragmentActivity's lifecycle is cancelled when the activity is
 * destroyed, both for connect's HttpRxCom and for resthttpclient's HttpRxCom. askThenDestroy
 * drives both tests. It subscribes through a PublishProcessor the test controls, destroys the
 * activity, then emits an answer. It then checks that the processor has no subscribers left, and
 * each test checks that its callback's data is still null.
 */
package com.eltalix.connect.uilifecycle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.connect.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BiConsumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A request bound to an Activity is dropped when the Activity is destroyed, so no answer reaches it: on this
 * client and on the older one (resthttpclient), which binds through its own package's strategies.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifeCycleStrategyTest {

    /**
     * Records data only and ignores failures; only a delivered answer would show up here.
     */
    static class BoundCallback extends CallBackBinder<EmptNetData> {
        EmptNetData data;

        @Override
        public void onSuccess(int code, EmptNetData data) {
            this.data = data;
        }

        @Override
        public void onFail(int code, Throwable e) {
        }
    }

    /**
     * The same recorder, built on the resthttpclient package's CallBackBinder, whose binding
     * method is bindLifeCycle.
     */
    static class OlderBoundCallback extends com.eltalix.yanxishe.resthttpclient.uicallback.CallBackBinder<EmptNetData> {
        EmptNetData data;

        @Override
        public void onSuccess(int code, EmptNetData data) {
            this.data = data;
        }

        @Override
        public void onFail(int code, Throwable e) {
        }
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
    @SuppressWarnings("unchecked")
    public void destroyingTheActivityDropsItsPendingRequest() throws Exception {
        BoundCallback callback = new BoundCallback();
        // Binding ties the callback to the activity's lifecycle before it is handed to
        // subscribeWithCallback.
        FragmentActivity destroyed = askThenDestroy((answers, activity) ->
                HttpRxCom.subscribeWithCallback(answers, callback.bindLifeCycleWithActivity(activity)));
        assertNull(callback.data);
        // Nor does the strategy's reverse map still name the destroyed activity as a request's owner.
        Field reverse = AbsValvaToUiLifeCycleStrategy.class.getDeclaredField("revDisposableMap");
        // The map is a private static field, read by reflection; get(null) works only because it
        // is static. Its values are weak references to owners, so a destroyed activity still
        // listed would show up in this loop.
        reverse.setAccessible(true);
        for (WeakReference<Object> owner : ((Map<Integer, WeakReference<Object>>) reverse.get(null)).values()) {
            assertNotSame(destroyed, owner.get());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theOlderClientDropsItsPendingRequestToo() {
        OlderBoundCallback callback = new OlderBoundCallback();
        askThenDestroy((answers, activity) ->
                com.eltalix.yanxishe.resthttpclient.HttpRxCom.doApi(answers, callback.bindLifeCycle(activity)));
        assertNull(callback.data);
    }

    /** Asks for the bound activity, destroys it, then answers: the request must be gone by then. */
    private static FragmentActivity askThenDestroy(BiConsumer<PublishProcessor<HttpResult<EmptNetData>>, FragmentActivity> ask) {
        // setup() takes the activity to the resumed state, so the request is bound to a live
        // activity.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PublishProcessor<HttpResult<EmptNetData>> answers = PublishProcessor.create();
        ask.accept(answers, controller.get());
        // The subscription must exist before the destroy, or the later no-subscriber check would
        // prove nothing.
        assertTrue(answers.hasSubscribers());

        controller.pause().stop().destroy();
        HttpResult<EmptNetData> answer = new HttpResult<>();
        answer.setData(new EmptNetData());
        // Emitted after the destroy: had the binding not cancelled the request, this answer would
        // reach onSuccess on the next looper idle.
        answers.onNext(answer);
        ShadowLooper.idleMainLooper();

        // The subscription itself must be cancelled, not merely have its delivery suppressed.
        assertFalse(answers.hasSubscribers());
        // Returned so the caller can check the strategy's bookkeeping against the destroyed
        // instance.
        return controller.get();
    }
}
