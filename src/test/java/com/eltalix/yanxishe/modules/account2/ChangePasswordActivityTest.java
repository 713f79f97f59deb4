/*
 * Walks the password change from the route to the end: the phone number asks for a code, the code
 * screen takes the code the server issued, the reset form gets the same new password twice, and
 * the account settings screen opens. It finally signs in at the server with the new password and
 * compares the uid, so a form that only looked successful would fail.
 */
package com.eltalix.yanxishe.modules.account2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.SignedInBackend;
import router.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing the password (/setting/modify/password): the phone's code opens the new-password form; the server then takes the new password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @Rule
    public final SignedInBackend backend = new SignedInBackend(ChangePasswordActivityTest.class);

    @Test
    public void theCodeLetsTheNewPasswordBeSet() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/setting/modify/password").navigation(host);
        Intent started = MainScreen.await(() -> shadowOf(host).getNextStartedActivity());
        ChangePasswordActivity page = Robolectric.buildActivity(ChangePasswordActivity.class, started).setup().get();

        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000001");
        page.findViewById(R.id.button_login).performClick();
        Intent codeScreen = MainScreen.await(() -> shadowOf(page).getNextStartedActivity());
        // The set_passwd flow makes the code screen open the reset form rather than sign in.
        assertEquals("set_passwd", codeScreen.getStringExtra("biz_type"));
        AuthCodeActivity authCode = Robolectric.buildActivity(AuthCodeActivity.class, codeScreen).setup().get();
        ((EditText) authCode.findViewById(R.id.item_edittext)).setText(backend.server().lastCode("13800000001"));

        Intent form = MainScreen.await(() -> shadowOf(authCode).getNextStartedActivity());
        // Built from the intent the code screen started, so the form gets whatever extras that
        // screen put in it.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, form).setup().get();
        ((EditText) reset.findViewById(R.id.include_reset1).findViewById(R.id.et_password)).setText("newpass2026");
        ((EditText) reset.findViewById(R.id.include_reset2).findViewById(R.id.et_password)).setText("newpass2026");
        // Both password fields hold the same value; the submit is what sends the new password to
        // the server.
        reset.findViewById(R.id.button_login).performClick();

        Intent next = MainScreen.await(() -> shadowOf(reset).getNextStartedActivity());
        assertEquals(AccountSetingActivity.class.getName(), next.getComponent().getClassName());
        // Signs in directly at the server with the new password; the uid in the answer must be the
        // account's own.
        assertEquals("100001", MainScreen.signInByServer("13800000001", "newpass2026").get("uid").getAsString());
    }
}
