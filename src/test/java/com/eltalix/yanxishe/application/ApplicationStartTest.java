/*
 * Starts the app the way Robolectric does from the manifest, then checks two results. The created
 * Application must be a TinkerApplicationRegist and the same instance that AppContextHolder hands
 * out. The router must also open the /dialog/redirect route from a plain host activity. Navigation
 * can finish off the main thread, so the test polls the host's started activities while draining
 * the main looper.
 */
package com.eltalix.yanxishe.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.eltalix.yanxishe.arouter.DialogRedirectActivity;

import app.common.AppContextHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import router.Router;

/**
 * The app starts from its manifest's Application: the Tinker front hands the start to
 * RealApplication, which holds the app's context and sets up its router.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void theManifestsApplicationStartsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TinkerApplicationRegist);
        assertSame(app, AppContextHolder.getInstance().getApplication());

        // A plain activity is enough as navigation context; its shadow records every intent it
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/dialog/redirect").navigation(host);
        Intent started = null;
        // Polls up to 250 rounds of 20 ms, about five seconds, draining the main looper each round
        // so posted navigation work runs; if nothing starts, started stays null and the assertion
        // below fails with a NullPointerException.
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(DialogRedirectActivity.class.getName(), started.getComponent().getClassName());
    }
}
