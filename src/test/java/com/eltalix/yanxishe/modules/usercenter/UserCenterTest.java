package com.eltalix.yanxishe.modules.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PERSONAL tab shows the signed-in user's page and menu state as the server sends them. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = MainScreen.startBackend();
    }

    @After
    public void tearDown() {
        MainScreen.stopBackend(backend);
    }

    @Test
    public void personalTabShowsTheSignedInUser() throws Exception {
        UserCenterFragment fragment = MainScreen.personalTab(MainScreen.signInAndOpen("13800000001", "study2026"));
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
        // The figures are the user's: no course collected, the user's yanzhi.
        List<String> figures = MainScreen.texts(metrics);
        assertTrue(figures.toString(), figures.contains("0") && !figures.contains("5") && figures.contains("120"));
        // The menu has an unread item (消息通知), so the menu button carries the red dot.
        assertEquals(View.VISIBLE, fragment.getBinding().ivUnread.getVisibility());
    }
}
