/*
 * Three Robolectric tests of the update offer from settings, each backed by the signed-in backend
 * rule. Each test routes to "/mine/setting" from a bare activity, catches the started intent and
 * builds SettingActivity from it by hand. The first test accepts the offer, runs the captured
 * download service, and checks the install intent. The second shows the offer dialog fragment
 * directly with a release that has no feature list. The third recreates the settings screen while
 * the offer is shown. The suppliers given to MainScreen.await yield null or false until the
 * awaited thing exists.
 */
package com.eltalix.yanxishe.modules.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.customer.entity.net.Update;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.main.dialog.UpdateDialogFragment;

import backend.SignedInBackend;
import router.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * App update (settings' 版本): the server's newer release shows its features; 立即更新 downloads the
 * package from the server in AppUpdateService and, its MD5 matching, hands it to the installer
 * through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(AppUpdateTest.class);

    @Test
    public void aNewerReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric only records started activities, so the settings screen is built from the
        // captured intent.
        Router.getInstance().build("/mine/setting").navigation(host);
        Intent started = MainScreen.await(() -> shadowOf(host).getNextStartedActivity());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        settings.findViewById(R.id.layout_set_version).performClick();
        // Yields null until the latest dialog is a MaterialDialog, so any earlier dialog of
        // another kind is skipped.
        MaterialDialog offer = MainScreen.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        assertTrue(MainScreen.texts(offer.getView()).contains("课程页支持倍速播放"));

        // The dialog's action buttons are found by their DialogAction tag; POSITIVE is the accept
        // button.
        offer.getView().findViewWithTag(DialogAction.POSITIVE).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The started service is only recorded, so it is built and given a start command by hand
        // below.
        Intent download = MainScreen.await(() -> shadowOf(app).getNextStartedService());
        Robolectric.buildService(AppUpdateService.class, download).create().startCommand(0, 1);
        // Other activities may be started first; only an ACTION_VIEW intent is taken as the
        // installer.
        Intent install = MainScreen.await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });

        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI under the app's FileProvider authority, not a file path, is what the
        // installer is given.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.eltalix.yanxishe.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void aReleaseWithoutAFeatureListIsStillOffered() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/mine/setting").navigation(host);
        Intent started = MainScreen.await(() -> shadowOf(host).getNextStartedActivity());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        // Only need_update is set; every other field, the feature list included, keeps its
        // default.
        Update release = new Update();
        release.setNeed_update(1);

        // Skips the server check; the tag is the same one looked up after recreation in the third
        // test.
        UpdateDialogFragment.newInstance(settings, release).show(settings.getSupportFragmentManager(), "updateDialog");

        MaterialDialog offer = MainScreen.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        assertTrue(offer.isShowing());
    }

    @Test
    public void turningTheScreenWithTheOfferShownKeepsSettingsOpen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/mine/setting").navigation(host);
        Intent started = MainScreen.await(() -> shadowOf(host).getNextStartedActivity());
        // The controller is kept because recreate() needs it.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, started).setup();
        settings.get().findViewById(R.id.layout_set_version).performClick();
        MainScreen.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog ? ShadowDialog.getLatestDialog() : null);

        // Rebuilds the activity as a new instance; settings.get() afterwards returns that new one.
        settings.recreate();

        assertTrue(MainScreen.await(() -> settings.get().getSupportFragmentManager().findFragmentByTag("updateDialog") == null));
    }
}
