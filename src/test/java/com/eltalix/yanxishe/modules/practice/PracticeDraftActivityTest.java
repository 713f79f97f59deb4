package com.eltalix.yanxishe.modules.practice;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import app.ui.util.DraftStore;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The practice draft box (/matecircle/exercise/answer/draftlist/mine): the user's saved answer
 * drafts come from the server; deleting one, once confirmed, removes it there and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeDraftActivityTest {
    private BackendServer backend;
    private ActivityController<PracticeDraftActivity> drafts;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Device.connect(backend);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.startApplication(getClass());
        MainScreen.signInByServer("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        if (drafts != null) {
            drafts.destroy();
        }
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void listsTheDraftsAndDeletesOne() throws Exception {
        drafts = Robolectric.buildActivity(PracticeDraftActivity.class).setup();
        View page = drafts.get().findViewById(R.id.fl_container);

        idleUntil(() -> texts(page).contains("第一周作业：拆解一个产品"));
        assertTrue(texts(page).toString(), texts(page).contains("[图片]两张对比图"));

        DraftStore local = new DraftStore(drafts.get(), "topicId:401");
        local.save("我的拆解：从用户场景出发");

        page.findViewById(R.id.tv_item_practice_draft_delete).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getView().findViewWithTag(DialogAction.POSITIVE).performClick();
        idleUntil(() -> !texts(page).contains("第一周作业：拆解一个产品"));

        assertFalse(texts(page).contains("第一周作业：拆解一个产品"));
        assertTrue(texts(page).contains("第二周作业：竞品分析"));
        assertNull(local.load());
    }
}
