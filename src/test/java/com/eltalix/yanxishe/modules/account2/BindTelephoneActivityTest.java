/*
 * Routes to the phone-binding page, types a new number, follows the started code screen, types the
 * code the server issued for that number, and checks that the account settings screen opens and
 * that AccountManager's user now carries the new phone. Every screen change is read from the
 * started intent through MainScreen.await.
 */
package com.eltalix.yanxishe.modules.account2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import backend.SignedInBackend;
import router.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Binding a phone (/bind/phone): the new phone's code binds it to the signed-in account at the server; the account settings open. */
@RunWith(RobolectricTestRunner.class)
public class BindTelephoneActivityTest {
    /**
     * A JUnit rule wrapped around each test; its server() is where the test reads the code that
     * was sent to the phone.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend(BindTelephoneActivityTest.class);

    @Test
    public void theCodeBindsThePhoneAndOpensTheAccountSettings() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/bind/phone").navigation(host);
        Intent started = MainScreen.await(() -> shadowOf(host).getNextStartedActivity());
        BindTelephoneActivity page = Robolectric.buildActivity(BindTelephoneActivity.class, started).setup().get();

        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000123");
        // Asks the server for a code for the typed number; the code screen is started only after
        // that.
        page.findViewById(R.id.button_login).performClick();
        Intent codeScreen = MainScreen.await(() -> shadowOf(page).getNextStartedActivity());
        // The biz_type extra tells the shared code screen which flow the code belongs to.
        assertEquals("bind_phone", codeScreen.getStringExtra("biz_type"));
        AuthCodeActivity authCode = Robolectric.buildActivity(AuthCodeActivity.class, codeScreen).setup().get();
        ((EditText) authCode.findViewById(R.id.item_edittext)).setText(backend.server().lastCode("13900000123"));

        // Only the code text is set and no button is pressed, so a complete code by itself leads
        // the screen on to the next page.
        Intent next = MainScreen.await(() -> shadowOf(authCode).getNextStartedActivity());
        assertEquals(AccountSetingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000123", AccountManager.getInstance().getUser().getPhone());
    }
}
