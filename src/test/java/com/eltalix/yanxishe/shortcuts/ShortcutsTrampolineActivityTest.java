/*
 * Drives the shortcut trampoline with a history shortcut intent and follows the two activity
 * starts it causes. The trampoline starts the main screen, and that intent must carry the
 * watch-history link. The main screen, once opened with that intent, starts the watch-history
 * screen. The signed-in backend rule wraps each test.
 */
package com.eltalix.yanxishe.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.eltalix.yanxishe.modules.history.watch.PersonalWatchActivity;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.SignedInBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A launcher shortcut (the trampoline's "history" entry) opens the main screen with its link, which opens the watch history. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTrampolineActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(ShortcutsTrampolineActivityTest.class);

    @After
    public void tearDown() {
        MainScreen.closeAll();
    }

    @Test
    public void theHistoryShortcutOpensTheWatchHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent shortcut = new Intent("com.eltalix.yanxishe.shortcuts.trampoline", Uri.parse("yanxishe://shortcuts/history"));
        Robolectric.buildActivity(ShortcutsTrampolineActivity.class, shortcut).setup();

        // Until Robolectric records a start, the supplier gives null, so it is handed to await
        // instead of being read once.
        Intent home = MainScreen.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("yanxishe://person/course/history", home.getStringExtra(MainActivity.LINK_PAGE_URL));
        MainScreen.open(home);
        // The application shadow keeps one queue of started intents, so this read gets the main
        // screen's start; the trampoline's start was already taken off by the earlier read.
        Intent linked = MainScreen.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(PersonalWatchActivity.class.getName(), linked.getComponent().getClassName());
    }
}
