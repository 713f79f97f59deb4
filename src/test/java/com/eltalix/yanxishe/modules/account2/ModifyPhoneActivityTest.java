/*
 * Routes to the phone page with code_type bind_phone and checks that the button stays off for a
 * number one digit short, turns on for a full one, and on tap asks the server for a code and
 * starts the code screen with biz_type bind_phone. No one is signed in here; setUp only starts and
 * connects the server, starts the application and swaps the io scheduler, and tearDown reverses
 * the swap and stops the server. await polls the main looper for the started intent.
 */
package com.eltalix.yanxishe.modules.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Binding or changing the phone (/setting/modify/phone): a full number asks the server for a code and opens the code screen. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        MainScreen.startApplication(getClass());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    private static <T> T await(Callable<T> value) throws Exception {
        // Polls up to 250 times with 20 ms pauses, about 5 seconds, draining the main looper
        // before each look.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        // A final look after the last pause, then a failing assertion with a clear message if
        // still null.
        T result = value.call();
        assertNotNull("nothing arrived", result);
        return result;
    }

    @Test
    public void aFullNumberGetsACodeAndOpensTheCodeScreen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The code_type extra given here comes back as biz_type on the code screen's intent.
        Router.getInstance().build("/setting/modify/phone").withString("code_type", "bind_phone").navigation(host);
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        ModifyPhoneActivity page = Robolectric.buildActivity(ModifyPhoneActivity.class, intent).setup().get();

        EditText phone = page.findViewById(R.id.et_phone);
        // Ten digits, one short of a full number, so the button must stay disabled.
        phone.setText("1390000000");
        assertFalse(page.findViewById(R.id.button_login).isEnabled());
        // Eleven digits enables the button.
        phone.setText("13900000009");
        assertTrue(page.findViewById(R.id.button_login).isEnabled());
        page.findViewById(R.id.button_login).performClick();

        Intent codeScreen = await(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(AuthCodeActivity.class.getName(), codeScreen.getComponent().getClassName());
        assertEquals("bind_phone", codeScreen.getStringExtra("biz_type"));
        // The server holds a code for the number, which shows the request reached it and was not
        // only a screen change.
        assertNotNull(backend.lastCode("13900000009"));
    }
}
