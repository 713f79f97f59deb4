package com.eltalix.yanxishe.modules.usercenter;

import static org.junit.Assert.assertEquals;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PERSONAL tab shows the signed-in user's page and menu state as the server sends them. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.signInByServer("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void personalTabShowsTheSignedInUser() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The PERSONAL tab's fragment, made as app.tabs.HomeTabs makes it.
        UserCenterFragment fragment =
                UserCenterFragment.factory.newInstance(AccountManager.getInstance().getUid2());
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        TextView name = root.findViewById(R.id.cv_user_info).findViewById(R.id.tv_name);
        idleUntil(() -> name.getText().length() > 0
                && fragment.getBinding().ivUnread.getVisibility() == View.VISIBLE);

        assertEquals("林小舟", name.getText().toString());
        assertEquals("林小舟", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("每天学一点", fragment.getBinding().tvUserIntro.getText().toString());
        assertEquals("研习社会员", fragment.getBinding().tvUserVipTitle.getText().toString());
        RecyclerView metrics = root.findViewById(R.id.rv_user_data);
        assertEquals(4, metrics.getAdapter().getItemCount());
        // The menu has an unread item (消息通知), so the menu button carries the red dot.
        assertEquals(View.VISIBLE, fragment.getBinding().ivUnread.getVisibility());
    }
}
