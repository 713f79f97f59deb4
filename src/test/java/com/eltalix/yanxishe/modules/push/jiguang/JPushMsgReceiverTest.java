/*
 * Simulates a tapped push notification by hand and follows the chain of activity starts that
 * results. In the first test, a NOTIFICATION_OPENED broadcast reaches the app's receiver, which
 * starts the main screen with the pushed URL in an extra, and the opened main screen then starts
 * the notification list. In the second test, the launcher intent carries a JMessageExtra payload
 * and passes through the welcome screen before reaching main and then the same list. Each start is
 * read from the application's shadow with MainScreen.await, and each started screen is built with
 * MainScreen.open. tearDown closes the screens and drops any link still pending.
 */
package com.eltalix.yanxishe.modules.push.jiguang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.me.ui.NotifyListActivityNew;
import com.eltalix.yanxishe.modules.welcome.WelcomeActivity;

import app.common.AgreementUtils;
import backend.SignedInBackend;
import cn.jpush.android.api.JPushInterface;
import link.LinkConfigHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification (JPush's NOTIFICATION_OPENED to the app's receiver) opens the main screen, which opens the pushed link. */
@RunWith(RobolectricTestRunner.class)
public class JPushMsgReceiverTest {

    /**
     * Starts a signed-in server for each test and stops it afterwards.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend(JPushMsgReceiverTest.class);

    @After
    public void tearDown() {
        // Closes every screen the chain opened before the pending link is cleared.
        MainScreen.closeAll();
        // What the welcome screen's next start would clear.
        LinkConfigHelper.instance.clearPending();
    }

    @Test
    public void aTappedNotificationOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast carries the app's package as its category and a JSON extra; the "url"
        // inside that JSON is what the main screen must receive.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"yanxishe://person/im/pushlist?push_id=7\"}"));

        // await polls until the receiver's start of the main screen is recorded.
        Intent main = MainScreen.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("yanxishe://person/im/pushlist?push_id=7", main.getStringExtra(MainActivity.LINK_PAGE_URL));
        // Only a built main screen goes on to start the linked page, so it is opened from the
        // recorded intent.
        MainScreen.open(main);
        Intent linked = MainScreen.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(NotifyListActivityNew.class.getName(), linked.getComponent().getClassName());
    }

    /** A notification shown through a phone maker's push channel starts the launcher screen with its payload (JMessageExtra). */
    @Test
    public void aMakerChannelNotificationOpensItsLinkThroughTheLauncher() throws Exception {
        // Marks the agreement as accepted before the launcher screen is built.
        AgreementUtils.setAgreed();
        Application app = RuntimeEnvironment.getApplication();
        // The payload nests the link under n_extras.url, unlike the first test, where it sits at
        // the top level of the extra.
        Intent tapped = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("JMessageExtra",
                "{\"n_title\":\"新回复\",\"n_content\":\"有人回复了你的评论\",\"n_extras\":{\"url\":\"yanxishe://person/im/pushlist?push_id=8\"}}");
        // Confirms the launcher intent resolves to the welcome screen before building that screen
        // from it.
        assertEquals(WelcomeActivity.class.getName(), tapped.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, tapped).setup();

        // The welcome screen starts main, and main, once opened, starts the linked notification
        // list.
        MainScreen.open(MainScreen.await(() -> shadowOf(app).getNextStartedActivity()));
        Intent linked = MainScreen.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(NotifyListActivityNew.class.getName(), linked.getComponent().getClassName());
    }
}
