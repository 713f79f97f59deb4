/*
 * Starts the app as a launcher would and follows the welcome screen's first decisions against a
 * backend connected to the device. setUp starts a fresh server, clears any stored user and makes
 * RxJava's io work run on the calling thread; tearDown removes that hook and stops the server.
 * Each test launches the activity the manifest names for the launcher. It then either answers the
 * consent dialog or skips it by storing agreement first, and reads the next started intent that
 * Robolectric recorded. Dialogs and navigation only appear after the main looper runs, so await
 * polls, while consentDialog and clickButton search the fragment and view trees.
 */
package com.eltalix.yanxishe.modules.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account2.LoginWelActivity;
import com.eltalix.yanxishe.modules.main.MainActivity;

import account.AccountManager;
import app.common.AgreementUtils;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start from its launcher: the welcome screen asks for privacy consent on the first
 * start, then sends a new user to the login welcome screen and a signed-in one home.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Replaced in every setUp, so no test sees another's server.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        // Clearing the user makes a new-user start the default; the signed-in test stores one
        // again before it launches.
        AccountManager.getInstance().updateUser(null, false);
        // Trampoline runs io-scheduled work at once on the subscribing thread, so requests finish
        // without a background pool; tearDown resets it so later tests get real schedulers.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void firstStartAsksConsentThenShowsLogin() throws Exception {
        FragmentActivity welcome = launch();
        // The consent dialog is added as a fragment after launch, so the test polls until it is
        // found.
        DialogFragment consent = await(() -> consentDialog(welcome));
        consent.requireView().findViewById(R.id.btn_agree_yes).performClick();

        // The next screen starts only after the agreement click has been processed on the main
        // looper, hence the wait.
        Intent next = await(() -> shadowOf(welcome).getNextStartedActivity());
        assertEquals(LoginWelActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AgreementUtils.isAgreed());
        // Building the login screen from the recorded intent shows that the intent is one the
        // screen can start from.
        Activity login = Robolectric.buildActivity(LoginWelActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login_phone).getVisibility());
    }

    @Test
    public void refusingConsentLeavesWithoutGoingOn() throws Exception {
        FragmentActivity welcome = launch();
        DialogFragment consent = await(() -> consentDialog(welcome));
        // Declining does not end the start by itself; it opens a reminder dialog that must be
        // refused again.
        consent.requireView().findViewById(R.id.btn_agree_no).performClick();
        ShadowLooper.idleMainLooper();
        // Declining opens the agreement reminder; its second refusal ends the start.
        clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意并退出应用");
        // Lets the refusal's finish and any posted work run before the state is checked.
        ShadowLooper.idleMainLooper();

        // Finishing with no stored agreement and no next activity shows that the second refusal
        // ended the start.
        assertTrue(welcome.isFinishing());
        assertFalse(AgreementUtils.isAgreed());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void signedInUserIsSentHome() throws Exception {
        // Agreement is stored before launch so no consent dialog appears and the signed-in path is
        // taken directly.
        AgreementUtils.setAgreed();
        User user = new User();
        // Only a uid is set; the welcome screen is expected to treat this user as signed in.
        user.setUid("100001");
        AccountManager.getInstance().updateUser(user, false);
        FragmentActivity welcome = launch();

        Intent next = await(() -> shadowOf(welcome).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /**
     * Returns the first PrivacyPolicyDialogFragment among the activity's fragments, or null so
     * that await keeps polling.
     */
    private static DialogFragment consentDialog(FragmentActivity welcome) {
        for (Fragment fragment : welcome.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PrivacyPolicyDialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * A depth-first search for a Button whose text equals the label. It returns performClick's
     * result, so a true stops the search at the first match; it returns false when no button
     * matches or the click reaches no listener.
     */
    private static boolean clickButton(View view, String text) {
        // contentEquals compares against any CharSequence, so a button holding styled text still
        // matches.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickButton(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the launcher Activity the manifest names, as the device's launcher does. */
    private static FragmentActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Asks the package manager which activity answers MAIN with LAUNCHER in this package, so
        // the test fails if the manifest stops naming WelcomeActivity.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(WelcomeActivity.class.getName(), launchers.get(0).activityInfo.name);
        // Setting the class makes the intent explicit, as the one a launcher sends is.
        main.setClassName(app, launchers.get(0).activityInfo.name);
        // setup runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before the test reads it.
        return Robolectric.buildActivity(WelcomeActivity.class, main).setup().get();
    }

    /** Runs the main looper until the value shows up (routes and requests finish on other threads). */
    private static <T> T await(Callable<T> value) throws Exception {
        // 250 rounds of about 20 ms each give roughly five seconds before giving up.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.call();
            if (result != null) {
                return result;
            }
            // Sleeping gives other threads time to finish work that then posts back to the main
            // looper.
            Thread.sleep(20);
        }
        throw new AssertionError("nothing arrived");
    }
}
