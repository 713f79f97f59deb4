package com.eltalix.yanxishe.modules.push.jiguang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.me.ui.NotifyListActivityNew;

import backend.SignedInBackend;
import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification (JPush's NOTIFICATION_OPENED to the app's receiver) opens the main screen, which opens the pushed link. */
@RunWith(RobolectricTestRunner.class)
public class JPushMsgReceiverTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(JPushMsgReceiverTest.class);

    @After
    public void tearDown() {
        MainScreen.closeAll();
    }

    @Test
    public void aTappedNotificationOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"yanxishe://person/im/pushlist?push_id=7\"}"));

        Intent main = MainScreen.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("yanxishe://person/im/pushlist?push_id=7", main.getStringExtra(MainActivity.LINK_PAGE_URL));
        MainScreen.open(main);
        Intent linked = MainScreen.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(NotifyListActivityNew.class.getName(), linked.getComponent().getClassName());
    }
}
