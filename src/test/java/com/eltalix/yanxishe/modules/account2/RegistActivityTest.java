/*
 * Registers a new phone step by step: the register screen, reached through the app's deep-link
 * URI, asks the server for a code; the password page, routed directly with that phone and code,
 * enables its button only for a length in range; and the nickname page finishes the account. The
 * test ends by checking the signed-in user's nickname and then signing in at the server with the
 * chosen password. A second test checks that spaces around a short password do not make it long
 * enough. Each controller goes into screens so tearDown can destroy it before the server stops.
 */
package com.eltalix.yanxishe.modules.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Registering (job 11, /regist/phone): the register screen asks the server for the phone's code; the password
 * screen refuses a password shorter than 6 or longer than 16; the nickname screen sends phone, code, nickname and
 * password to the server, which signs the new user in, and the password then signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /**
     * Started fresh in setUp for each test and stopped in tearDown.
     */
    private BackendServer backend;
    /**
     * Controllers of the screens each test opened, destroyed in order in tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // MainScreen.startBackend does this test's start-up in a single call; stopBackend in
        // tearDown is its pair.
        backend = MainScreen.startBackend();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Destroyed before the server stops, so no open screen is left when the next test
            // starts.
            screen.pause().stop().destroy();
        }
        MainScreen.stopBackend(backend);
    }

    @Test
    public void aNewPhoneRegistersWithNicknameAndPassword() throws Exception {
        ActivityController<RegistActivity> regist = MainScreen.route(
                ARouter.getInstance().build(Uri.parse("yanxishe://eltalix/regist/phone")), RegistActivity.class);
        screens.add(regist);
        ((EditText) regist.get().findViewById(R.id.et_phone)).setText("13900000008");
        regist.get().findViewById(R.id.button_login).performClick();
        // The code screen's intent is used only to read its extras; the code screen itself is
        // never built here.
        Intent codeScreen = MainScreen.await(() -> shadowOf(regist.get()).getNextStartedActivity());
        assertEquals("regist", codeScreen.getStringExtra("biz_type"));
        // The code the server issued, which is passed to the password page along with the phone
        // the code screen received.
        String code = backend.lastCode("13900000008");
        assertNotNull(code);

        // The password page's route (/login/regist/password; the code screen itself registers by the code alone).
        ActivityController<RegistPasswordActivity> passwordScreen = MainScreen.route(ARouter.getInstance().build("/login/regist/password")
                .withString("phone_with_country", codeScreen.getStringExtra("phone_with_country"))
                .withString("auth_code", code), RegistPasswordActivity.class);
        // Registered right after routing so tearDown destroys it even if an assertion below fails.
        screens.add(passwordScreen);
        RegistPasswordActivity passwordPage = passwordScreen.get();
        EditText password = passwordPage.findViewById(R.id.et_password);
        View next = passwordPage.findViewById(R.id.button_login);
        // Five characters, one under the minimum of 6, so the button stays off.
        password.setText("12345");
        assertFalse(next.isEnabled());
        // Seventeen characters, one over the maximum of 16, so the button stays off and the
        // too-long hint shows.
        password.setText("12345678901234567");
        assertFalse(next.isEnabled());
        assertEquals(View.VISIBLE, passwordPage.findViewById(R.id.tv_passowrd_toolong).getVisibility());
        // Nine characters, within 6 to 16, enables the button.
        password.setText("study2026");
        assertTrue(next.isEnabled());
        next.performClick();

        // Read at once, without polling, so the click must start the nickname page before
        // returning.
        Intent nameIntent = shadowOf(passwordPage).getNextStartedActivity();
        assertEquals(RegistNickNameActivity.class.getName(), nameIntent.getComponent().getClassName());
        ActivityController<RegistNickNameActivity> nameScreen = Robolectric.buildActivity(RegistNickNameActivity.class, nameIntent).setup();
        screens.add(nameScreen);
        ((EditText) nameScreen.get().findViewById(R.id.et_password)).setText("新同学");
        // Sends phone, code, nickname and password to the server; the nickname is typed into the
        // field whose id is et_password.
        nameScreen.get().findViewById(R.id.button_login).performClick();

        // Polled because the user appears in AccountManager only after the server answers.
        assertEquals("新同学", MainScreen.await(() -> AccountManager.getInstance().getUser()).getNickname());
        // The server's own record must hold the same nickname, and the chosen password must sign
        // in.
        assertEquals("新同学", MainScreen.signInByServer("13900000008", "study2026").get("nickname").getAsString());
    }

    @Test
    public void spacesAroundAShortPasswordDoNotLetItThrough() throws Exception {
        // The phone and code are placeholders; this test never reaches the server.
        ActivityController<RegistPasswordActivity> passwordScreen = MainScreen.route(ARouter.getInstance().build("/login/regist/password")
                .withString("phone_with_country", "+8613900000009")
                .withString("auth_code", "123456"), RegistPasswordActivity.class);
        screens.add(passwordScreen);
        RegistPasswordActivity passwordPage = passwordScreen.get();
        EditText password = passwordPage.findViewById(R.id.et_password);
        // Nine characters with the spaces but only five without, so the button must judge the
        // length without them.
        password.setText("  12345  ");
        assertFalse(passwordPage.findViewById(R.id.button_login).isEnabled());
    }
}
