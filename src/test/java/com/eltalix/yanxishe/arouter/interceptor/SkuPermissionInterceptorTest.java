/*
 * Calls SkuPermissionInterceptor.process directly on a /course/series postcard whose URI carries
 * sku_mode=dhy and sku_warning=true. It runs once for a user whose dhy sku has user_type expired,
 * then once for a member. The callback's two flags record whether the interceptor continued or
 * interrupted the route. The expired user is interrupted, and the dialog started from the host
 * carries the sku's dialog message, while the member continues. A BackendServer is connected
 * through Device before the test, and afterwards the account is cleared and the server stopped.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.eltalix.yanxishe.arouter.DialogRedirectActivity;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.google.gson.Gson;

import account.AccountManager;
import backend.BackendServer;
import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page opened by a link that asks for the sku check (sku_warning, as a comment's "go to" link
 * sends it): while the user hasn't joined the sku and the sku intercepts, the join dialog shows
 * instead of the page; a joined user goes on to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SkuPermissionInterceptorTest {
    /**
     * Started fresh before the test and stopped after it.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        MainScreen.startApplication(getClass());
    }

    @After
    public void tearDown() {
        // Clears the signed-in user so later tests start without the sku list set here.
        AccountManager.getInstance().updateUser(null, false);
        backend.stop();
    }

    @Test
    public void linkWithTheSkuCheckShowsTheJoinDialogUntilTheSkuIsJoined() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // user_type expired with perm_intercept 1 is the combination that must hold the page back.
        signIn("expired");
        boolean[] outcome = route(host);

        assertTrue("the page is held back", outcome[1] && !outcome[0]);
        // The dialog starts asynchronously from the host, so it is awaited; its tips_msg equals
        // the sku_dialog_msg from the login JSON.
        Intent dialog = await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(DialogRedirectActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("加入大会员后学习本课", dialog.getStringExtra("tips_msg"));

        // Logging in again replaces the user on the same AccountManager; with a fresh postcard and
        // interceptor, only the user_type differs from the first run.
        signIn("member");
        outcome = route(host);

        assertTrue("a joined user goes on", outcome[0] && !outcome[1]);
    }

    /**
     * Parses the user from JSON with a single dhy sku; only user_type varies between calls, while
     * perm_intercept, the dialog message and the buy entrance stay fixed.
     */
    private static void signIn(String userType) {
        AccountManager.getInstance().login(new Gson().fromJson("{\"uid\":\"7\",\"name\":\"Li\",\"sku_list\":["
                + "{\"sku_mode\":\"dhy\",\"user_type\":\"" + userType + "\",\"perm_intercept\":1,"
                + "\"sku_dialog_msg\":\"加入大会员后学习本课\","
                + "\"sku_buy_entrance\":\"yanxishe://eltalix/web/default?url=https%3A%2F%2Fm.example%2Fdhy%2Fbuy\"}]}", User.class));
    }

    /**
     * Builds a new postcard and interceptor on each call so the second run shares no state with
     * the first; the extras bundle is empty, so course_id, sku_mode and sku_warning exist only on
     * the URI.
     */
    private static boolean[] route(Activity host) {
        Postcard postcard = new Postcard("/course/series", "course",
                Uri.parse("yanxishe://eltalix/course/series?course_id=c3f1a0e2b4d65870&sku_mode=dhy&sku_warning=true"),
                new Bundle());
        postcard.setContext(host);
        // Index 0 is set by onContinue and index 1 by onInterrupt; both false would mean neither
        // callback ran before process returned.
        boolean[] outcome = new boolean[2];
        SkuPermissionInterceptor interceptor = new SkuPermissionInterceptor();
        interceptor.init(host);
        interceptor.process(postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                outcome[0] = true;
            }

            @Override
            public void onInterrupt(Throwable exception) {
                outcome[1] = true;
            }
        });
        // Read as soon as process returns, so the asserts require the interceptor to decide
        // synchronously.
        return outcome;
    }
}
