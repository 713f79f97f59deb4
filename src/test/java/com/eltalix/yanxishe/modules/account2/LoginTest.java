/*
 * Drives the login screens against a server started fresh for each test: a known phone signs in by
 * its code, an unknown phone registers by its code, a wrong code is refused with the server's
 * message, a password signs in, and a forgotten password is set again through a code. Each screen
 * is opened through open, which keeps its controller so tearDown can destroy it, and every result
 * that arrives later is waited for with the local await. requestCode is the shared first step of
 * the code flows.
 */
package com.eltalix.yanxishe.modules.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Login screens against the backend stand-in: by SMS code, by password, a new phone registering by
 * its code, and a wrong code refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer backend;
    /**
     * Every controller opened through open, in opening order; tearDown takes them all down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        backend = BackendServer.start();
        MainScreen.startApplication(getClass());
        Device.connect(backend);
        // Passes a null user so each test starts signed out; the wrong-code test's isLoggedIn
        // check depends on that.
        AccountManager.getInstance().updateUser(null, false);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Screens left open would still lay out when a late answer reaches them in the next test.
        for (ActivityController<?> screen : screens) {
            // Follows the lifecycle order, pause then stop then destroy.
            screen.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void loginByCode() throws Exception {
        Intent codeScreen = requestCode("13800000001");
        // A phone the server already knows gets the login flow.
        assertEquals("login", codeScreen.getStringExtra("biz_type"));

        Activity authCode = open(Robolectric.buildActivity(AuthCodeActivity.class, codeScreen));
        typeCode(authCode, backend.lastCode("13800000001"));

        // AccountManager has no user until sign-in succeeds, so await keeps polling while getUser
        // is null.
        assertEquals("林小舟", await(() -> AccountManager.getInstance().getUser()).getNickname());
    }

    @Test
    public void newPhoneRegistersByItsCode() throws Exception {
        Intent codeScreen = requestCode("13900000009");
        // An unknown phone gets the regist flow instead, and the same code screen creates the
        // account.
        assertEquals("regist", codeScreen.getStringExtra("biz_type"));

        Activity authCode = open(Robolectric.buildActivity(AuthCodeActivity.class, codeScreen));
        typeCode(authCode, backend.lastCode("13900000009"));

        assertEquals("13900000009", await(() -> AccountManager.getInstance().getUser()).getPhone());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        Intent codeScreen = requestCode("13800000001");
        String code = backend.lastCode("13800000001");
        // Picks a code certain to differ from the real one: if the real code is 0000 it types
        // 1111, for any other code it types 0000.
        String wrong = code.equals("0000") ? "1111" : "0000";

        Activity authCode = open(Robolectric.buildActivity(AuthCodeActivity.class, codeScreen));
        typeCode(authCode, wrong);

        // Passes the method reference, which returns null until a toast appears, so await waits
        // for the server's refusal.
        assertEquals("验证码错误", await(LoginTest::latestToastText));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void loginByPassword() throws Exception {
        // Opened with no extras, the same way for every test.
        Activity screen = open(Robolectric.buildActivity(LoginPasswordActivity.class));
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) screen.findViewById(R.id.et_password)).setText("learn2026");
        screen.findViewById(R.id.button_login).performClick();

        assertEquals("周一禾", await(() -> AccountManager.getInstance().getUser()).getNickname());
    }

    @Test
    public void aForgottenPasswordIsSetAgainByThePhonesCode() throws Exception {
        Activity login = open(Robolectric.buildActivity(LoginPasswordActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        // The phone is typed only on the login screen; the forget screen's button is pressed
        // without typing, so the number has to travel in the intent.
        login.findViewById(R.id.tv_forget_password).performClick();
        Activity forgot = open(Robolectric.buildActivity(ForgetPasswordActivity.class, await(() -> shadowOf(login).getNextStartedActivity())));
        forgot.findViewById(R.id.button_login).performClick();
        Intent codeScreen = await(() -> shadowOf(forgot).getNextStartedActivity());
        assertEquals("set_passwd", codeScreen.getStringExtra("biz_type"));

        Activity authCode = open(Robolectric.buildActivity(AuthCodeActivity.class, codeScreen));
        // The code the server sent to the phone typed on the first screen, which shows the number
        // really did arrive.
        typeCode(authCode, backend.lastCode("13800000002"));
        Activity reset = open(Robolectric.buildActivity(ResetPasswordActivity.class, await(() -> shadowOf(authCode).getNextStartedActivity())));
        ((EditText) reset.findViewById(R.id.include_reset1).findViewById(R.id.et_password)).setText("again2026");
        ((EditText) reset.findViewById(R.id.include_reset2).findViewById(R.id.et_password)).setText("again2026");
        reset.findViewById(R.id.button_login).performClick();

        // signed out, the new password leads back to the password login
        assertEquals(LoginPasswordActivity.class.getName(), await(() -> shadowOf(reset).getNextStartedActivity()).getComponent().getClassName());
        // Checks at the server that the new password signs in to the same account.
        assertEquals("100002", MainScreen.signInByServer("13800000002", "again2026").get("uid").getAsString());
    }

    /** Types the phone on the phone login screen and asks for a code; returns the code screen's intent. */
    private Intent requestCode(String phone) throws Exception {
        // Each call opens a new login screen and registers it for tearDown.
        Activity login = open(Robolectric.buildActivity(LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.button_login).performClick();
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        // Fails here at once if the button started any screen other than the code screen.
        assertEquals(AuthCodeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private Activity open(ActivityController<? extends Activity> screen) {
        // Added before setup so the screen is destroyed in tearDown even when a later step fails.
        screens.add(screen);
        return screen.setup().get();
    }

    private static void typeCode(Activity authCode, String code) {
        // lastCode gives null when no code was sent to that phone; failing here names the cause
        // instead of typing null.
        assertNotNull(code);
        ((EditText) authCode.findViewById(R.id.item_edittext)).setText(code);
    }

    /** The app's status toasts carry their text in their own view. */
    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null while no toast exists, so await can poll it; the text is read from the
        // toast's own tv_message view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
    }

    /** Runs the main looper until the value shows up (routes and requests finish on other threads). */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        // Unlike the other await helpers, this one makes no last call after the loop and simply
        // fails.
        throw new AssertionError("nothing arrived");
    }
}
