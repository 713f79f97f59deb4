/*
 * Robolectric test of the channel picker. setUp connects the device to a fresh backend and starts
 * the application, makes RxJava's io scheduler run work inline on the calling thread, then signs
 * in. The test routes to the picker, waits for the four channels, and lays the list out so that
 * its rows have view holders. It then clicks the second row, presses back, and checks the channel
 * in the result intent.
 */
package com.eltalix.yanxishe.modules.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.person.R;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the user heard of the app (asked by the customer-service chat's form through its route): the server's channels, the chosen one handed back. */
@RunWith(RobolectricTestRunner.class)
public class KnowChannelActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // The context holder is set before the application starts and before the device is
        // connected.
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        MainScreen.startApplication(getClass());
        // With trampoline, io work runs at once on the calling thread; reset in tearDown puts the
        // normal schedulers back for other tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.signInByServer("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void theChosenChannelGoesBackToTheCaller() throws Exception {
        KnowChannelActivity activity = MainScreen.route(Router.getInstance().build(KnowChannelActivity.ROUTER_PATH),
                KnowChannelActivity.class).get();
        RecyclerView channels = activity.findViewById(R.id.rv_channel);
        // Waits until all four channels from the server are in the adapter.
        idleUntil(() -> channels.getAdapter().getItemCount() == 4);
        // Unspecified measure specs and a 1080x1920 layout create the rows;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        channels.measure(0, 0);
        channels.layout(0, 0, 1080, 1920);
        assertEquals("微信公众号", ((TextView) channels.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.item_channel)).getText().toString());

        // The click on the second row followed by the back press leaves the chosen channel in the
        // result intent under KEY_CHANNEL.
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.onBackPressed();

        assertEquals("微信公众号", shadowOf(activity).getResultIntent().getStringExtra(KnowChannelActivity.KEY_CHANNEL));
    }
}
